/*
 * Drives the owner's own screens: the mine tab and logout, shop info edits, business type,
 * password change, sales, multi-price, print, font and version settings. setUp signs in as the
 * boss user from AccountArea, and keep hands back a Runnable that tearDown runs after every test.
 * The tests change the user's name, password, shop fields and pricings through the screens, and
 * results are read back from the boss object or from SharedPrefsUtils, not only from the screens.
 */
package com.MelneRel.wholesale.main.mine.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.login.activity.AgainLoginActivity;
import com.MelneRel.wholesale.main.login.activity.LoginActivity;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.later;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The signed-in user whose fields the tests read and assert on after each save.
     */
    private AccountArea.User boss;
    private Runnable restore;

    @Before
    public void setUp() throws Exception {
        boss = TestSupport.loggedIn();
        restore = keep(boss);
    }

    @After
    public void tearDown() {
        restore.run();
    }

    @Test
    public void mineTabUserAndLogOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.flMine);
        // The mine tab loads the account asynchronously, so the test waits for the shop name
        // before checking the id line.
        TestSupport.until(() -> boss.shop.accName.equals(text(main, R.id.tvAccName)));
        assertEquals("店铺ID：" + boss.shop.accId, text(main, R.id.tvAccId));
        click(main, R.id.rlUser);
        UserActivity user = next(UserActivity.class);
        TestSupport.until(() -> boss.account.equals(text(user, R.id.tvPhone)));
        assertEquals("老板", text(user, R.id.tvRole));
        assertEquals(boss.userName, text(user, R.id.tvName));
        // Logging out after confirming returns to LoginActivity and leaves an empty string under
        // MIMA in the ZHANG preferences.
        click(user, R.id.exitout);
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        next(LoginActivity.class);
        assertEquals("", user.getSharedPreferences("ZHANG", Context.MODE_PRIVATE).getString("MIMA", null));
    }

    @Test
    public void shopInfoAndItsEdits() throws Exception {
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        TestSupport.until(() -> boss.shop.accName.equals(text(info, R.id.store_name_store)));
        assertEquals(boss.account, text(info, R.id.store_phone_store));
        // Each pair is the info row to click and the text field on the screen it opens, matched by
        // index with screens.
        int[][] rows = {{R.id.relative_store_one, R.id.edit_store_name}, {R.id.relative_store_two, R.id.edit_jiancheng_name},
                {R.id.relative_store_three, R.id.edit_bosss_name}};
        Class<?>[] screens = {UpdateAccNameActivity.class, UpdateAccShortNameActivity.class, UpdateUserNameActivity.class};
        for (int i = 0; i < 3; i++) {
            click(info, rows[i][0]);
            android.app.Activity edit = next((Class<android.app.Activity>) screens[i]);
            // An empty value is refused on all three screens; only the shop-name screen's toast
            // text is checked.
            type(edit, rows[i][1], "");
            click(edit, R.id.save_edit_type);
            assertFalse(edit.isFinishing());
            if (i == 0) waitToast("店铺名称不能为空");
            type(edit, rows[i][1], "新值" + i);
            click(edit, R.id.save_edit_type);
            // A non-empty value saves and finishes the screen, landing on the boss object as 新值0,
            // 新值1 and 新值2.
            TestSupport.until(edit::isFinishing);
        }
        assertEquals("新值0", boss.shop.accName);
        assertEquals("新值1", boss.shop.accShortName);
        assertEquals("新值2", boss.userName);
    }

    @Test
    public void businessType() throws Exception {
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        click(info, R.id.relative_store_five);
        BusinessTypeActivity type = next(BusinessTypeActivity.class);
        GridView grid = (GridView) type.findViewById(R.id.gridview_industry);
        // The grid starts with 3 industries, and clicking text_canyin switches it to a group with
        // 2.
        TestSupport.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        click(type, R.id.save_store_industry);
        waitToast("请选择一个行业");
        click(type, R.id.text_canyin);
        assertEquals(2, grid.getAdapter().getCount());
        // Picking the second entry stores its name and the id 202 on the shop.
        grid.performItemClick(null, 1, 1);
        click(type, R.id.save_store_industry);
        TestSupport.until(type::isFinishing);
        assertEquals("快餐小吃", boss.shop.shopType);
        assertEquals("202", boss.shop.shopTypeId);
    }

    @Test
    public void changeOwnPassword() throws Exception {
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        click(info, R.id.up_password);
        PasswordUpdateActivity pwd = next(PasswordUpdateActivity.class);
        // Checks run in this order: the confirmation must match, then the length must be at least
        // 6, then the old password must be right; abc12 has 5 characters.
        type(pwd, R.id.oldpassword, "123456");
        type(pwd, R.id.newpassword, "abc123");
        type(pwd, R.id.newpasswordagain, "abc124");
        click(pwd, R.id.btn_password);
        waitToast("两次密码输入不一致");
        type(pwd, R.id.newpassword, "abc12");
        type(pwd, R.id.newpasswordagain, "abc12");
        click(pwd, R.id.btn_password);
        waitToast("密码长度不能小于6位");
        type(pwd, R.id.oldpassword, "999999");
        type(pwd, R.id.newpassword, "abc123");
        type(pwd, R.id.newpasswordagain, "abc123");
        click(pwd, R.id.btn_password);
        waitToast("原密码错误");
        // A wrong old password leaves the stored password unchanged.
        assertEquals("123456", boss.password);
        type(pwd, R.id.oldpassword, "123456");
        click(pwd, R.id.btn_password);
        // The toast count is taken right after the successful submit, before the re-login screen
        // opens.
        int toasts = ShadowToast.shownToastCount();
        next(AgainLoginActivity.class);
        assertEquals("abc123", boss.password);
        // the change goes out once: no second answer opens login again or shows an error
        Thread.sleep(500);
        TestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void salesSettingsAndPriceNames() throws Exception {
        // Blanking every pricing name and state makes the multi-price screen start with nothing
        // set.
        for (JsonObject p : boss.shop.pricings) {
            p.addProperty("name", "");
            p.addProperty("state", 0);
        }
        SettingSalesActivity sales = Robolectric.buildActivity(SettingSalesActivity.class).setup().get();
        assertFalse(((CheckBox) sales.findViewById(R.id.cbLastPrice)).isChecked());
        click(sales, R.id.cbLastPrice);
        assertTrue(SharedPrefsUtils.getLastPrice());
        click(sales, R.id.rlMultiPrice);
        MultiPriceActivity multi = next(MultiPriceActivity.class);
        RecyclerView rv = (RecyclerView) multi.findViewById(R.id.rvMultiPrice);
        TestSupport.until(() -> rv.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list by hand creates its child views, which getChildAt
        // needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        assertTrue(multi.findViewById(R.id.txtTitleRightName).hasOnClickListeners());
        // Back with no enabled price is refused with a toast, and the screen stays open.
        multi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitToast("请设置货品价格");
        assertFalse(multi.isFinishing());
        // Enabling row 0 without a name is still refused; once the row is named, the screen can be
        // left.
        rv.getChildAt(0).findViewById(R.id.cbState).performClick();
        click(multi, R.id.btnTopLeft);
        assertFalse(multi.isFinishing());
        ((EditText) rv.getChildAt(0).findViewById(R.id.etName)).setText("批发价");
        click(multi, R.id.btnTopLeft);
        assertTrue(multi.isFinishing());
        TestSupport.until(() -> "批发价".equals(boss.shop.pricings.get(0).get("name").getAsString()));
        // Only row 0 was enabled, so its state is 1 and row 1's stays 0.
        assertEquals(1, boss.shop.pricings.get(0).get("state").getAsInt());
        assertEquals(0, boss.shop.pricings.get(1).get("state").getAsInt());
    }

    @Test
    public void printFontAndVersionSettings() throws Exception {
        ActivityController<SettingPrintActivity> c = Robolectric.buildActivity(SettingPrintActivity.class).setup();
        SettingPrintActivity print = c.get();
        click(print, R.id.cbPrint);
        assertTrue(SharedPrefsUtils.getprintblue());
        click(print, R.id.rlSelectPrint);
        SelectPrintActivity select = next(SelectPrintActivity.class);
        // Bluetooth is picked after Wi-Fi and the two are exclusive, so Wi-Fi ends up unchecked
        // and the stored choice is 0.
        click(select, R.id.cbStylusWifi);
        click(select, R.id.cbBluetooth);
        assertEquals("0", SharedPrefsUtils.getSelectPrint());
        assertFalse(((CheckBox) select.findViewById(R.id.cbStylusWifi)).isChecked());
        click(select, R.id.btnTopLeft);
        // Pausing and resuming the settings screen makes it reload the printer label.
        c.pause().resume();
        assertEquals("蓝牙打印", text(print, R.id.tvPrint));

        click(print, R.id.rlMultiPrint);
        MultiPrintActivity multi = next(MultiPrintActivity.class);
        int[] ids = {R.id.etId, R.id.etGoodsName, R.id.etGoodsUnit, R.id.etGoodsNum, R.id.etOriginPrice, R.id.etOrderPrice};
        // These widths sum to 10 + 40 + 10 + 10 + 15 + 10 = 95, so leaving is refused; changing
        // the last one to 15 brings the sum to 100.
        String[] widths = {"10", "40", "10", "10", "15", "10"};
        for (int i = 0; i < ids.length; i++) type(multi, ids[i], widths[i]);
        type(multi, R.id.etTitle1, "欢迎光临");
        // later lets the delayed handling of the typed text run before back is pressed.
        later();
        multi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitToast("列宽出错，加起来要等于100%");
        type(multi, R.id.etOrderPrice, "15");
        later();
        multi.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(multi.isFinishing());
        assertEquals("欢迎光临", SharedPrefsUtils.getMultiPrint().getTitle1());
        assertEquals(40, SharedPrefsUtils.getMultiPrint().getGoodsNameWidth());

        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class).setup().get();
        // The big option stores size 3, and saving asks for confirmation and then sends the user
        // to login.
        click(font, R.id.rbBig);
        assertEquals(3, SharedPrefsUtils.getSize());
        click(font, R.id.tvSave);
        popup().getContentView().findViewById(R.id.tvConfirm).performClick();
        next(LoginActivity.class);

        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("2.0.2", text(version, R.id.tvVersion));
    }
}
