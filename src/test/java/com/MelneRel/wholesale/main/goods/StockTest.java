/*
 * Drives the stock screens under Robolectric and checks the GoodsArea objects that the screens
 * change. Each test builds its goods and orders through helpers, then acts on the screens with the
 * shared click, type, next and waitToast helpers. Because next() takes the most recently started
 * intent off the queue, every click that opens a screen must be followed by a matching next()
 * before another screen starts. Quantities and cost prices are asserted on the same
 * GoodsArea.Goods instance the test created.
 */
package com.MelneRel.wholesale.main.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.goods.activity.GoodsActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsDetailActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsInoutActivity;
import com.MelneRel.wholesale.main.goods.activity.GoodsPrintActivity;
import com.MelneRel.wholesale.main.inout.activity.InDetailActivity;
import com.MelneRel.wholesale.main.inout.activity.InoutActivity;
import com.MelneRel.wholesale.main.inout.activity.OutDetailActivity;
import com.MelneRel.wholesale.main.query.activity.BluetoothPrintDialog;
import com.MelneRel.wholesale.server.GoodsArea;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.goods.GoodsTest.*;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.member.Rows.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StockTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test so each screen opens with a logged-in user.
        TestSupport.loggedIn();
    }

    /**
     * Waits through waitRow until a row whose order-number text equals orderNo appears, then
     * returns that row's view. The row is looked up afresh on every call, so it can be used again
     * after the list reloads.
     */
    static View orderRow(InoutActivity list, String orderNo) throws Exception {
        RecyclerView rv = list.findViewById(R.id.rvInout);
        return row(rv, waitRow(rv, R.id.tvOrderNo, orderNo));
    }

    @Test
    public void confirmInAndOutOrdersChangesStock() throws Exception {
        // Stock starts at 10; the incoming order adds 6 and the outgoing one takes 4, so the
        // expected totals are 10 + 6 = 16 and then 16 - 4 = 12.
        GoodsArea.Goods g = goods("挂面", 10);
        GoodsArea.Order in = GoodsArea.newOrder(true, "IN" + g.gid, "采购入库").add(g.gid, 0, 6);
        GoodsArea.Order out = GoodsArea.newOrder(false, "OUT" + g.gid, "销售出库").add(g.gid, 0, 4);
        InoutActivity list = Robolectric.buildActivity(InoutActivity.class).setup().get();
        View row = orderRow(list, in.orderNo);
        assertEquals("待入库", text(row, R.id.tvState));
        assertEquals(g.name + " x6", text(row, R.id.tvDisplay));
        row.performClick();
        InDetailActivity inDetail = next(InDetailActivity.class);
        // The detail loads asynchronously, so confirming before the serial shows would act on an
        // empty screen.
        until(() -> in.orderNo.equals(text(inDetail, R.id.tvSerial)));
        assertEquals("采购入库", text(inDetail, R.id.tvRemark));
        click(inDetail, R.id.tvConfirm);
        // The first confirm only opens a popup; the popup's own tvConfirm is the click that
        // submits the order.
        popupView(R.id.tvConfirm).performClick();
        waitToast("入库成功");
        assertEquals(16, g.quantity, 0);
        // Row views are rebuilt when the list refreshes, so the row is looked up again inside the
        // wait.
        until(() -> "已入库".equals(text(orderRow(list, in.orderNo), R.id.tvState)));
        // Switches the list to outgoing orders so the OUT order's row can be found.
        click(list, R.id.tvOut);
        orderRow(list, out.orderNo).performClick();
        OutDetailActivity outDetail = next(OutDetailActivity.class);
        until(() -> out.orderNo.equals(text(outDetail, R.id.tvSerial)));
        click(outDetail, R.id.tvConfirm);
        popupView(R.id.tvConfirm).performClick();
        waitToast("出库成功");
        assertEquals(12, g.quantity, 0);
        // a confirmed order can't be confirmed again
        click(list, R.id.tvIn);
        orderRow(list, in.orderNo).performClick();
        InDetailActivity again = next(InDetailActivity.class);
        // On an order that is already confirmed, the confirm button shows the state instead of an
        // action and is disabled.
        until(() -> "已入库".equals(text(again, R.id.tvConfirm)));
        assertFalse(again.findViewById(R.id.tvConfirm).isEnabled());
    }

    /**
     * Opens the goods detail screen, then its in/out button, and returns the stock in/out screen
     * that this starts.
     */
    static GoodsInoutActivity inout(GoodsArea.Goods g) throws Exception {
        GoodsDetailActivity detail = open(g, GoodsDetailActivity.class);
        click(detail, R.id.tvGoodsDetailInout);
        return next(GoodsInoutActivity.class);
    }

    /**
     * Acts on whichever MaterialDialog opened last, so a password dialog must be showing when this
     * is called.
     */
    static void password(String pwd) {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getInputEditText().setText(pwd);
        d.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void manualStockInWithCostPasswordThenStockOut() throws Exception {
        GoodsArea.Goods g = goods("大米", 10);
        GoodsInoutActivity in = inout(g);
        // Until the password is checked, the cost field shows the prompt 安全验证 instead of the cost
        // price.
        assertEquals("安全验证", ((TextView) in.findViewById(R.id.etInOutStockInputPrice)).getHint().toString());
        click(in, R.id.etInOutStockInputPrice);
        MaterialDialog first = (MaterialDialog) ShadowDialog.getLatestDialog();
        password("000000");
        // A rejected password opens a fresh dialog, so the test waits for a different dialog that
        // is showing before it types again.
        until(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("安全验证", ((TextView) in.findViewById(R.id.etInOutStockInputPrice)).getHint().toString());
        password("123456");
        // Once the password is accepted, the current cost of 2.00 becomes the field's hint.
        until(() -> "2.00".equals(((TextView) in.findViewById(R.id.etInOutStockInputPrice)).getHint().toString()));
        click(in, R.id.btnInOutStockSure);
        waitToast("商品入库数量不能为 0 哦！");
        type(in, R.id.etInOutStockInputNum, "10");
        type(in, R.id.etInOutStockInputPrice, "4");
        // The average is weighted by quantity: (10 × 2.00 + 10 × 4) / 20 = 3.00.
        assertEquals("3.00", text(in, R.id.tvInOutStockInputPriceAvg));
        click(in, R.id.btnInOutStockSure);
        waitToast("入库成功");
        assertEquals(20, g.quantity, 0);
        // The stock in raises quantity to 10 + 10 = 20 and stores the weighted average as the new
        // cost.
        assertEquals(3, g.costPrice, 0);
        GoodsInoutActivity out = inout(g);
        ((RadioGroup) out.findViewById(R.id.rgInOutStockSelect)).check(R.id.rbInOutStockOutput);
        // 25 is more than the 20 in stock, so the stock out is refused.
        type(out, R.id.etInOutStockOutputNum, "25");
        click(out, R.id.btnInOutStockSure);
        waitToast("出库数量不能大于库存数量");
        click(out, R.id.llInOutStockOutputType);
        android.view.ViewGroup wheel = (android.view.ViewGroup) ((android.view.ViewGroup) popupView(R.id.id_sex)).getChildAt(0);
        // Clicks the wheel item that the next assertion shows as 退货出库.
        wheel.getChildAt(3 + 2).performClick();
        popupView(R.id.sure_sexs).performClick();
        assertEquals("退货出库", text(out, R.id.tvInOutStockOutputType));
        type(out, R.id.etInOutStockOutputNum, "5");
        click(out, R.id.btnInOutStockSure);
        waitToast("出库成功");
        // 20 - 5 = 15.
        assertEquals(15, g.quantity, 0);

        // a price cleared after its average showed keeps the cost
        GoodsInoutActivity again = inout(g);
        type(again, R.id.etInOutStockInputNum, "5");
        type(again, R.id.etInOutStockInputPrice, "9");
        // (15 × 3.00 + 5 × 9) / 20 = 4.50.
        assertEquals("4.50", text(again, R.id.tvInOutStockInputPriceAvg));
        type(again, R.id.etInOutStockInputPrice, "");
        click(again, R.id.btnInOutStockSure);
        waitToast("入库成功");
        // The 4.50 shown earlier is not stored; the cost stays at 3.
        assertEquals(3, g.costPrice, 0);
    }

    static GoodsPrintActivity printScreen(String search) throws Exception {
        // Opens the goods list, then the print screen from it. The test waits for the first rows
        // to load before typing the search, so the filter acts on loaded data; later() then lets
        // the filtered list settle.
        GoodsActivity list = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        click(list, R.id.ivPrint);
        GoodsPrintActivity print = next(GoodsPrintActivity.class);
        until(() -> count((RecyclerView) print.findViewById(R.id.rvSalesGoods)) > 0);
        type(print, R.id.etGoodsSearch, search);
        later();
        return print;
    }

    @Test
    public void printPriceLabelsOnTheLabelPrinter() throws Exception {
        // Sent bytes are cleared after pairing, so the label checks below see only what this test
        // prints.
        TestSupport.pairedPrinter(true);
        BluetoothSdkManager.clearSentBytes();
        GoodsArea.Goods g = goods("酱油", 8);
        // The assertions below expect this price printed as 零售价：12.50.
        g.price = 12.5;
        GoodsPrintActivity print = printScreen(g.name);
        RecyclerView rv = print.findViewById(R.id.rvSalesGoods);
        until(() -> count(rv) == 1 && ("条码：" + g.barcode).equals(text(row(rv, 0), R.id.tvBarcode)));
        click(print, R.id.tvGoodsDetailprint);
        // Printing before a printer is connected is refused with a toast.
        waitToast("打印机尚未连接");
        row(rv, 0).findViewById(R.id.ivItemGoodsSalesAdd).performClick();
        row(rv, 0).findViewById(R.id.ivItemGoodsSalesAdd).performClick();
        // Two add clicks give a count of 2, which the label sends as the second argument of PRINT
        // 1,2.
        assertEquals("2", text(row(rv, 0), R.id.tvItemGoodsSalesNumber));
        click(print, R.id.txtTitleRightName);
        // The title button starts the device dialog; started() takes its intent so the dialog is
        // built with that intent.
        BluetoothPrintDialog dialog = Robolectric.buildActivity(BluetoothPrintDialog.class, started()).setup().get();
        android.widget.ListView devices = dialog.findViewById(R.id.lvPrintDevicesConn);
        // Picks the first listed device; the print button is enabled only after a device connects.
        devices.performItemClick(null, 0, 0);
        until(() -> ((android.widget.Button) dialog.findViewById(R.id.btnPrintDo)).isEnabled());
        click(dialog, R.id.btnPrintDo);
        // Pauses before the sent bytes are polled.
        GoodsTest.wait(1100);
        until(() -> BluetoothSdkManager.getSentBytes().length > 0);
        assertEquals("已连接", text(print, R.id.txtTitleRightName));
        // Decoded as GBK so the Chinese name and price text can be matched.
        String label = new String(BluetoothSdkManager.getSentBytes(), Charset.forName("GBK"));
        assertTrue(label, label.startsWith("SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 1,0\r\n"));
        assertTrue(label.contains("BITMAP 10,20,38,120,0,"));
        assertTrue(label.contains(g.barcode));
        assertTrue(label.contains(g.name));
        assertTrue(label.contains("零售价：12.50"));
        assertTrue(label.contains("PRINT 1,2\r\n"));
    }

    @Test
    public void assignInStoreBarcodesToGoodsAndSkusWithout() throws Exception {
        // The nanoTime suffix gives this run unique names, so searching by tag lists only the two
        // goods made here.
        String tag = "散装" + System.nanoTime();
        GoodsArea.Goods plain = goods(tag + "花生", 3);
        // These goods have an empty barcode, and the sku is made without one, which is why its
        // barcode is checked for null as well as empty.
        plain.barcode = "";
        GoodsArea.Goods withSkus = skuGoods(tag + "袜子");
        GoodsArea.Sku s = sku(withSkus, 0, 0, 2);
        GoodsPrintActivity print = printScreen(tag);
        RecyclerView rv = print.findViewById(R.id.rvSalesGoods);
        until(() -> count(rv) == 2);
        click(print, R.id.tvGoodsAddcode);
        // Asking for codes with nothing selected is refused.
        waitToast("请选择商品");
        // Selects both rows.
        for (int i = 0; i < 2; i++) row(rv, i).findViewById(R.id.ivItemGoodsSales).performClick();
        click(print, R.id.tvGoodsAddcode);
        until(() -> !plain.barcode.isEmpty() && s.barcode != null && !s.barcode.isEmpty());
        // Each item without a barcode gets its own in-store code.
        assertNotEquals(plain.barcode, s.barcode);
        waitRow(rv, R.id.tvBarcode, "条码：" + plain.barcode);
        waitRow(rv, R.id.tvBarcode, "条码：" + s.barcode);
    }
}
