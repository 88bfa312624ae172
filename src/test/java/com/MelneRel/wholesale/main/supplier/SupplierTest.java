/*
 * Drives the supplier screens under Robolectric against the in-memory SupplierArea and GoodsArea.
 * It covers listing and filtering suppliers, adding and editing them, paying debts, buying goods
 * on credit or by SKU and quick amount, and querying, paying and cancelling purchase orders.
 * Suppliers and owing purchases are seeded straight into the shared maps by the helpers, then the
 * screens are driven with clicks, popupView, pay and next(). Money fields are in cents: a purchase
 * of 20000 with 5000 received owes 150, and paying 50 raises receives to 10000. As the assertions
 * show, state 22 marks an owing purchase, 80 one fully paid and 0 one cancelled.
 */
package com.MelneRel.wholesale.main.supplier;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.supplier.activity.SupplierActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierAddActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierDetailActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierEditActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierHistoryActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierQueryActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierQueryDetailActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierRepayActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesDetailActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesDetailSkuActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesQuickActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesReceiptActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierSalesSuccessActivity;
import com.MelneRel.wholesale.main.supplier.activity.SupplierUnpaidActivity;
import com.MelneRel.wholesale.server.GoodsArea;
import com.MelneRel.wholesale.server.SupplierArea;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.upyun.library.common.UploadManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SupplierTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
    }

    /**
     * nanoTime keeps the ids of several suppliers in one run apart; status 1 shows as enabled and
     * 0 as stopped.
     */
    private static SupplierArea.Supplier supplier(String name, int status) {
        SupplierArea.Supplier s = new SupplierArea.Supplier();
        s.supplierId = "T" + System.nanoTime();
        s.name = name;
        s.phone = "13700000000";
        s.status = status;
        s.createdAt = "2024-01-01 09:00:00";
        SupplierArea.SUPPLIERS.put(s.supplierId, s);
        return s;
    }

    private static SupplierArea.Supplier named(String name) {
        // Linear scan over all suppliers; returns the first one with that name, or null.
        for (SupplierArea.Supplier s : SupplierArea.SUPPLIERS.values()) if (s.name.equals(name)) return s;
        return null;
    }

    /** A purchase of today that still owes payments - receives. */
    private static SupplierArea.Purchase owing(SupplierArea.Supplier s, String orderNo, long payments, long receives) {
        // Dated now so it falls inside the screens' current period; payable equals payments, and
        // inserting at index 0 puts it first in the shared list.
        SupplierArea.Purchase p = new SupplierArea.Purchase();
        p.orderNo = orderNo;
        p.supplierId = s.supplierId;
        p.supplierName = s.name;
        p.saleTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        p.payable = p.payments = payments;
        p.receives = receives;
        p.state = 22;
        SupplierArea.PURCHASES.add(0, p);
        return p;
    }

    private static View supplierRow(SupplierActivity list, String name) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rvSupplier);
        // Waits until a row shows the name, then returns that row's view.
        return row(rv, waitRow(rv, R.id.tvName, name));
    }

    private static SupplierDetailActivity detail(String name) throws Exception {
        // A fresh list is built so suppliers seeded just before show up; the wait covers the
        // detail loading asynchronously.
        SupplierActivity list = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        supplierRow(list, name).performClick();
        SupplierDetailActivity detail = next(SupplierDetailActivity.class);
        until(() -> name.equals(text(detail, R.id.tvName)));
        return detail;
    }

    @Test
    public void listAndFilterSuppliers() throws Exception {
        // The list first shows an enabled supplier; the filter popup's stop option then shows only
        // stopped ones, whose rows hide the purchase entry.
        supplier("停用的供应商", 0);
        SupplierActivity list = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        supplierRow(list, "南城批发部");
        click(list, R.id.ivFilter);
        popupView(R.id.tvStop).performClick();
        popupView(R.id.tvConfirm).performClick();
        View row = supplierRow(list, "停用的供应商");
        assertEquals(View.GONE, row.findViewById(R.id.rlSales).getVisibility());
        assertEquals("（停用）", text(list, R.id.tvSumDesc));
        RecyclerView rv = list.findViewById(R.id.rvSupplier);
        for (int i = 0; i < count(rv); i++) assertNotEquals("南城批发部", text(row(rv, i), R.id.tvName));
    }

    @Test
    public void addAndEditSupplierRefusingAnEmptyName() throws Exception {
        SupplierActivity list = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        click(list, R.id.ivAdd);
        SupplierAddActivity add = next(SupplierAddActivity.class);
        // An empty name is refused with a toast and the screen stays open.
        click(add, R.id.tvConfirm);
        waitToast("请输入供应商名称");
        type(add, R.id.etName, "东方商贸");
        type(add, R.id.etContextMan, "陈经理");
        type(add, R.id.etPhone, "13711112222");
        // The picked photo is uploaded under UploadManager.ROOT at a path starting with
        // /supplier/, and that path is stored on the supplier.
        albumPhoto(add);
        click(add, R.id.tvConfirm);
        until(add::isFinishing);
        SupplierArea.Supplier s = named("东方商贸");
        assertTrue(s.pictures.get(0).startsWith("/supplier/"));
        assertTrue(new File(UploadManager.ROOT, s.pictures.get(0)).isFile());
        assertEquals("陈经理", s.contacts);
        // A new supplier is enabled (status 1).
        assertEquals(1, s.status);
        supplierRow(list, "东方商贸").performClick();
        SupplierDetailActivity detail = next(SupplierDetailActivity.class);
        until(() -> "启用".equals(text(detail, R.id.tvStatus)));
        click(detail, R.id.txtTitleRightName);
        SupplierEditActivity edit = next(SupplierEditActivity.class);
        assertEquals("13711112222", text(edit, R.id.etPhone));
        type(edit, R.id.etPhone, "13711113333");
        // Checking cbStop saves status 0, and the open detail screen shows 停用.
        click(edit, R.id.cbStop);
        click(edit, R.id.tvConfirm);
        until(edit::isFinishing);
        assertEquals("13711113333", s.phone);
        assertEquals(0, s.status);
        until(() -> "停用".equals(text(detail, R.id.tvStatus)));
    }

    @Test
    public void supplierDebtsArePaid() throws Exception {
        SupplierArea.Supplier s = supplier("欠款供应商", 1);
        // Owes 20000 - 5000 = 15000 cents, one open order.
        SupplierArea.Purchase p = owing(s, "CG-T-DEBT", 20000, 5000);
        SupplierDetailActivity detail = detail("欠款供应商");
        until(() -> "1张单据".equals(text(detail, R.id.tvDebt)));
        assertEquals("1", text(detail, R.id.tvTotalCnt));
        click(detail, R.id.llDebt);
        SupplierUnpaidActivity unpaid = next(SupplierUnpaidActivity.class);
        RecyclerView rv = unpaid.findViewById(R.id.rvUnpaid);
        row(rv, waitRow(rv, R.id.tvOrderNo, "CG-T-DEBT")).findViewById(R.id.rlSelect).performClick();
        click(unpaid, R.id.btnMemberRepaymentRepay);
        // 200 is over the 150 owed and is refused; 50 is accepted, so receives goes from 5000 to
        // 10000.
        type(popup().getContentView(), R.id.etPrice, "200");
        popupView(R.id.tvConfirm).performClick();
        waitToast("付款金额不能大于欠款");
        type(popup().getContentView(), R.id.etPrice, "50");
        popupView(R.id.tvConfirm).performClick();
        until(unpaid::isFinishing);
        assertEquals(10000, p.receives);

        // A null orderNo with unpaidMoney 100.0 opens the all-debts view for the remaining 10000
        // cents; paying it all brings receives to 20000 and state to 80.
        android.os.Bundle data = bundle(null, s.supplierId);
        data.putDouble("unpaidMoney", 100.0);
        SupplierUnpaidActivity all = Robolectric.buildActivity(SupplierUnpaidActivity.class, new Intent().putExtra("data", data)).setup().get();
        click(all, R.id.tvRepay);
        popupView(R.id.tvConfirm).performClick();
        until(() -> p.receives == 20000);
        assertEquals(80, p.state);
        until(() -> "0张单据".equals(text(detail, R.id.tvDebt)));
        click(all, R.id.txtTitleRightName);
        SupplierRepayActivity payments = next(SupplierRepayActivity.class);
        RecyclerView list = payments.findViewById(R.id.rvRepay);
        // The two payments, 50 and then 100, give two rows.
        until(() -> count(list) == 2);
    }

    @Test
    public void purchaseGoodsOnCredit() throws Exception {
        // get() throws if the seeded goods lack this item.
        GoodsArea.Goods tea = GoodsArea.GOODS.values().stream().filter(g -> g.name.equals("绿茶500ml")).findFirst().get();
        SupplierArea.Supplier s = supplier("进货供应商", 1);
        SupplierActivity list = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        supplierRow(list, "进货供应商").findViewById(R.id.rlSales).performClick();
        SupplierSalesActivity sales = next(SupplierSalesActivity.class);
        RecyclerView goods = sales.findViewById(R.id.rvGoods);
        Thread.sleep(1100);
        row(goods, waitRow(goods, R.id.tvName, "绿茶500ml")).performClick();
        SupplierSalesDetailActivity detail = next(SupplierSalesDetailActivity.class);
        type(detail, R.id.etPrice, "2.5");
        type(detail, R.id.etNumber, "3");
        click(detail, R.id.tvConfirm);
        // After the first add the cart holds one item of quantity 3.
        assertEquals("商品 1  数量 3", text(sales, R.id.tvBuyQuantity));
        Thread.sleep(1100);
        row(goods, waitRow(goods, R.id.tvName, "绿茶500ml")).performClick();
        SupplierSalesDetailActivity again = next(SupplierSalesDetailActivity.class);
        // Reopening the item shows its quantity in the cart, and the new value 4.5 replaces it
        // rather than adding to it.
        assertEquals("3", text(again, R.id.etNumber));
        type(again, R.id.etNumber, "4.5");
        click(again, R.id.tvConfirm);

        click(sales, R.id.tvReceipt);
        SupplierSalesReceiptActivity receipt = next(SupplierSalesReceiptActivity.class);
        click(receipt, R.id.tvReceipt);
        pay("欠款");
        SupplierSalesSuccessActivity done = next(SupplierSalesSuccessActivity.class);
        assertEquals("欠款 · 付款成功", text(done, R.id.tvPayType));
        SupplierArea.Purchase p = SupplierArea.PURCHASES.get(0);
        assertEquals(s.supplierId, p.supplierId);
        // 2.5 × 4.5 = 11.25, so 1125 cents; on credit nothing is received, and the stock-in order
        // carries the fractional quantity 4.5.
        assertEquals(1125, p.payments);
        assertEquals(0, p.receives);
        // the line amount is the price times the fractional quantity: no discount appears
        assertEquals(1125, p.items.get(0).amounts);
        assertEquals(p.payments, p.payable);
        GoodsArea.Order in = GoodsArea.ORDERS.stream().filter(o -> o.in && o.orderNo.equals(p.orderNo)).findFirst().get();
        assertEquals(tea.gid, in.lines.get(0).gid);
        assertEquals(4.5, in.lines.get(0).qty, 0);
        // The cart bar is hidden once the purchase is done.
        assertEquals(View.GONE, sales.findViewById(R.id.rlBuyCart).getVisibility());
    }

    @Test
    public void purchaseSkusAndQuickAmount() throws Exception {
        // With isExtend 1 the goods open the SKU screen; both SKUs cost 20 and differ only in
        // colour.
        GoodsArea.Goods shirt = new GoodsArea.Goods();
        shirt.gid = GoodsArea.newId();
        shirt.name = "进货T恤";
        shirt.isExtend = 1;
        for (String colour : new String[]{"红色", "黑色"}) {
            GoodsArea.Sku k = new GoodsArea.Sku();
            k.gsId = GoodsArea.newId();
            k.costPrice = 20;
            GoodsArea.Attr a = new GoodsArea.Attr();
            a.gaVName = colour;
            k.attrs.add(a);
            shirt.skus.add(k);
        }
        GoodsArea.GOODS.put(shirt.gid, shirt);
        SupplierArea.Supplier s = supplier("服装供应商", 1);
        SupplierActivity list = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        supplierRow(list, "服装供应商").findViewById(R.id.rlSales).performClick();
        SupplierSalesActivity sales = next(SupplierSalesActivity.class);
        RecyclerView goods = sales.findViewById(R.id.rvGoods);
        Thread.sleep(1100);
        row(goods, waitRow(goods, R.id.tvName, "进货T恤")).performClick();
        SupplierSalesDetailSkuActivity sku = next(SupplierSalesDetailSkuActivity.class);
        // The quantity popup sets 2 for every SKU: 2 SKUs × 2 = 4, shown as two items with
        // quantity 4.
        click(sku, R.id.tvQuantitySku);
        type(popup().getContentView(), R.id.etPrice, "2");
        popupView(R.id.tvConfirm).performClick();
        assertEquals("4", text(sku, R.id.tvNumber));
        click(sku, R.id.tvConfirm);
        assertEquals("商品 2  数量 4", text(sales, R.id.tvBuyQuantity));

        // The quick amount screen refuses an empty amount; 88 in cash gives 8800 cents paid and
        // received, so the order is closed at state 80.
        click(sales, R.id.tvQuick);
        SupplierSalesQuickActivity quick = next(SupplierSalesQuickActivity.class);
        click(quick, R.id.tvConfirm);
        waitToast("请输入收款金额");
        type(quick, R.id.etPrice, "88");
        click(quick, R.id.tvConfirm);
        pay("现金");
        next(SupplierSalesSuccessActivity.class);
        SupplierArea.Purchase p = SupplierArea.PURCHASES.get(0);
        assertEquals(s.supplierId, p.supplierId);
        assertEquals(8800, p.payments);
        assertEquals(8800, p.receives);
        assertEquals(80, p.state);
    }

    @Test
    public void queryPayAndCancelPurchaseOrders() throws Exception {
        SupplierArea.Supplier s = supplier("查询供应商", 1);
        // Both orders belong to one supplier and either may open first, so the shown one is picked
        // by its serial.
        SupplierArea.Purchase owed = owing(s, "CG-T-Q1", 3000, 0);
        SupplierArea.Purchase other = owing(s, "CG-T-Q2", 4000, 0);
        SupplierQueryActivity query = Robolectric.buildActivity(SupplierQueryActivity.class).setup().get();
        RecyclerView rv = query.findViewById(R.id.rvSalesList);
        row(rv, waitRow(rv, R.id.tvSupplier, "查询供应商")).performClick();
        SupplierQueryDetailActivity first = next(SupplierQueryDetailActivity.class);
        until(() -> text(first, R.id.tvSerial).startsWith("CG-T-Q"));
        SupplierArea.Purchase shown = text(first, R.id.tvSerial).equals("CG-T-Q1") ? owed : other;
        click(first, R.id.tvConfirm);
        pay("现金");
        // Paying in cash turns the button into 已付款 and makes receives equal payments.
        until(() -> "已付款".equals(text(first, R.id.tvConfirm)));
        assertEquals(shown.payments, shown.receives);
        assertEquals(80, shown.state);

        SupplierArea.Purchase left = shown == owed ? other : owed;
        // The other order is opened directly from a bundle; cancelling it goes through two popups
        // and closes the screen with state 0.
        SupplierQueryDetailActivity second = Robolectric.buildActivity(SupplierQueryDetailActivity.class,
                new Intent().putExtra("data", bundle(left.orderNo, s.supplierId))).setup().get();
        until(() -> left.orderNo.equals(text(second, R.id.tvSerial)));
        click(second, R.id.txtTitleRightName_image);
        popupView(R.id.tvCancel).performClick();
        popupView(R.id.tvConfirm).performClick();
        until(second::isFinishing);
        assertEquals(0, left.state);

        SupplierDetailActivity detail = detail("查询供应商");
        click(detail, R.id.llHistory);
        SupplierHistoryActivity history = next(SupplierHistoryActivity.class);
        RecyclerView orders = history.findViewById(R.id.rvMemberSalesList);
        waitRow(orders, R.id.tvSupplier, "查询供应商");
        // With one order paid and the other cancelled, the history shows exactly one row for this
        // supplier.
        until(() -> count(orders) == 1);

        // a purchase whose goods are already in stock can't be cancelled
        SupplierArea.Purchase stocked = owing(s, "CG-T-Q3", 1000, 0);
        // A stock-in order with the same number and shipState 80 marks the goods as received;
        // cancelling then fails, the loading popup closes, state stays 22 and the screen stays
        // open.
        GoodsArea.newOrder(true, "CG-T-Q3", "").shipState = 80;
        SupplierQueryDetailActivity third = Robolectric.buildActivity(SupplierQueryDetailActivity.class,
                new Intent().putExtra("data", bundle("CG-T-Q3", s.supplierId))).setup().get();
        until(() -> "CG-T-Q3".equals(text(third, R.id.tvSerial)));
        click(third, R.id.txtTitleRightName_image);
        popupView(R.id.tvCancel).performClick();
        popupView(R.id.tvConfirm).performClick();
        android.widget.PopupWindow loading = popup();
        until(() -> !loading.isShowing());
        assertEquals(22, stocked.state);
        assertFalse(third.isFinishing());
    }

    /**
     * orderNo may be null, which the unpaid screen takes as all of the supplier's debts.
     */
    private static android.os.Bundle bundle(String orderNo, String supplierId) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString("orderNo", orderNo);
        b.putString("supplierId", supplierId);
        return b;
    }
}
