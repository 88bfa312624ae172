/*
 * Exercises the customer screens against the static members and debts of MemberArea, logged in as
 * the boss in setUp. customer puts a member straight into MemberArea.members, named finds one by
 * name, and detail reaches a member's detail screen the way a user would: search the list, then
 * open the row. sold records a sale both in SalesArea and in MemberArea. Amounts are whole
 * hundredths: a sale of 8000 with 4000 received shows as 40.0 owed. MemberArea is static and
 * shared, so tests that change a global flag, or fill the list, undo that in a finally block.
 */
package com.MelneRel.wholesale.main.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.member.activity.MemberActivity;
import com.MelneRel.wholesale.main.member.activity.MemberAddActivity;
import com.MelneRel.wholesale.main.member.activity.MemberDetailActivity;
import com.MelneRel.wholesale.main.member.activity.MemberEditActivity;
import com.MelneRel.wholesale.main.member.activity.MemberHistoryActivity;
import com.MelneRel.wholesale.main.member.activity.MemberRepayActivity;
import com.MelneRel.wholesale.main.member.activity.MemberUnpaidActivity;
import com.MelneRel.wholesale.main.query.activity.QueryDetailActivity;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.MemberArea;
import com.MelneRel.wholesale.server.SalesArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.MelneRel.wholesale.TestSupport.settle;
import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private AccountArea.User boss;

    @Before
    public void setUp() throws Exception {
        boss = TestSupport.loggedIn();
    }

    /**
     * The ID prefix plus System.nanoTime keeps IDs distinct across calls, even when names and
     * phones repeat, as in the cap test's filler loop. memberNo reuses the same value.
     */
    private static MemberArea.Member customer(String name, String phone) {
        MemberArea.Member m = new MemberArea.Member();
        m.memberId = "T" + System.nanoTime();
        m.memberNo = m.memberId;
        m.memberName = name;
        m.memberPhone = phone;
        MemberArea.members.put(m.memberId, m);
        return m;
    }

    private static MemberArea.Member named(String name) {
        // Returns the first match, or null when no member has the name. The cap test relies on
        // that null to show a refused add left nothing behind.
        for (MemberArea.Member m : MemberArea.members.values()) if (m.memberName.equals(name)) return m;
        return null;
    }

    /** From the customer list: search the name and open the row. */
    private static MemberDetailActivity detail(String name) throws Exception {
        MemberActivity list = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // settle runs before typing the search, and later runs after it, so the delayed search
        // fires on the typed text rather than on the initial load.
        settle();
        type(list, R.id.etSearch, name);
        later();
        RecyclerView rv = list.findViewById(R.id.rvMember);
        row(rv, waitRow(rv, R.id.tvItemMemberListName, name)).performClick();
        MemberDetailActivity detail = next(MemberDetailActivity.class);
        until(() -> name.equals(text(detail, R.id.tvName)));
        return detail;
    }

    @Test
    public void listAndSearchCustomers() throws Exception {
        MemberActivity list = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rvMember);
        waitRow(rv, R.id.tvItemMemberListName, "张三");
        settle();
        type(list, R.id.etSearch, "13800000002");
        later();
        // The search is by phone, and the test expects one matching row. The sales shortcut on
        // that row must pass the member's ID and set salesMember.
        until(() -> count(rv) == 1 && "李四".equals(text(row(rv, 0), R.id.tvItemMemberListName)));
        row(rv, 0).findViewById(R.id.rlSales).performClick();
        Intent sale = started();
        assertEquals(named("李四").memberId, sale.getStringExtra("memberId"));
        assertTrue(sale.getBooleanExtra("salesMember", false));
    }

    @Test
    public void addCustomerRefusesAnEmptyName() throws Exception {
        MemberActivity list = Robolectric.buildActivity(MemberActivity.class).setup().get();
        click(list, R.id.tvAdd);
        MemberAddActivity add = next(MemberAddActivity.class);
        // Validation order: an empty name is refused first, then a phone too short to be valid.
        // Only the third attempt, with a full phone, finishes the screen.
        click(add, R.id.tvConfirm);
        waitToast("请输入客户姓名");
        type(add, R.id.etName, "赵六");
        type(add, R.id.etPhone, "1391234");
        click(add, R.id.tvConfirm);
        waitToast("请输入正确的电话");
        type(add, R.id.etPhone, "13912345678");
        type(add, R.id.etRemark, "老客户");
        albumPhoto(add);
        click(add, R.id.tvConfirm);
        until(add::isFinishing);
        MemberArea.Member m = named("赵六");
        assertEquals("13912345678", m.memberPhone);
        assertEquals("老客户", m.memberRemark);
        // The app assigns its own member number with this prefix, unlike customer, which copies
        // the ID. An album photo is stored as a path under /member/.
        assertTrue(m.memberNo.startsWith("VIP"));
        assertTrue(m.memberPortrait.startsWith("/member/"));
        waitRow(list.findViewById(R.id.rvMember), R.id.tvItemMemberListName, "赵六");
    }

    @Test
    public void customerCapHoldsUnlessThePlanIsUpgraded() throws Exception {
        while (MemberArea.members.size() < MemberArea.CAP) customer("填充", "13000000000");
        try {
            MemberAddActivity add = Robolectric.buildActivity(MemberAddActivity.class).setup().get();
            type(add, R.id.etName, "超额客户");
            type(add, R.id.etPhone, "13912340000");
            click(add, R.id.tvConfirm);
            waitToast("客户数已达上限(199名)，升级至高级版,享受无限客户记录特权");
            assertNull(named("超额客户"));
            assertFalse(add.isFinishing());
            // Once planUpgraded is set, the same form is accepted on a second confirm without
            // retyping. The finally block clears the flag and removes the filler and extra
            // customers, even if an assertion fails.
            MemberArea.planUpgraded = true;
            click(add, R.id.tvConfirm);
            until(add::isFinishing);
            assertNotNull(named("超额客户"));
        } finally {
            MemberArea.planUpgraded = false;
            MemberArea.members.values().removeIf(m -> m.memberName.equals("填充") || m.memberName.equals("超额客户"));
        }
    }

    @Test
    public void detailCallAndDelete() throws Exception {
        MemberArea.Member m = customer("钱七", "13700000007");
        // 12000 charged with 2000 received leaves one unpaid order, which the detail screen shows
        // as one bill in tvDebt.
        MemberArea.sale(m.memberId, "XS-QQ", 12000, 2000);
        MemberDetailActivity detail = detail("钱七");
        until(() -> "1张单据".equals(text(detail, R.id.tvDebt)));
        assertEquals("1", text(detail, R.id.tvSalesTimes));
        click(detail, R.id.tvPhone);
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000007", dial.getData().toString());
        click(detail, R.id.tvDelete);
        popupView(R.id.tvConfirm).performClick();
        until(detail::isFinishing);
        assertFalse(MemberArea.members.containsKey(m.memberId));
    }

    @Test
    public void editCustomerAndPriceLevel() throws Exception {
        // Only the pricing at index 1 is named and enabled, so the level popup is expected to list
        // it in row 0.
        boss.shop.pricings.get(1).addProperty("name", "批发价");
        boss.shop.pricings.get(1).addProperty("state", 1);
        MemberArea.Member m = customer("孙八", "13600000008");
        MemberDetailActivity detail = detail("孙八");
        click(detail, R.id.txtTitleRightName);
        MemberEditActivity edit = next(MemberEditActivity.class);
        assertEquals("13600000008", text(edit, R.id.etPhone));
        type(edit, R.id.etName, "孙八妹");
        type(edit, R.id.etAddress, "北街3号");
        click(edit, R.id.tvConfirm);
        until(edit::isFinishing);
        assertEquals("孙八妹", m.memberName);
        assertEquals("北街3号", m.memberAddress);
        until(() -> "孙八妹".equals(text(detail, R.id.tvName)));

        click(detail, R.id.txtTitleRightName);
        MemberEditActivity again = next(MemberEditActivity.class);
        // Clicking llMulti is repeated inside the wait, because the level list may still be empty
        // when the popup first opens.
        until(() -> {
            click(again, R.id.llMulti);
            return count((RecyclerView) popupView(R.id.gvPayment)) > 0;
        });
        RecyclerView levels = (RecyclerView) popupView(R.id.gvPayment);
        row(levels, 0).performClick();
        // Choosing row 0 is expected to store rank ID 1 on the member. The new name must then show
        // on both the edit screen and the already open detail screen.
        until(() -> Integer.valueOf(1).equals(m.memberRankId));
        assertEquals("批发价", text(again, R.id.tvMulti));
        until(() -> "批发价".equals(text(detail, R.id.tvMulti)));
    }

    /** A sale of today to the customer, as the sales side keeps it. */
    private static void sold(MemberArea.Member m, String orderNo, long payments, long receives) {
        SalesArea.Sale s = new SalesArea.Sale();
        s.orderNo = orderNo;
        s.memberId = m.memberId;
        s.memberName = m.memberName;
        // The time is formatted from the current moment, so the sale counts as today's for any
        // screen that filters by date.
        s.saleTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        s.payable = s.payments = payments;
        s.receives = receives;
        s.state = 22;
        // Inserting at index 0 puts the sale at the front of the SalesArea list. MemberArea.sale
        // records the same order on the member's side.
        SalesArea.SALES.add(0, s);
        MemberArea.sale(m.memberId, orderNo, payments, receives);
    }

    @Test
    public void purchaseHistory() throws Exception {
        MemberArea.Member m = customer("吴十", "13400000010");
        sold(m, "XS-WS1", 8000, 4000);
        // A second customer's sale is added so that the count of 1 proves the history is filtered
        // by customer.
        sold(customer("郑十一", "13400000011"), "XS-ZSY", 3000, 3000);
        MemberDetailActivity detail = detail("吴十");
        click(detail, R.id.llHistory);
        MemberHistoryActivity history = next(MemberHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.rvMemberSalesList);
        waitRow(rv, R.id.tvMember, "吴十");
        assertEquals(1, count(rv));
        // 8000 charged with 4000 received leaves 4000 hundredths owed, shown as 40.0.
        assertEquals("（欠40.0）", text(row(rv, 0), R.id.tvRepay));
        row(rv, 0).performClick();
        QueryDetailActivity order = next(QueryDetailActivity.class);
        until(() -> "XS-WS1".equals(text(order, R.id.tvSerial)));
    }

    @Test
    public void debtsAndRepayment() throws Exception {
        MemberArea.Member m = customer("周九", "13500000009");
        // Two debts: XS-ZJ1 owes 6000 (10000 − 4000) and XS-ZJ2 owes 5000. Together they show as
        // two bills.
        MemberArea.sale(m.memberId, "XS-ZJ1", 10000, 4000);
        MemberArea.sale(m.memberId, "XS-ZJ2", 5000, 0);
        MemberDetailActivity detail = detail("周九");
        until(() -> "2张单据".equals(text(detail, R.id.tvDebt)));
        click(detail, R.id.llDebt);
        MemberUnpaidActivity unpaid = next(MemberUnpaidActivity.class);
        RecyclerView rv = unpaid.findViewById(R.id.rvUnpaid);
        until(() -> count(rv) == 2);
        // Repaying with nothing selected is refused, so a row must be selected first.
        click(unpaid, R.id.btnMemberRepaymentRepay);
        waitToast("请先选择欠款单");
        row(rv, waitRow(rv, R.id.tvOrderNo, "XS-ZJ1")).findViewById(R.id.rlSelect).performClick();
        click(unpaid, R.id.btnMemberRepaymentRepay);
        // 80 exceeds the 60.00 owed on XS-ZJ1 and is refused. 25 is accepted, so receives grows
        // from 4000 to 6500.
        type(popup().getContentView(), R.id.etPrice, "80");
        popupView(R.id.tvConfirm).performClick();
        waitToast("还款金额不能大于欠款");
        type(popup().getContentView(), R.id.etPrice, "25");
        popupView(R.id.tvConfirm).performClick();
        until(unpaid::isFinishing);
        assertEquals(Long.valueOf(6500), MemberArea.debts.stream().filter(d -> d.orderNo.equals("XS-ZJ1")).findFirst().get().receives);

        android.os.Bundle data = bundle(m.memberId);
        // 85.0 is what remains: 35 on XS-ZJ1 plus 50 on XS-ZJ2. The screen is opened directly with
        // that bundle to repay everything at once. Afterwards no debt of this member may have
        // receives below payments.
        data.putDouble("unpaidMoney", 85.0);
        MemberUnpaidActivity all = Robolectric.buildActivity(MemberUnpaidActivity.class, new Intent().putExtra("data", data)).setup().get();
        click(all, R.id.tvRepay);
        popupView(R.id.tvConfirm).performClick();
        until(() -> MemberArea.debts.stream().noneMatch(d -> d.memberId.equals(m.memberId) && d.receives < d.payments));
        until(() -> "0张单据".equals(text(detail, R.id.tvDebt)));

        MemberUnpaidActivity history = Robolectric.buildActivity(MemberUnpaidActivity.class, new Intent().putExtra("data", bundle(m.memberId))).setup().get();
        click(history, R.id.txtTitleRightName);
        MemberRepayActivity repays = next(MemberRepayActivity.class);
        RecyclerView list = repays.findViewById(R.id.rvRepay);
        // Three repayment rows are expected after the partial repayment and the full repayment
        // across both orders. XS-ZJ2 must be among them.
        until(() -> count(list) == 3);
        waitRow(list, R.id.tvOrderNo, "XS-ZJ2");
    }

    /**
     * Holds only memberId. The full-repayment test adds unpaidMoney to it itself.
     */
    private static android.os.Bundle bundle(String memberId) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("memberId", memberId);
        return b;
    }
}
