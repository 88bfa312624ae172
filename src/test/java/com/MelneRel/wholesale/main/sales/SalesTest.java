/*
 * Drives the sales tab of the main screen end to end. The tests build a cart from categories,
 * search, barcode scan and SKUs, then pick a customer and price level. They check out by cash, by
 * scanned code and by quick sale, and they hold, retrieve and drop tickets. They also edit and
 * copy an existing order, and check the refusals for an empty cart, a missing permission and
 * credit for a walk-in customer. setUp logs in, snapshots every goods' stock and the sale count,
 * names two price levels, grants the camera and seeds a two-colour T-shirt. tearDown undoes all of
 * this, removing the sales added at the front of SalesArea.SALES together with their goods orders
 * and debts. Each test starts from openSales; the other screens are built from the intents the app
 * started, and their results are handed back with receiveResult.
 */
package com.MelneRel.wholesale.main.sales;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.main.activity.MainActivity;
import com.MelneRel.wholesale.main.sales.activity.BuyCartActivity;
import com.MelneRel.wholesale.main.sales.activity.EditTextAreaActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesDetailSkuActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesMemberActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesReceiptActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesSuccessActivity;
import com.MelneRel.wholesale.main.sales.activity.ScanActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesFailActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesQuickActivity;
import com.MelneRel.wholesale.main.sales.activity.SalesThirdActivity;
import com.MelneRel.wholesale.main.query.activity.QueryDetailActivity;
import com.MelneRel.wholesale.main.ticket.activity.TicketActivity;
import com.MelneRel.wholesale.common.AppRunCache;
import android.os.Bundle;
import org.robolectric.shadows.ShadowToast;
import com.MelneRel.wholesale.server.AccountArea;
import com.MelneRel.wholesale.server.GoodsArea;
import com.MelneRel.wholesale.server.MemberArea;
import com.MelneRel.wholesale.server.SalesArea;
import com.MelneRel.wholesale.utils.StringFormatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.MelneRel.wholesale.TestSupport.settle;
import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalesTest {
    /**
     * Returned by keep(boss) in setUp and run first in tearDown.
     */
    private Runnable restore;
    /**
     * Holds each goods' stock at setUp, keyed by the goods object itself. tearDown writes every
     * value back, and the tests assert against it as deltas; for example, stock.get(water) - 2
     * after selling two.
     */
    private final Map<GoodsArea.Goods, Double> stock = new HashMap<>();
    private GoodsArea.Goods water, shirt;
    /**
     * SALES size at setUp. New sales go in at index 0, so tearDown removes from the front until
     * the size is back to this.
     */
    private int salesBefore;
    private MainActivity main;
    /**
     * Kept so that editAndCopyAnOrder can deliver intents to the running main screen through
     * newIntent.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> mainController;
    /**
     * Root view of the sales fragment. tap and the cart helpers look up ids inside it.
     */
    private View sales;

    @Before
    public void setUp() throws Exception {
        AccountArea.User boss = TestSupport.loggedIn();
        restore = keep(boss);
        // Of the three pricing slots, the first two get names and state 1 and the third gets an
        // empty name and state 0. customerAndPriceLevel then expects a rank-1 customer to show
        // 批发价.
        String[] levels = {"零售价", "批发价", ""};
        for (int i = 0; i < 3; i++) {
            boss.shop.pricings.get(i).addProperty("name", levels[i]);
            boss.shop.pricings.get(i).addProperty("state", i < 2 ? 1 : 0);
        }
        // The scanning tests build camera screens, so the permission is granted to the application
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (GoodsArea.Goods g : GoodsArea.GOODS.values()) {
            stock.put(g, g.quantity);
            if (g.name.equals("农夫山泉550ml")) water = g;
        }
        salesBefore = SalesArea.SALES.size();
        // A goods with isExtend 1 and two SKUs, red then black, each holding 10 and each with a
        // barcode of 69 plus its id. fillCart opens it through the SKU screen rather than the
        // plain detail.
        shirt = new GoodsArea.Goods();
        shirt.gid = GoodsArea.newId();
        shirt.name = "销售T恤" + shirt.gid;
        shirt.isExtend = 1;
        shirt.price = 30;
        for (String colour : new String[]{"红色", "黑色"}) {
            GoodsArea.Sku k = new GoodsArea.Sku();
            k.gsId = GoodsArea.newId();
            k.quantity = 10;
            k.barcode = "69" + k.gsId;
            GoodsArea.Attr a = new GoodsArea.Attr();
            a.gaVName = colour;
            k.attrs.add(a);
            shirt.skus.add(k);
        }
        // Registered under a fresh gid so that tearDown can remove exactly this entry.
        GoodsArea.GOODS.put(shirt.gid, shirt);
    }

    @After
    public void tearDown() {
        restore.run();
        GoodsArea.GOODS.remove(shirt.gid);
        for (Map.Entry<GoodsArea.Goods, Double> e : stock.entrySet()) e.getKey().quantity = e.getValue();
        // A sale added during the test sits before the earlier ones, so removing index 0 takes the
        // newest first. Its goods orders and debts are matched by its order number.
        while (SalesArea.SALES.size() > salesBefore) {
            String orderNo = SalesArea.SALES.remove(0).orderNo;
            GoodsArea.ORDERS.removeIf(o -> o.orderNo.equals(orderNo));
            MemberArea.debts.removeIf(d -> d.orderNo.equals(orderNo));
        }
        SalesArea.TICKETS.clear();
        // Members made by editAndCopyAnOrder carry the SAL prefix.
        MemberArea.members.values().removeIf(m -> m.memberId.startsWith("SAL"));
    }

    private void openSales() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // fmSales is read by reflection; its view exists once setup() has run the activity through
        // its lifecycle.
        sales = ((android.support.v4.app.Fragment) field(main, "fmSales")).getView();
        // Waiting for the water row makes sure the goods list has loaded before the test acts.
        goodsRow("农夫山泉550ml");
        settle();
    }

    private void tap(int id) {
        sales.findViewById(id).performClick();
        // Runs the queued main-looper tasks, so the work a click posts has finished before the
        // next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so the field must be declared by that
        // exact class, not by a superclass.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private RecyclerView goods() {
        return sales.findViewById(R.id.rvGoods);
    }

    private View goodsRow(String name) throws Exception {
        return row(goods(), waitRow(goods(), R.id.tvName, name));
    }

    private String cartText() {
        return ((android.widget.TextView) sales.findViewById(R.id.tvBuyQuantity)).getText().toString();
    }

    private void search(String text) {
        ((android.widget.TextView) sales.findViewById(R.id.etSearch)).setText(text);
        later();
    }

    /** Water x2 through its detail screen, red T-shirt x1 through the SKU screen. */
    private void fillCart() throws Exception {
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity detail = next(SalesDetailActivity.class);
        // The pricing name appears once the detail has loaded, so the quantity is typed only after
        // that.
        until(() -> !text(detail, R.id.tvPricingName).isEmpty());
        type(detail, R.id.etMultiQuantity, "2");
        click(detail, R.id.tvConfirm);
        goodsRow(shirt.name).performClick();
        SalesDetailSkuActivity sku = next(SalesDetailSkuActivity.class);
        RecyclerView skus = sku.findViewById(R.id.rvSku);
        // One add on row 0, the red SKU, brings the cart to 2 goods and 3 units: 2 water plus 1
        // shirt.
        row(skus, 0).findViewById(R.id.ivAdd).performClick();
        click(sku, R.id.tvConfirm);
    }

    @Test
    public void buildCartFromCategoriesSearchScanAndSkus() throws Exception {
        openSales();
        RecyclerView categories = sales.findViewById(R.id.rvCategory);
        row(categories, waitRow(categories, R.id.tvName, "饮料")).performClick();
        // just the category's goods: the seeded two and any an earlier test added to it
        int id = GoodsArea.CATEGORIES.values().stream().filter(c -> c.name.equals("饮料")).findFirst().get().id;
        // Goods belong to the category through maxId, so the expected count is taken from the live
        // goods map.
        long drinks = GoodsArea.GOODS.values().stream().filter(g -> g.maxId == id).count();
        until(() -> count(goods()) == drinks);
        assertEquals("¥2.00", text(goodsRow("农夫山泉550ml"), R.id.tvPrice));
        // Row 0 is a category whose list also includes the new shirt.
        row(categories, 0).performClick();
        goodsRow(shirt.name);

        fillCart();
        assertEquals("商品 2  数量 3", cartText());

        // a line opened again keeps its quantity; a bigger unit from the dialog counts in its factor
        search("农夫");
        until(() -> count(goods()) == 1);
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity again = next(SalesDetailActivity.class);
        assertEquals("2", text(again, R.id.etMultiQuantity));
        // In the unit dialog, position 1 is 箱. After choosing it and typing 1, the water line
        // counts 1, so the cart shows 2 goods and 2 units.
        click(again, R.id.tvMulti1);
        android.app.Dialog units = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.GridView unitRows = units.findViewById(R.id.gvUnit);
        unitRows.performItemClick(null, 1, 1);
        units.findViewById(R.id.btnConfirm).performClick();
        assertEquals("箱", text(again, R.id.tvMulti2));
        type(again, R.id.etMultiQuantity, "1");
        click(again, R.id.tvConfirm);
        assertEquals("商品 2  数量 2", cartText());

        // scanning a SKU's barcode finds its goods
        tap(R.id.ivScan);
        Intent scanIntent = started();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        cn.bingoogolapple.qrcode.zxing.ZXingView camera = scan.findViewById(R.id.zbarview);
        // Decoding a generated 600x200 image of the black SKU's barcode checks the decoder, and it
        // also makes the scan screen finish with that code as its result.
        assertEquals(shirt.skus.get(1).barcode, camera.decodeQRCode(StringFormatUtils.creatBarcode(shirt.skus.get(1).barcode, 600, 200)));
        assertTrue(scan.isFinishing());
        // The scan was started for a result from main, so the result goes back to main. The goods
        // list then narrows to the shirt alone.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        later();
        until(() -> count(goods()) == 1 && text(row(goods(), 0), R.id.tvName).equals(shirt.name));

        tap(R.id.rlBuyCart);
        BuyCartActivity cart = next(BuyCartActivity.class);
        RecyclerView lines = cart.findViewById(R.id.rvGoods);
        assertEquals("农夫山泉550ml", text(row(lines, 0), R.id.tvName));
        assertEquals(shirt.name + " 红色", text(row(lines, 1), R.id.tvName));
        // Subtracting the only red shirt removes that line, leaving one kind of goods and 1 unit.
        row(lines, 1).findViewById(R.id.ivSubtract).performClick();
        assertEquals("1种商品", text(cart, R.id.tvCount));
        assertEquals("商品 1  数量 1", cartText());
    }

    /** Opens the screen the app started for a result, and hands its result back to the main screen. */
    private <T extends Activity> T forResult(Activity caller, Class<T> type, java.util.function.Consumer<T> use) throws Exception {
        Intent i = started();
        assertEquals(type.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, i).setup().get();
        use.accept(a);
        // The result code and data are read after use has run, so use must have made the screen
        // set its result.
        shadowOf(caller).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    @Test
    public void customerAndPriceLevel() throws Exception {
        // Takes whichever member the map yields first and gives it rank 1 for the test. finally
        // restores the rank even when an assertion fails.
        MemberArea.Member zhang = MemberArea.members.values().iterator().next();
        Integer rank = zhang.memberRankId;
        zhang.memberRankId = 1;
        try {
            openSales();
            tap(R.id.llMemberSelect);
            forResult(main, SalesMemberActivity.class, pick -> {
                try {
                    RecyclerView members = pick.findViewById(R.id.rvMember);
                    row(members, waitRow(members, R.id.tvItemMemberListName, zhang.memberName)).performClick();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            until(() -> (zhang.memberName + "-批发价").equals(text(sales, R.id.tvMemberName)));
            // At the wholesale level the water costs 1.80 instead of the 2.00 retail price.
            until(() -> "¥1.80".equals(text(goodsRow("农夫山泉550ml"), R.id.tvPrice)));

            tap(R.id.llMultiSelect);
            RecyclerView levels = (RecyclerView) popupView(R.id.gvPayment);
            // Picking level 0 from the popup switches back to 2.00 retail while keeping the
            // customer. Deselecting the customer then shows the walk-in label.
            row(levels, 0).performClick();
            until(() -> text(sales, R.id.tvMemberName).startsWith(zhang.memberName));
            until(() -> "¥2.00".equals(text(goodsRow("农夫山泉550ml"), R.id.tvPrice)));
            tap(R.id.ivMemberDeselect);
            until(() -> "散客".equals(text(sales, R.id.tvMemberName)));
        } finally {
            zhang.memberRankId = rank;
        }
    }

    private SalesArea.Sale latest() {
        return SalesArea.SALES.get(0);
    }

    @Test
    public void checkOutAndPayCash() throws Exception {
        openSales();
        fillCart();
        tap(R.id.tvReceipt);
        SalesReceiptActivity receipt = next(SalesReceiptActivity.class);
        assertEquals("共3件商品  本单合计", text(receipt, R.id.tvNumber));
        click(receipt, R.id.rlRemark);
        forResult(receipt, EditTextAreaActivity.class, edit -> {
            type(edit, R.id.etEditTextArea, "送货上门");
            click(edit, R.id.txtTitleRightName);
        });
        assertEquals("送货上门", text(receipt, R.id.tvRemark));
        // The edit takes money off the total. "." alone changes nothing and shows 34 (2 x 2.00
        // water + 30.00 shirt), while 4 brings it to 30. The sale keeps payable 3400 and payments
        // 3000, in cents.
        type(receipt, R.id.etEditPrice, ".");
        later();
        assertEquals("34", text(receipt, R.id.tvAmount));
        type(receipt, R.id.etEditPrice, "4");
        later();
        assertEquals("30", text(receipt, R.id.tvAmount));
        click(receipt, R.id.tvReceipt);
        pay("现金");
        SalesSuccessActivity done = next(SalesSuccessActivity.class);
        assertEquals("现金 · 收款成功", text(done, R.id.tvPayType));
        until(() -> sales.findViewById(R.id.rlBuyCart).getVisibility() == View.GONE);

        SalesArea.Sale sale = latest();
        assertEquals("送货上门", sale.remark);
        assertEquals(3400, sale.payable);
        assertEquals(3000, sale.payments);
        assertEquals(3000, sale.receives);
        // State 80 marks the finished cash sale, and its goods order is shipped with shipState 80.
        // Stock falls by 2 water and 1 red shirt.
        assertEquals(80, sale.state);
        assertEquals(stock.get(water) - 2, water.quantity, 0);
        assertEquals(9, shirt.skus.get(0).quantity, 0);
        assertEquals(80, GoodsArea.ORDERS.stream().filter(o -> o.orderNo.equals(sale.orderNo)).findFirst().get().shipState);
    }

    @Test
    public void scannedPayCode() throws Exception {
        openSales();
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity detail = next(SalesDetailActivity.class);
        until(() -> !text(detail, R.id.tvPricingName).isEmpty());
        click(detail, R.id.tvConfirm);
        tap(R.id.tvReceipt);
        SalesReceiptActivity receipt = next(SalesReceiptActivity.class);

        // the wallet has not paid this code: refused, nothing sold
        click(receipt, R.id.tvReceipt);
        pay("支付宝");
        Intent thirdIntent = started();
        org.robolectric.android.controller.ActivityController<SalesThirdActivity> thirdScreen = Robolectric.buildActivity(SalesThirdActivity.class, thirdIntent).setup();
        SalesThirdActivity third = thirdScreen.get();
        assertEquals("支付宝收款", text(third, R.id.txtTopTitleCenterName));
        cn.bingoogolapple.qrcode.core.QRCodeView camera = third.findViewById(R.id.zbarview);
        // Code 2800001 was never marked paid, so the sale stays at state 0 and no stock moves.
        camera.decodeQRCode(StringFormatUtils.creatBarcode("2800001", 600, 200));
        waitToast("用户未完成付款");
        assertEquals(stock.get(water), water.quantity, 0);
        assertEquals(0, latest().state);

        // the same screen takes a code the wallet has paid
        later();
        // Marking the code paid before decoding lets the same screen succeed: 2.00 for the one
        // water, state 80 and stock down by 1.
        SalesArea.markPaid("2800002");
        camera.decodeQRCode(StringFormatUtils.creatBarcode("2800002", 600, 200));
        SalesSuccessActivity done = next(SalesSuccessActivity.class);
        assertEquals("2.00", text(done, R.id.tvAmount));
        thirdScreen.pause().stop();
        assertEquals(80, latest().state);
        assertEquals(stock.get(water) - 1, water.quantity, 0);

        // no answer within 60 s ends in the fail screen
        SalesThirdActivity slow = Robolectric.buildActivity(SalesThirdActivity.class, thirdIntent).setup().get();
        synchronized (SalesArea.class) { // the server can't answer meanwhile
            ((cn.bingoogolapple.qrcode.core.QRCodeView) slow.findViewById(R.id.zbarview)).decodeQRCode(StringFormatUtils.creatBarcode("2800003", 600, 200));
            // The main looper is advanced 61 s while the server's class lock is held, so the 60 s
            // timeout fires first and starts the fail screen.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        }
        assertEquals(SalesFailActivity.class.getName(), started().getComponent().getClassName());

        // "record only" books it as 支付宝记账
        SalesThirdActivity record = Robolectric.buildActivity(SalesThirdActivity.class, thirdIntent).setup().get();
        // The title's right button records the payment without a scan. Its result goes to the
        // receipt screen, which started the scan screen, and the sale is booked with pay type 6.
        click(record, R.id.txtTitleRightName);
        shadowOf(receipt).receiveResult(thirdIntent, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        SalesSuccessActivity booked = next(SalesSuccessActivity.class);
        assertEquals("支付宝记账 · 收款成功", text(booked, R.id.tvPayType));
        assertEquals("6", latest().payType);
    }

    @Test
    public void quickSale() throws Exception {
        openSales();
        tap(R.id.tvQuick);
        SalesQuickActivity quick = next(SalesQuickActivity.class);
        click(quick, R.id.tvConfirm);
        // Confirming with no amount is refused with a toast, and nothing is sold.
        waitToast("请输入收款金额");
        type(quick, R.id.etPrice, "88");
        click(quick, R.id.tvConfirm);
        pay("银行卡");
        SalesSuccessActivity done = next(SalesSuccessActivity.class);
        assertEquals("银行卡 · 收款成功", text(done, R.id.tvPayType));
        SalesArea.Sale sale = latest();
        // The typed 88 becomes 8800 cents on a single line named 快捷销售. The state assertion's
        // message carries receives, pay type and order number for diagnosis.
        assertEquals(8800, sale.payments);
        assertEquals("快捷销售", sale.lines.get(0).display);
        assertEquals(sale.receives + " " + sale.payType + " " + sale.orderNo, 80, sale.state);
    }

    @Test
    public void holdRetrieveAndDropTickets() throws Exception {
        // Cleared first, so the counts of 1 and 0 below belong to this test alone.
        SalesArea.TICKETS.clear();
        openSales();
        fillCart();
        tap(R.id.tvTicket);
        waitToast("挂单成功");
        // Holding the ticket empties the cart, which hides the cart bar, and the ticket is named
        // after the walk-in customer.
        until(() -> sales.findViewById(R.id.rlBuyCart).getVisibility() == View.GONE);
        assertEquals(1, SalesArea.TICKETS.size());
        assertEquals("散客", SalesArea.TICKETS.get(0).ticketName);

        tap(R.id.tvTicketGet);
        TicketActivity tickets = next(TicketActivity.class);
        RecyclerView rows = tickets.findViewById(R.id.rvTicket);
        until(() -> count(rows) == 1);
        assertEquals("散客", text(row(rows, 0), R.id.tvTicketName));
        // Retrieving the ticket restores the full cart of 2 goods and 3 units.
        row(rows, 0).findViewById(R.id.tvConfirm).performClick();
        assertEquals("商品 2  数量 3", cartText());

        // the retrieved ticket is updated, not added again; a line of 1 箱 is held at the price of 1 箱
        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity detail = next(SalesDetailActivity.class);
        click(detail, R.id.tvMulti1);
        android.app.Dialog units = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.GridView) units.findViewById(R.id.gvUnit)).performItemClick(null, 1, 1);
        units.findViewById(R.id.btnConfirm).performClick();
        type(detail, R.id.etMultiQuantity, "1");
        click(detail, R.id.tvConfirm);
        tap(R.id.tvTicket);
        waitToast("修改挂单成功");
        assertEquals(1, SalesArea.TICKETS.size());
        // The first item of the held cart's JSON is the water line.
        com.google.gson.JsonObject line = SalesArea.TICKETS.get(0).cart.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, line.get("quantity").getAsDouble(), 0);
        assertEquals(line.get("dctprice").getAsLong(), line.get("amounts").getAsLong());

        tap(R.id.tvTicketGet);
        TicketActivity again = next(TicketActivity.class);
        RecyclerView list = again.findViewById(R.id.rvTicket);
        until(() -> count(list) == 1);
        // tvActiveTime is clicked before rlDelete on the same row; afterwards both the list and
        // TICKETS are empty.
        row(list, 0).findViewById(R.id.tvActiveTime).performClick();
        row(list, 0).findViewById(R.id.rlDelete).performClick();
        until(() -> count(list) == 0);
        assertTrue(SalesArea.TICKETS.isEmpty());
    }

    @Test
    public void editAndCopyAnOrder() throws Exception {
        // Sets up an order that is owed in full: 2 water at 200 cents, nothing received, state 22.
        // Its SAL-prefixed member is removed in tearDown.
        MemberArea.Member zhang = new MemberArea.Member();
        zhang.memberId = "SAL" + System.nanoTime();
        zhang.memberNo = zhang.memberId;
        zhang.memberName = "销售客户";
        zhang.memberPhone = "13600000001";
        MemberArea.members.put(zhang.memberId, zhang);
        SalesArea.Sale sale = new SalesArea.Sale();
        sale.orderNo = "XS-T-" + System.nanoTime();
        sale.memberId = zhang.memberId;
        sale.memberName = zhang.memberName;
        sale.saleTime = "2024-05-01 10:00:00";
        sale.state = 22;
        sale.payType = "5";
        SalesArea.Line l = new SalesArea.Line();
        l.itemId = water.gid;
        l.unitId = "0";
        l.unitName = "个";
        l.display = water.name;
        l.quantity = l.baseQty = 2;
        l.price = 200;
        l.amounts = 400;
        sale.lines.add(l);
        sale.payable = sale.payments = 400;
        SalesArea.SALES.add(0, sale);
        MemberArea.sale(zhang.memberId, sale.orderNo, 400, 0);
        openSales();

        Bundle data = new Bundle();
        data.putString("orderNo", sale.orderNo);
        // The detail takes the order number inside a Bundle under the data extra.
        QueryDetailActivity order = Robolectric.buildActivity(QueryDetailActivity.class, new Intent().putExtra("data", data)).setup().get();
        until(() -> sale.orderNo.equals(text(order, R.id.tvSerial)));
        click(order, R.id.txtTitleRightName_image);
        popup().getContentView().findViewById(R.id.tvUpdate).performClick();
        Intent body = started();
        // The update entry starts main with the order. Delivering it through newIntent loads the
        // order's 2 water and its customer into the running cart.
        mainController.newIntent(body);
        until(() -> "商品 1  数量 2".equals(cartText()));
        until(() -> text(sales, R.id.tvMemberName).startsWith(zhang.memberName));

        goodsRow("农夫山泉550ml").performClick();
        SalesDetailActivity detail = next(SalesDetailActivity.class);
        until(() -> !text(detail, R.id.tvPricingName).isEmpty());
        // Raising 2 to 3 edits the same order rather than adding one: 3 units, payments 600, debt
        // 600, and stock lowered only by the 1 extra unit.
        type(detail, R.id.etMultiQuantity, "3");
        click(detail, R.id.tvConfirm);
        tap(R.id.tvReceipt);
        SalesReceiptActivity receipt = next(SalesReceiptActivity.class);
        click(receipt, R.id.tvReceipt);
        waitToast("订单修改成功");
        // After the edit the order's detail screen is started again.
        assertEquals(QueryDetailActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(3, sale.lines.get(0).quantity, 0);
        assertEquals(600, sale.payments);
        assertEquals(stock.get(water) - 1, water.quantity, 0);
        assertEquals(600, (long) MemberArea.debts.stream().filter(d -> d.orderNo.equals(sale.orderNo)).findFirst().get().payments);

        // copying makes a new sale of the same lines
        click(order, R.id.txtTitleRightName_image);
        popup().getContentView().findViewById(R.id.tvCopy).performClick();
        Intent copy = started();
        // the running main screen takes the copy (onNewIntent), no second empty one opens
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(copy.getComponent(), 0).launchMode);
        mainController.newIntent(copy);
        // The copy fills the cart with the edited order's 3 water.
        until(() -> "商品 1  数量 3".equals(cartText()));
    }

    @Test
    public void refusals() throws Exception {
        openSales();
        // Each entry point refuses an empty cart with the same toast. ShadowToast.reset clears the
        // recorded toasts, so each wait sees only the newest one.
        tap(R.id.tvReceipt);
        waitToast("您尚未选择任何商品");
        ShadowToast.reset();
        tap(R.id.tvTicket);
        waitToast("您尚未选择任何商品");
        ShadowToast.reset();
        tap(R.id.rlBuyCart);
        waitToast("您尚未选择任何商品");

        fillCart();
        // Without the orders.orders permission checkout is refused. The permission is added back
        // so the test can go on.
        AppRunCache.permissions.remove("orders.orders");
        tap(R.id.tvReceipt);
        waitToast("暂无此操作权限");
        AppRunCache.permissions.add("orders.orders");

        // a walk-in customer is not offered credit
        tap(R.id.tvReceipt);
        SalesReceiptActivity receipt = next(SalesReceiptActivity.class);
        click(receipt, R.id.tvReceipt);
        // payTypeNames lists the pay types offered; with no customer chosen, credit is not among
        // them.
        assertFalse(payTypeNames(payTypes()).contains("欠款"));
    }
}
