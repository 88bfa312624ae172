/*
 * Drives the staff screens under Robolectric against the in-memory shop state in AccountArea and
 * StaffArea. It covers listing and searching a shop's staff, adding staff through the hybrid page
 * until seats run out, renaming, changing job and deleting a member, the read-only admin, a
 * password reset gated by an SMS code, and the permission trees of a member and of a job. Each
 * flow builds a screen, waits with TestSupport.until for asynchronous loads, clicks, then picks up
 * the next started activity with next() or started(). The tests change shared static lists, so
 * users added for one test are removed, or given accounts no other test uses, to keep counts
 * stable.
 */
package com.MelneRel.wholesale.main.staff.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.bridge.BridgeScriptView;
import com.MelneRel.wholesale.bridge.HttpHybridUrl;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.StaffArea;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.MelneRel.wholesale.bridge.BridgeTest.*;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * Set in setUp and shared by every test: boss.shop scopes the staff and job lookups, and
     * boss.userId keys the SMS code store.
     */
    private AccountArea.User boss;

    @Before
    public void setUp() throws Exception {
        boss = TestSupport.loggedIn();
    }

    /**
     * Asks the adapter for a fresh row view with no recycled view, so the text can be read even
     * when the ListView has not been laid out; the id must name a TextView in the row.
     */
    static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /**
     * The one-element array lets the polled lambda record the match; every poll rescans all rows,
     * so with duplicate values the last matching index is returned.
     */
    static int waitRow(ListView lv, int id, String value) throws Exception {
        int[] at = {-1};
        TestSupport.until(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) if (value.equals(rowText(lv, i, id))) at[0] = i;
            return at[0] >= 0;
        });
        return at[0];
    }

    /**
     * Building with the captured intent hands its extras (such as "url") to the new activity;
     * setup() runs it through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Only valid when the most recently shown dialog is a MaterialDialog; clicking its positive
     * button is what carries out a delete.
     */
    private static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * A fresh list is built on every call, so users added earlier in the test are already in it;
     * the matched index is passed as both position and id of the item click.
     */
    private StaffDetailActivity openDetail(String name) throws Exception {
        StaffActivity list = Robolectric.buildActivity(StaffActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lvShopAssistant);
        int at = waitRow(lv, R.id.tvItemShopAssistantName, name);
        lv.performItemClick(null, at, at);
        return next(StaffDetailActivity.class);
    }

    @Test
    public void listsAndSearchesTheShopsStaff() throws Exception {
        StaffActivity a = Robolectric.buildActivity(StaffActivity.class).setup().get();
        // The expected total is counted from the shared user list at that moment, so it follows
        // whatever users the shop has been seeded with.
        long staff = AccountArea.USERS.stream().filter(u -> u.shop == boss.shop).count();
        TestSupport.until(() -> ("员工总数：" + staff).equals(text(a, R.id.tvShopAssistantSum)));
        ListView lv = a.findViewById(R.id.lvShopAssistant);
        assertEquals("王老板", rowText(lv, 0, R.id.tvItemShopAssistantName));
        assertEquals("13800000001", rowText(lv, 0, R.id.tvItemShopAssistantAccount));

        // Typing alone does not search; the editor's search action below triggers it, and the
        // total falls to exactly one match.
        type(a, R.id.etShopAssistantSearch, "小张");
        ((EditText) a.findViewById(R.id.etShopAssistantSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.until(() -> "员工总数：1".equals(text(a, R.id.tvShopAssistantSum)));
        assertEquals("小张", rowText(lv, 0, R.id.tvItemShopAssistantName));
        // The add icon stays visible because this shop still has free seats.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivShopAssistantAdd).getVisibility());

        // pulling to refresh shows who was added meanwhile, under the same search
        AccountArea.User added = AccountArea.addUser(boss.shop, "13700000041", "123456", "小张二", "店员", false);
        // The finally block removes the extra user so later tests count the shop's staff as
        // before.
        try {
            SmartRefreshLayout refresh = a.findViewById(R.id.refreshShopAssistant);
            // autoRefresh() returns true once a refresh has started; the wait needs both the new
            // total of 2 and the end of refreshing, which shows the search text was kept.
            assertTrue(refresh.autoRefresh());
            TestSupport.until(() -> "员工总数：2".equals(text(a, R.id.tvShopAssistantSum)) && !refresh.isRefreshing());
            waitRow(lv, R.id.tvItemShopAssistantName, "小张二");
        } finally {
            AccountArea.USERS.remove(added);
        }
    }

    /** A shop on the free plan (2 seats): its add page adds one, is refused the next, and the add icon goes. */
    @Test
    public void addingStaffStopsAtThePlansSeats() throws Exception {
        // A new shop and owner, logged in as that owner, so the seat limit is not affected by the
        // default shop; with one employee added it holds 2 users.
        AccountArea.Shop shop = AccountArea.addShop("小本批发", "13700000001", "赵老板", "123456");
        TestSupport.loggedIn(AccountArea.byAccount("13700000001"));
        AccountArea.addUser(shop, "13700000002", "123456", "甲", "店员", false);

        // The controller is kept so the screen can be paused and resumed later to reload its data.
        ActivityController<StaffActivity> c = Robolectric.buildActivity(StaffActivity.class).setup();
        StaffActivity a = c.get();
        TestSupport.until(() -> "员工总数：2".equals(text(a, R.id.tvShopAssistantSum)));
        click(a, R.id.ivShopAssistantAdd);
        Intent pageIntent = started();
        assertEquals(HttpHybridUrl.STAFF_ADD, pageIntent.getStringExtra("url"));
        BridgeScriptView page = open(BridgeScriptView.class, pageIntent);
        // Template of the request the page posts through the bridge; the two %s take the name and
        // the account.
        String add = "{\"url\":\"http://api.wholesale.example/accsec/employee/add\",\"method\":\"post\","
                + "\"data\":{\"name\":\"%s\",\"account\":\"%s\",\"password\":\"123456\"}}";
        // The page's script side is simulated by a call with callback id "q1", and its reply is
        // then looked up under that id: code 0 and a new account mean the add went through.
        js(page).javascript2android(call("session", "send", "q1", String.format(add, "乙", "13700000003")));
        assertTrue(answer(page, "q1").contains("\"code\":0"));
        assertNotNull(AccountArea.byAccount("13700000003"));

        // The second add, made with the seats full, is refused with the quota message and no
        // account is created.
        js(page).javascript2android(call("session", "send", "q2", String.format(add, "丙", "13700000004")));
        assertTrue(answer(page, "q2").contains("员工名额已满"));
        assertNull(AccountArea.byAccount("13700000004"));

        // Pausing and resuming makes the list reload; with 3 users the add icon is gone.
        c.pause().resume();
        TestSupport.until(() -> a.findViewById(R.id.ivShopAssistantAdd).getVisibility() == View.GONE
                && "员工总数：3".equals(text(a, R.id.tvShopAssistantSum)));
    }

    @Test
    public void renamesChangesTheJobOfAndDeletesAStaffMember() throws Exception {
        // Added before the list is opened so openDetail can find the row.
        AccountArea.User u = AccountArea.addUser(boss.shop, "13700000011", "123456", "阿明", "店员", false);
        StaffDetailActivity d = openDetail("阿明");
        assertEquals("13700000011", text(d, R.id.tvStaffDetailAccount));

        // an empty name is refused by the server, a real one is kept
        for (String name : new String[]{"", "明哥"}) {
            // The empty name goes first and must fail with a toast; each round opens the editor
            // from the captured intent and hands its result back to the detail screen with
            // receiveResult.
            click(d, R.id.tvStaffDetailName);
            Intent editIntent = started();
            EditTextLineActivity e = open(EditTextLineActivity.class, editIntent);
            type(e, R.id.etEditTextLine, name);
            click(e, R.id.txtTitleRightName);
            shadowOf(d).receiveResult(editIntent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            if (name.isEmpty()) waitToast("修改失败");
        }
        // The name can only become 明哥 in the second round, because the empty one was refused.
        TestSupport.until(() -> "明哥".equals(u.userName));

        click(d, R.id.tvStaffDetailJob);
        Intent chooseIntent = started();
        StaffJobActivity j = open(StaffJobActivity.class, chooseIntent);
        assertEquals("选择职位", text(j, R.id.tvShopAssistantJobTitle));
        ListView jobs = j.findViewById(R.id.lvShopAssistantJob);
        int at = waitRow(jobs, R.id.tvItemStaffJobName, "仓管");
        jobs.performItemClick(null, at, at);
        // The job screen's result intent carries the chosen job back, and the label updates at
        // once.
        shadowOf(d).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(j).getResultIntent());
        assertEquals("仓管", text(d, R.id.tvStaffDetailJob));
        // get() throws if the shop has no such job; JOBS maps a user id to a position id, and the
        // position's permissions are copied onto the user.
        StaffArea.Position store = StaffArea.POSITIONS.stream()
                .filter(p -> p.shop == boss.shop && p.displayName.equals("仓管")).findFirst().get();
        TestSupport.until(() -> store.id.equals(StaffArea.JOBS.get(u.userId)));
        assertEquals(store.permissions, u.permissions);

        // Delete needs the confirm dialog; afterwards the detail screen finishes and the user
        // leaves the shared list.
        click(d, R.id.btnStaffDetailDelete);
        confirmDialog();
        TestSupport.until(d::isFinishing);
        assertFalse(AccountArea.USERS.contains(u));
        waitToast("删除成功");
    }

    @Test
    public void theAdminIsReadOnly() throws Exception {
        // The admin row shows the admin label and hides both delete and the permissions row;
        // clicks on name and job start no activity.
        StaffDetailActivity d = openDetail("王老板");
        assertEquals("管理员", text(d, R.id.tvStaffDetailJob));
        assertEquals(View.GONE, d.findViewById(R.id.btnStaffDetailDelete).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llStaffDetailPrem).getVisibility());
        click(d, R.id.tvStaffDetailName);
        click(d, R.id.tvStaffDetailJob);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * popup() is called again on each poll, so a popup that replaces an earlier one is still seen;
     * it must contain the code boxes.
     */
    private static View verifyPopup() throws Exception {
        TestSupport.until(() -> popup() != null && popup().isShowing()
                && popup().getContentView().findViewById(R.id.vciPopVerifyCode) != null);
        return popup().getContentView();
    }

    /**
     * One digit goes into each child EditText, so the box group needs at least as many children as
     * the code has digits.
     */
    private static void enterCode(View popup, String code) {
        android.view.ViewGroup boxes = popup.findViewById(R.id.vciPopVerifyCode);
        for (int i = 0; i < code.length(); i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
    }

    @Test
    public void resettingAPasswordNeedsTheSmsCode() throws Exception {
        // Cleared so a check passed in an earlier test does not skip the SMS step here.
        StaffArea.VERIFIED_AT.clear();
        AccountArea.User u = AccountArea.addUser(boss.shop, "13700000021", "123456", "阿亮", "店员", false);
        StaffDetailActivity d = openDetail("阿亮");
        click(d, R.id.btnStaffDetailModifyPwd);
        View pop = verifyPopup();
        // The code goes to the boss's phone, not to the staff member's.
        assertEquals("13800000001", ((TextView) pop.findViewById(R.id.tvPopVerifyCodePhone)).getText().toString());
        pop.findViewById(R.id.tvPopVerifyCodeSend).performClick();
        TestSupport.until(() -> StaffArea.VERIFY_CODES.containsKey(boss.userId));
        String code = StaffArea.VERIFY_CODES.get(boss.userId);
        // A wrong code is built from a different first digit, so it can never equal the real one:
        // a code of 912345 gives 000000, 123456 gives 999999.
        enterCode(pop, code.startsWith("9") ? "000000" : "999999");
        waitToast("验证码错误");

        // The retry with the real code leads straight to the change screen.
        click(d, R.id.btnStaffDetailModifyPwd);
        enterCode(verifyPopup(), code);
        StaffModifyPwdActivity p = next(StaffModifyPwdActivity.class);
        // Checked in order: "abc" is under 6 characters, 654321 against 654320 do not match, and
        // only the matching pair saves and closes the screen.
        type(p, R.id.etStaffModifyPwdNew, "abc");
        type(p, R.id.etStaffModifyPwdRe, "abc");
        click(p, R.id.btnStaffModifyPwdSave);
        waitToast("登录密码不能小于6位");
        type(p, R.id.etStaffModifyPwdNew, "654321");
        type(p, R.id.etStaffModifyPwdRe, "654320");
        click(p, R.id.btnStaffModifyPwdSave);
        waitToast("两次密码输入不一致");
        type(p, R.id.etStaffModifyPwdRe, "654321");
        click(p, R.id.btnStaffModifyPwdSave);
        TestSupport.until(() -> "654321".equals(u.password) && p.isFinishing());

        // once checked, the next change skips the SMS
        click(d, R.id.btnStaffDetailModifyPwd);
        // No popup this time: the check is remembered in VERIFIED_AT, so the change screen opens
        // directly.
        next(StaffModifyPwdActivity.class);
    }

    @Test
    public void permissionsOfAStaffMemberAndOfAJobAndDeletingTheJob() throws Exception {
        // The three keys group into two top-level entries, goods and sale queries, which is why
        // the tree waits for 2 rows.
        StaffArea.Position temp = StaffArea.addPosition(boss.shop, "临时工", "goods.goods-management.add",
                "goods.goods-management.view.purchase-price", "sale-queries");
        AccountArea.User u = AccountArea.addUser(boss.shop, "13700000031", "123456", "阿华", "店员", false);
        StaffArea.setJob(u, temp);
        StaffDetailActivity d = openDetail("阿华");
        click(d, R.id.tvStaffDetailPrem);
        StaffPremActivity p = next(StaffPremActivity.class);
        assertEquals("阿华的权限", text(p, R.id.tvStaffPremTitle));
        // Delete is hidden when the tree shows a member's permissions rather than a job's.
        assertEquals(View.GONE, p.findViewById(R.id.btnStaffPremDelete).getVisibility());
        ListView tree = p.findViewById(R.id.lvStaffPrem);
        TestSupport.until(() -> tree.getAdapter().getCount() == 2);
        // Each top-level row holds its own ListView of sections, and each section holds a
        // FlowLayout of tags in the order the keys were given.
        View goods = tree.getAdapter().getView(0, null, tree);
        assertEquals("货品", ((TextView) goods.findViewById(R.id.tvItemStaffPremParent)).getText().toString());
        ListView second = goods.findViewById(R.id.lvItemStaffPrem);
        View management = second.getAdapter().getView(0, null, second);
        assertEquals("货品管理", ((TextView) management.findViewById(R.id.tvItemStaffPremName)).getText().toString());
        FlowLayout tags = management.findViewById(R.id.flowItemStaffPrem);
        assertEquals("新增", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("查看进价", ((TextView) tags.getChildAt(1)).getText().toString());
        click(p, R.id.btnStaffPremModify);
        // The edit page url is the config url with the user's id appended.
        assertEquals(HttpHybridUrl.STAFF_CONFIG_STAFF + u.userId, started().getStringExtra("url"));

        // Opened from the settings icon, the job list is titled 职位设置 instead of 选择职位, and a click
        // opens the job's permissions instead of returning a choice.
        StaffActivity list = Robolectric.buildActivity(StaffActivity.class).setup().get();
        click(list, R.id.ivShopAssistantSetting);
        StaffJobActivity j = next(StaffJobActivity.class);
        assertEquals("职位设置", text(j, R.id.tvShopAssistantJobTitle));
        click(j, R.id.ivShopAssistantJobAdd);
        assertEquals(HttpHybridUrl.STAFF_ADD_POSITION, started().getStringExtra("url"));
        ListView jobs = j.findViewById(R.id.lvShopAssistantJob);
        int at = waitRow(jobs, R.id.tvItemStaffJobName, "临时工");
        jobs.performItemClick(null, at, at);
        StaffPremActivity jp = next(StaffPremActivity.class);
        ListView jobTree = jp.findViewById(R.id.lvStaffPrem);
        TestSupport.until(() -> jobTree.getAdapter().getCount() == 2);
        // Deleting the job removes it, clears the member's job entry and empties the member's
        // permissions.
        click(jp, R.id.btnStaffPremDelete);
        confirmDialog();
        TestSupport.until(jp::isFinishing);
        assertFalse(StaffArea.POSITIONS.contains(temp));
        assertNull(StaffArea.JOBS.get(u.userId));
        assertTrue(u.permissions.isEmpty());

        // The settings screen's job row also leads to the job list.
        StaffSettingActivity s = Robolectric.buildActivity(StaffSettingActivity.class).setup().get();
        click(s, R.id.rlStaffSetJob);
        assertEquals(StaffJobActivity.class.getName(), started().getComponent().getClassName());
    }
}
