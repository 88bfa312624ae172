/*
 * Drives MainActivity under Robolectric. The boss test empties the shop's price names, its devices
 * and the permission cache, then waits for start-up to fill them again. It then opens every home
 * tile, checks the unfinished-sale guard on tab changes, and checks the screens started by
 * newIntent extras. The employee test logs in with only two permissions and checks that tiles
 * without a key are refused with a toast. The last test covers IntelligentActivity. restore holds
 * the undo action from keep and runs after each test, so shop edits do not carry into the next
 * test.
 */
package com.MelneRel.wholesale.main.main.activity;

import android.content.Intent;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.bridge.BridgeScriptView;
import com.MelneRel.wholesale.common.AppRunCache;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.inout.activity.InoutActivity;
import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.member.activity.MemberActivity;
import com.MelneRel.wholesale.main.mine.activity.UserActivity;
import com.MelneRel.wholesale.main.query.activity.QueryActivity;
import com.MelneRel.wholesale.main.staff.activity.StaffActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierQueryActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Starts as a no-op, so tearDown can always run it, even in tests that never call keep.
     */
    private Runnable restore = () -> { };

    @After
    public void tearDown() {
        restore.run();
    }

    /**
     * The click must launch exactly one screen. The class name of the intent's component is
     * compared with the expected class's fully qualified name.
     */
    private static void opens(MainActivity main, int tile, Class<?> screen) throws Exception {
        click(main, tile);
        assertEquals(screen.getName(), started().getComponent().getClassName());
    }

    @Test
    public void startUpCallsTabsAndTiles() throws Exception {
        AccountArea.User boss = TestSupport.loggedIn();
        restore = keep(boss);
        // Blanking every pricing and clearing devices and permissions means each wait below can
        // only pass once MainActivity's start-up calls have refilled that data. This is how the
        // test proves those calls ran.
        for (JsonObject p : boss.shop.pricings) {
            p.addProperty("name", "");
            p.addProperty("state", 0);
        }
        boss.shop.devices.clear();
        AppRunCache.permissions.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // The boss holds every permission, so the cache must reach the full list's size, not just
        // be non-empty.
        TestSupport.until(() -> AppRunCache.permissions.size() == AccountArea.ALL_PERMISSIONS.size());
        // Index 2 is the third pricing. Its name and an enabled state of 1 must come back from
        // start-up.
        TestSupport.until(() -> "价格3".equals(boss.shop.pricings.get(2).get("name").getAsString())
                && boss.shop.pricings.get(2).get("state").getAsInt() == 1);
        TestSupport.until(() -> !boss.shop.devices.isEmpty());

        // The tiles sit on the first tab. Waiting until rlMember is shown keeps the tile clicks
        // from running against a hidden layout.
        click(main, R.id.flFirst);
        TestSupport.until(() -> main.findViewById(R.id.rlMember) != null && main.findViewById(R.id.rlMember).isShown());
        opens(main, R.id.rlSupplier, SupplierActivity.class);
        opens(main, R.id.rlSales, StaffActivity.class);
        opens(main, R.id.rlMember, MemberActivity.class);
        opens(main, R.id.rlQuery, QueryActivity.class);
        opens(main, R.id.rlSupplierQuery, SupplierQueryActivity.class);
        opens(main, R.id.rlGoods, GoodsActivity.class);
        opens(main, R.id.rlInout, InoutActivity.class);
        opens(main, R.id.rlSalesbill, IntelligentActivity.class);

        // an open sale makes leaving the sales tab ask first
        click(main, R.id.flSales);
        // Posting HasGoods with true marks a sale as open. The click on flMine is then held back:
        // the tab stays unselected and a popup asks first. Confirming the popup completes the
        // switch.
        EventBus.getDefault().post(new MainActivity.MessageEvent("HasGoods", true));
        click(main, R.id.flMine);
        assertFalse(main.findViewById(R.id.flMine).isSelected());
        assertEquals("您当前有一笔未完成的销售订单，是否退出？", ((android.widget.TextView) popup().getContentView().findViewById(R.id.tvContent)).getText().toString());
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        assertTrue(main.findViewById(R.id.flMine).isSelected());

        // Each extra sent through newIntent starts its own screen. After salesSupplier, the sales
        // tab is also expected to be selected.
        c.newIntent(new Intent().putExtra("querySales", true));
        assertEquals(QueryActivity.class.getName(), started().getComponent().getClassName());
        c.newIntent(new Intent().putExtra("salesSupplier", true));
        assertEquals(SupplierActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(main.findViewById(R.id.flSales).isSelected());
    }

    @Test
    public void anEmployeeIsRefusedTilesWithoutTheirKey() throws Exception {
        // This test logs in through LoginActivity against TestSupport.server(), not through
        // loggedIn. The permission cache is expected to hold exactly two keys for this account.
        TestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etPassword, "123456");
        click(login, R.id.tvConfirm);
        MainActivity main = next(MainActivity.class);
        TestSupport.until(() -> AppRunCache.permissions.size() == 2);
        click(main, R.id.flFirst);
        // rlSupplier is refused but rlGoods opens, so access is decided per tile by key, not for
        // the employee as a whole.
        click(main, R.id.rlSupplier);
        waitToast("暂无此权限");
        opens(main, R.id.rlGoods, GoodsActivity.class);
        click(main, R.id.flMine);
        click(main, R.id.rlAccount);
        waitToast("暂无此权限");
        click(main, R.id.rlUser);
        UserActivity user = next(UserActivity.class);
        TestSupport.until(() -> "店员".equals(text(user, R.id.tvRole)));
        assertEquals("小李", text(user, R.id.tvName));
        assertEquals("13800000002", text(user, R.id.tvPhone));
    }

    @Test
    public void intelligentAnalysis() throws Exception {
        TestSupport.loggedIn();
        // rlSales only shows a toast. rlSalesbill starts BridgeScriptView, with the page passed in
        // the url extra. btnTopLeft finishes the screen.
        IntelligentActivity a = Robolectric.buildActivity(IntelligentActivity.class).setup().get();
        click(a, R.id.rlSales);
        waitToast("敬请期待");
        click(a, R.id.rlSalesbill);
        Intent bill = started();
        assertEquals(BridgeScriptView.class.getName(), bill.getComponent().getClassName());
        assertEquals("http://h5.merchant.example/account-statement", bill.getStringExtra("url"));
        click(a, R.id.btnTopLeft);
        assertTrue(a.isFinishing());
    }
}
