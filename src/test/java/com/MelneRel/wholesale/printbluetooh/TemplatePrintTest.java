/*
 * Drives the template receipt print under Robolectric, from a paid sale's success screen through
 * to the bytes that reach a paired printer. setUp logs in, clears the shared print message and
 * puts a fresh one-line sale at the head of SalesArea.SALES, and tearDown removes that sale and
 * stops and clears the static print service. printScreen opens the success screen and follows its
 * print button into BluetoothActivity. The first test waits for the template text, picks the first
 * paired device, then copies the socket's output into a buffer on a daemon thread and checks the
 * GBK-decoded receipt. The second test covers Bluetooth being off: the enable request, the
 * no-printer toast and both answers to that request.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.main.sales.activity.SalesSuccessActivity;
import com.MelneRel.wholesale.main.sales.model.SuccessBean;
import com.MelneRel.wholesale.server.SalesArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.Collections;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The older template receipt print, reached from the sale's success screen. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePrintTest {
    private final SalesArea.Sale sale = new SalesArea.Sale();
    /**
     * Written by the reader thread and read by printed() on the test thread, so every access locks
     * on it.
     */
    private final ByteArrayOutputStream got = new ByteArrayOutputStream();
    private String shop;

    @Before
    public void setUp() throws Exception {
        shop = TestSupport.loggedIn().shop.accName;
        // Clears the message kept by Bluetoothprint.print(), so the first test's wait only ends on
        // a message built for this sale.
        Bluetoothprint.print().setMessage(null);
        // nanoTime gives each run its own order number, so the contains checks cannot match an
        // older sale left in the shared list.
        sale.orderNo = "XS" + System.nanoTime();
        sale.saleTime = "2024-01-02 10:00:00";
        sale.payType = "1";
        sale.state = 80;
        // Amounts are in hundredths: the receipt is checked for 12.5 from 1250 and 6.25 from the
        // price 625, and 2 x 625 = 1250.
        sale.payable = sale.payments = sale.receives = 1250;
        SalesArea.Line l = new SalesArea.Line();
        l.display = "矿泉水550ml";
        l.unitName = "瓶";
        l.quantity = l.baseQty = 2;
        l.price = 625;
        l.amounts = 1250;
        sale.lines.add(l);
        // SALES is shared static state, so it is changed under the class lock; index 0 makes this
        // the newest sale.
        synchronized (SalesArea.class) {
            SalesArea.SALES.add(0, sale);
        }
    }

    @After
    public void tearDown() {
        synchronized (SalesArea.class) {
            SalesArea.SALES.remove(sale);
        }
        // mService is static and outlives the activity; stopping and nulling it keeps one test's
        // connection out of the next and lets socket() return null until a new one exists.
        if (BluetoothActivity.mService != null) BluetoothActivity.mService.stop();
        BluetoothActivity.mService = null;
    }

    /** The success screen of the paid sale; its print button opens the template print screen. */
    private BluetoothActivity printScreen(boolean bluetoothOn) throws Exception {
        // bluetoothOn decides whether the adapter is on, which picks the branch BluetoothActivity
        // takes on start.
        TestSupport.pairedPrinter(bluetoothOn);
        SuccessBean done = new SuccessBean();
        // 12.5 matches the sale's payable of 1250 hundredths, and payment type "1" matches
        // sale.payType.
        done.setAmount(12.5);
        done.setOrderNo(sale.orderNo);
        SuccessBean.payments cash = new SuccessBean.payments();
        cash.setType("1");
        done.setPayments(Collections.singletonList(cash));
        Bundle b = new Bundle();
        b.putSerializable("successBean", done);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SalesSuccessActivity.class).putExtra("data", b);
        SalesSuccessActivity success = Robolectric.buildActivity(SalesSuccessActivity.class, i).setup().get();
        // the button is hidden by the success screen (GONE), so it is clicked as the code wires it
        click(success, R.id.txtTitleRightName);
        return next(BluetoothActivity.class);
    }

    private String printed() {
        synchronized (got) {
            // The receipt bytes are checked as GBK text.
            return new String(got.toByteArray(), Charset.forName("GBK"));
        }
    }

    private static BluetoothSocket socket() throws Exception {
        // Reads the private socket field of PictureBluetoothService by reflection, giving null
        // while no service exists; the first test polls on this.
        Field f = PictureBluetoothService.class.getDeclaredField("socket");
        f.setAccessible(true);
        return BluetoothActivity.mService == null ? null : (BluetoothSocket) f.get(BluetoothActivity.mService);
    }

    @Test
    public void printerPickedPrintsTheOrderTemplate() throws Exception {
        BluetoothActivity bt = printScreen(true);
        // The template text is built before any printer is picked, so it is checked for this
        // sale's order number first.
        until(() -> Bluetoothprint.print().getMessage() != null);
        assertTrue(Bluetoothprint.print().getMessage().contains(sale.orderNo));
        ListView devices = bt.findViewById(R.id.bondDevices);
        // Clicking the first bonded device row starts the connection that later fills the
        // service's socket.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        until(() -> socket() != null);
        // The shadow socket exposes what the app writes as a stream whose reads block, so it is
        // drained on a separate thread.
        InputStream sink = shadowOf(socket()).getOutputStreamSink();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                // The loop stops when read gives 0 or -1, and any exception ends the thread
                // quietly.
                for (int n; (n = sink.read(buf)) > 0; ) synchronized (got) {
                    got.write(buf, 0, n);
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a read still blocked when the test ends cannot keep the JVM running.
        reader.setDaemon(true);
        reader.start();
        // Bytes arrive in chunks, so the test waits for the total line before checking the whole
        // text once.
        until(() -> printed().contains("合计：12.5"));
        String text = printed();
        assertTrue(text, text.contains(shop) && text.contains("矿泉水550ml") && text.contains("单价：6.25")
                && text.contains("数量：2.0") && text.contains("金额：12.5") && text.contains("商品总数：2.0") && text.contains("单号：" + sale.orderNo));
        // The picked device's address is saved under the key "Tooth" in the "Tooth" preferences.
        assertEquals("00:11:22:33:44:55", bt.getSharedPreferences("Tooth", Activity.MODE_PRIVATE).getString("Tooth", ""));
    }

    @Test
    public void bluetoothOffAndNoPrinterChosen() throws Exception {
        BluetoothActivity bt = printScreen(false);
        // With Bluetooth off, the screen asks to enable it as soon as it opens.
        ShadowActivity.IntentForResult ask = shadowOf(bt).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        assertEquals("打开蓝牙", text(bt, R.id.txtTitleRightN));
        // With no device picked, printing only shows a toast and opens no socket.
        click(bt, R.id.print_tooth);
        waitToast("请选择打印设备");
        assertNull(socket());
        // Both answers to the same request are replayed: a cancel shows a refusal toast, and OK
        // shows a success toast and makes the title button visible.
        shadowOf(bt).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        waitToast("不允许蓝牙开启");
        shadowOf(bt).receiveResult(ask.intent, Activity.RESULT_OK, null);
        waitToast("蓝牙已经开启");
        assertEquals(View.VISIBLE, bt.findViewById(R.id.txtTitleRightName).getVisibility());
    }
}
