/*
 * Exercises the order-query list and order-detail screens against the in-process server areas.
 * sale() plants a cash sale directly into SalesArea, GoodsArea and MemberArea, and open() finds
 * that sale in the list and opens its detail. The tests then assert on both the screens and those
 * shared collections. keep() must run before any sale(), so that the Runnable it returns can
 * restore the water's stock and remove every customer, sale and debt whose member id starts with
 * QRY. ReceiptPrintTest reuses sale, open, keep and field through static imports.
 */
package com.MelneRel.wholesale.main.query.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.bridge.BridgeScriptView;
import com.MelneRel.wholesale.server.GoodsArea;
import com.MelneRel.wholesale.server.MemberArea;
import com.MelneRel.wholesale.server.SalesArea;
import com.MelneRel.wholesale.widget.view.MyClearEditText;
import com.parfoismeng.decimaltextviewlib.widget.ParfoisDecimalTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.MelneRel.wholesale.TestSupport.settle;
import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;

/** The order query: list with tabs, dates and search; detail, collecting a debt, cancelling, the e-bill. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * Set in setUp and run in tearDown. It holds the water stock that was captured before any sale
     * in the test.
     */
    private Runnable undo;

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
        undo = keep();
    }

    @After
    public void tearDown() {
        undo.run();
    }

    /**
     * A linear search by name over the seeded goods. It returns null when the name is absent, and
     * keep and sale then throw NullPointerException on their first field read.
     */
    static GoodsArea.Goods water() {
        for (GoodsArea.Goods g : GoodsArea.GOODS.values()) if (g.name.equals("农夫山泉550ml")) return g;
        return null;
    }

    /** Returns what puts back the water's stock and drops the customers, orders and debts that sale() made. */
    static Runnable keep() {
        GoodsArea.Goods water = water();
        // Captured now, not when the Runnable runs, so stock lowered by later sales goes back to
        // this value.
        double stock = water.quantity;
        return () -> {
            water.quantity = stock;
            // Each removal holds the area's class lock, the same monitor sale() takes when adding
            // a sale, so a removal and an add made under that lock cannot interleave.
            synchronized (SalesArea.class) {
                // The null check keeps sales that have no member id. Only QRY-prefixed ids, which
                // sale() gives every customer it makes, are removed.
                SalesArea.SALES.removeIf(x -> x.memberId != null && x.memberId.startsWith("QRY"));
            }
            synchronized (MemberArea.class) {
                MemberArea.debts.removeIf(x -> x.memberId.startsWith("QRY"));
                MemberArea.members.keySet().removeIf(x -> x.startsWith("QRY"));
            }
        };
    }

    /**
     * Formats now minus daysAgo days in the local zone, keeping the current clock time, so day(1)
     * is this moment yesterday. The first seven characters (year-month) let
     * queryByTabDateAndSearch tell whether yesterday is in this month.
     */
    static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** A cash sale to a new customer of two of the seeded water, as the sales side keeps it (stock lowered, debt kept). */
    static SalesArea.Sale sale(String customer, long payments, long receives, int daysAgo) {
        GoodsArea.Goods water = water();
        MemberArea.Member m = new MemberArea.Member();
        // The nanoTime suffix makes each id unique, and the QRY prefix is what keep's cleanup
        // matches.
        m.memberId = m.memberNo = "QRY" + System.nanoTime();
        m.memberName = customer;
        MemberArea.members.put(m.memberId, m);
        SalesArea.Sale s = new SalesArea.Sale();
        s.orderNo = "XS" + System.nanoTime();
        s.memberId = m.memberId;
        s.memberName = customer;
        s.cashier = "boss";
        s.payType = "1";
        s.saleTime = day(daysAgo);
        s.payable = s.payments = payments;
        // Amounts are in cents. For example, payments 5000 with receives 1000 leaves 4000 owed,
        // which the list shows as （欠40.0）.
        s.receives = receives;
        s.state = 22;
        SalesArea.Line l = new SalesArea.Line();
        l.itemId = water.gid;
        l.display = water.name;
        l.unitName = "个";
        l.quantity = l.baseQty = 2;
        // Two units are sold, so the unit price is half the total: 5000 gives 2500. An odd total
        // loses a cent to integer division.
        l.price = payments / 2;
        l.amounts = payments;
        s.lines.add(l);
        // Lowering stock by exactly 2 is what lets cancelOnlyConfirmedOrders expect a cancel to
        // add 2 back.
        GoodsArea.changeStock(water.gid, 0, -2);
        synchronized (SalesArea.class) {
            SalesArea.SALES.add(0, s);
        }
        // Records the order's debt under this member; detailAndCollectOutstanding later finds it
        // by orderNo.
        MemberArea.sale(m.memberId, s.orderNo, payments, receives);
        return s;
    }

    static boolean shows(RecyclerView rv, String customer) {
        for (int i = 0; i < count(rv); i++) if (customer.equals(text(row(rv, i), R.id.tvMember))) return true;
        return false;
    }

    /** Waits for the list to show one customer's row and not the other's. */
    static void lists(RecyclerView rv, String shown, String hidden) throws Exception {
        // Both conditions are checked in one evaluation, so a list that briefly shows both rows
        // does not pass.
        until(() -> shows(rv, shown) && !shows(rv, hidden));
    }

    /**
     * Opens the filter popup and clicks each id in order, so callers put the confirm button last.
     */
    static void filter(QueryActivity q, int... ids) {
        click(q, R.id.ivFilter);
        for (int id : ids) popupView(id).performClick();
    }

    /** From the query list (today's confirmed, or finished, orders): the customer's row opens the order. */
    static QueryDetailActivity open(SalesArea.Sale s) throws Exception {
        QueryActivity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
        RecyclerView rv = q.findViewById(R.id.rvSalesList);
        settle();
        // An order paid in full (receives >= payments) is listed under the second tab, so that tab
        // is clicked first. An order with money still owed stays on the first tab.
        if (s.receives >= s.payments) row((RecyclerView) q.findViewById(R.id.rvTop), 1).performClick();
        row(rv, waitRow(rv, R.id.tvMember, s.memberName)).performClick();
        QueryDetailActivity d = next(QueryDetailActivity.class);
        // Waits until the detail shows this order's number, since the screen fills in after it
        // opens.
        until(() -> s.orderNo.equals(text(d, R.id.tvSerial)));
        return d;
    }

    static Object field(QueryDetailActivity d, String name) throws Exception {
        // getDeclaredField looks only at QueryDetailActivity itself, so a renamed or inherited
        // field fails with NoSuchFieldException.
        java.lang.reflect.Field f = QueryDetailActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(d);
    }

    @Test
    public void queryByTabDateAndSearch() throws Exception {
        // A five-digit suffix keeps this run's customer names apart from rows left by other runs.
        String n = String.valueOf(System.nanoTime() % 100000);
        // 甲 owes 40.00 today, 乙 paid in full today, and 丙 paid in full yesterday.
        SalesArea.Sale owed = sale("甲" + n, 5000, 1000, 0);
        sale("乙" + n, 3000, 3000, 0);
        sale("丙" + n, 2000, 2000, 1);
        QueryActivity q = Robolectric.buildActivity(QueryActivity.class).setup().get();
        RecyclerView rv = q.findViewById(R.id.rvSalesList);
        RecyclerView tabs = q.findViewById(R.id.rvTop);
        // The first tab lists today's orders with money owed: 甲, but not the fully paid 乙.
        lists(rv, "甲" + n, "乙" + n);
        assertEquals("（欠40.0）", text(row(rv, waitRow(rv, R.id.tvMember, "甲" + n)), R.id.tvRepay));

        // The second tab lists fully paid orders. Today's view shows 乙, and the yesterday filter
        // shows only 丙.
        row(tabs, 1).performClick();
        lists(rv, "乙" + n, "丙" + n);
        filter(q, R.id.tvYesterday, R.id.tvConfirm);
        lists(rv, "丙" + n, "乙" + n);
        filter(q, R.id.tvMonth, R.id.tvConfirm);
        // The month filter includes yesterday unless today is the 1st. When the year-month
        // prefixes match both rows show; otherwise only today's 乙 shows.
        if (day(1).substring(0, 7).equals(day(0).substring(0, 7))) until(() -> shows(rv, "丙" + n) && shows(rv, "乙" + n));
        else lists(rv, "乙" + n, "丙" + n);

        // a range of other dates: the start must not be later than the end or than today
        click(q, R.id.ivFilter);
        android.view.View filter = popup().getContentView();
        filter.findViewById(R.id.tvOther).performClick();
        DatePicker from = (DatePicker) popupView(R.id.datePickerStart), to = (DatePicker) popupView(R.id.datePickerEnd);
        Calendar c = Calendar.getInstance();
        // A start of today and an end of yesterday is rejected with a toast. Moving the start to
        // yesterday makes a one-day range that lists only 丙.
        from.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        c.add(Calendar.DATE, -1);
        to.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        popupView(R.id.popTv2).performClick();
        waitToast("开始日期不能晚于结束日期");
        from.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        popupView(R.id.popTv2).performClick();
        filter.findViewById(R.id.tvConfirm).performClick();
        lists(rv, "丙" + n, "乙" + n);

        // Combining tvAgain with tvStatusRepay lists 甲, who still owes, and not the paid 乙.
        filter(q, R.id.tvAgain, R.id.tvStatusRepay, R.id.tvConfirm);
        lists(rv, "甲" + n, "乙" + n);

        // search the confirmed orders of today by customer, goods and order number
        row(tabs, 0).performClick();
        settle();
        click(q, R.id.tvSearch);
        popupView(R.id.rbMember).performClick();
        ((MyClearEditText) q.findViewById(R.id.etSearch)).setText("甲" + n);
        later();
        until(() -> count(rv) == 1 && shows(rv, "甲" + n));
        click(q, R.id.tvSearch);
        popupView(R.id.rbOrderNo).performClick();
        ((MyClearEditText) q.findViewById(R.id.etSearch)).setText(owed.orderNo);
        later();
        settle(); // shows what the customer search showed: let both answer before the next search
        until(() -> count(rv) == 1 && shows(rv, "甲" + n));
        click(q, R.id.tvSearch);
        popupView(R.id.rbDisplay).performClick();
        ((MyClearEditText) q.findViewById(R.id.etSearch)).setText("没有这种货" + n);
        later();
        // A goods name that no order has gives zero rows and shows the empty view.
        until(() -> count(rv) == 0 && q.findViewById(R.id.llQueryEmpty).isShown());
    }

    @Test
    public void detailAndCollectOutstanding() throws Exception {
        // 10000 owed less 4000 received leaves 60.00 on the detail. The line's quantity of 2 shows
        // as the goods sum.
        SalesArea.Sale s = sale("客户" + System.nanoTime() % 100000, 10000, 4000, 0);
        QueryDetailActivity d = open(s);
        assertEquals("已确认", text(d, R.id.tvOrderStatus));
        assertEquals("2", text(d, R.id.tvGoodsSum));
        assertEquals(60.0, ((ParfoisDecimalTextView) d.findViewById(R.id.tvRepay)).getDecimalValue(), 0.001);
        // Collecting needs the debt id that the screen loads for the order, so the test waits for
        // it before tapping.
        until(() -> field(d, "debtId") != null);

        click(d, R.id.tvConfirm);
        // Picks the first pay type. Once collected, the debt's receives equals its 10000 and the
        // order reads finished; a second tap only toasts that it is already collected.
        row(payTypes(), 0).performClick();
        until(() -> "已收款".equals(text(d, R.id.tvConfirm)));
        assertEquals("已完成", text(d, R.id.tvOrderStatus));
        MemberArea.Debt debt = null;
        for (MemberArea.Debt x : MemberArea.debts) if (x.orderNo.equals(s.orderNo)) debt = x;
        assertEquals(10000L, (long) debt.receives);
        click(d, R.id.tvConfirm);
        waitToast("已收款");
    }

    @Test
    public void cancelOnlyConfirmedOrders() throws Exception {
        // Nothing has been received, so the order stays confirmed (state 22). The test expects
        // cancelling it to set state -1, return the 2 units to stock and drop the debt.
        SalesArea.Sale s = sale("取消" + System.nanoTime() % 100000, 4000, 0, 0);
        GoodsArea.Goods water = GoodsArea.GOODS.get(s.lines.get(0).itemId);
        double before = water.stock();
        QueryDetailActivity d = open(s);
        click(d, R.id.txtTitleRightName_image);
        popupView(R.id.tvCancel).performClick();
        popupView(R.id.tvConfirm).performClick();
        waitToast("订单取消成功");
        assertTrue(d.isFinishing());
        assertEquals(-1, s.state);
        assertEquals(before + 2, water.stock(), 0.001);
        for (MemberArea.Debt x : MemberArea.debts) assertNotEquals(s.orderNo, x.orderNo);

        // A fully paid order is refused cancellation and keeps state 22.
        SalesArea.Sale paid = sale("已付" + System.nanoTime() % 100000, 4000, 4000, 0);
        QueryDetailActivity p = open(paid);
        click(p, R.id.txtTitleRightName_image);
        popupView(R.id.tvCancel).performClick();
        waitToast("不可取消");
        assertEquals(22, paid.state);
    }

    @Test
    public void electronicReceipt() throws Exception {
        SalesArea.Sale s = sale("电子" + System.nanoTime() % 100000, 3000, 3000, 0);
        QueryDetailActivity d = open(s);
        click(d, R.id.txtTitleRightName_image);
        popupView(R.id.tvShare).performClick();
        // The share entry starts the in-app web view with a title extra and an e-bill url that
        // ends in a tk token of word characters.
        android.content.Intent i = started();
        assertEquals(BridgeScriptView.class.getName(), i.getComponent().getClassName());
        assertEquals("电子小票", i.getStringExtra("titles"));
        String url = i.getStringExtra("url");
        assertTrue(url, url.matches("http://ebill\\.example/wholesale/wholesale-ebill\\?tk=\\w+"));
    }
}
