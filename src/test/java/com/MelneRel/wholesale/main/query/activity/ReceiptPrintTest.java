package com.MelneRel.wholesale.main.query.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.TestSupport;
import com.MelneRel.wholesale.server.SalesArea;
import com.MelneRel.wholesale.utils.PdfUtils;
import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.example.lpc.bluetoothsdk.BluetoothSdkManager;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

import static com.MelneRel.wholesale.TestSupport.until;
import static com.MelneRel.wholesale.main.login.activity.Screens.*;
import static com.MelneRel.wholesale.main.query.activity.QueryTest.field;
import static com.MelneRel.wholesale.main.query.activity.QueryTest.open;
import static com.MelneRel.wholesale.main.query.activity.QueryTest.sale;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Printing an order's receipt from its detail screen, in each mode the print settings offer. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintTest {
    private SalesArea.Sale order;
    private Runnable undo;
    private final ByteArrayOutputStream got = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestSupport.loggedIn();
        undo = QueryTest.keep();
        order = sale("打印" + System.nanoTime() % 100000, 1250, 1250, 0);
    }

    @After
    public void tearDown() {
        undo.run();
        QueryDetailActivity.btSocket = null;
    }

    private QueryDetailActivity detail(String mode) throws Exception {
        SharedPrefsUtils.setSelectPrint(mode);
        QueryDetailActivity d = open(order);
        until(() -> field(d, "printData") != null);
        return d;
    }

    private void keep(InputStream in) {
        Thread t = new Thread(() -> {
            byte[] b = new byte[4096];
            try {
                for (int n; (n = in.read(b)) > 0; ) synchronized (got) {
                    got.write(b, 0, n);
                }
            } catch (Exception ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private String printed() {
        synchronized (got) {
            return new String(got.toByteArray(), Charset.forName("GBK"));
        }
    }

    @Test
    public void bluetoothSdkPrinterChosenInDialog() throws Exception {
        TestSupport.pairedPrinter(true);
        BluetoothSdkManager.clearSentBytes();
        QueryDetailActivity d = detail("0");
        click(d, R.id.tvPrint);
        Intent i = started();
        assertEquals(BluetoothPrintDialog.class.getName(), i.getComponent().getClassName());
        BluetoothPrintDialog dialog = Robolectric.buildActivity(BluetoothPrintDialog.class, i).setup().get();
        ListView paired = dialog.findViewById(R.id.lvPrintDevicesConn);
        paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
        Button print = dialog.findViewById(R.id.btnPrintDo);
        until(() -> print.isEnabled() && "打印".equals(print.getText().toString()));
        assertEquals("00:11:22:33:44:55", SharedPrefsUtils.getLastConnBTDeviceAddress());
        click(dialog, R.id.btnPrintDo);
        String text = new String(BluetoothSdkManager.getSentBytes(), Charset.forName("GBK"));
        assertTrue(text, text.contains("农夫山泉550ml") && text.contains(order.orderNo) && text.contains("12.50"));
    }

    @Test
    public void networkA4PrinterGetsThePdfAsEscpBitmap() throws Exception {
        // the stand-in printer listens on this machine's address that the app's host names resolve to
        InetAddress here = InetAddress.getByName("api.wholesale.example");
        try (ServerSocket printer = new ServerSocket(9100, 1, here)) {
            SharedPrefsUtils.setWifiPrinterHost(here.getHostAddress());
            QueryDetailActivity d = detail("1");
            Thread accept = new Thread(() -> {
                try {
                    Socket s = printer.accept();
                    keep(s.getInputStream());
                } catch (Exception ignored) {
                }
            });
            accept.setDaemon(true);
            accept.start();
            click(d, R.id.tvPrint);
            waitToast("打印机连接成功");
            // one A4 landscape page rendered at 0.26: 218 x 154 dots, sent as 7 bands of 24 dots
            byte[] band = {0x1b, 0x2a, 39, (byte) 218, 0};
            until(() -> count(bytes(), band) == 7);
            until(() -> bytes()[bytes().length - 1] == 0x0c);
            byte[] b = bytes();
            assertArrayEquals(new byte[]{0x1b, 0x4a, 0}, java.util.Arrays.copyOf(b, 3));
            assertArrayEquals(new byte[]{0x1b, 0x4a, 10, 0x1b, 0x24, 0, 0, 0x0c}, java.util.Arrays.copyOfRange(b, b.length - 8, b.length));
            // the page printed is the PDF of the order's lines and total
            File[] pdfs = new File(PdfUtils.ADDRESS).listFiles();
            String page = new PdfTextExtractor(new PdfReader(pdfs[pdfs.length - 1].getPath())).getTextFromPage(1);
            assertTrue(page, page.contains("550ml") && page.contains("6.25") && page.contains("12.50"));
        }
    }

    private byte[] bytes() {
        synchronized (got) {
            return got.toByteArray();
        }
    }

    static int count(byte[] b, byte[] part) {
        int n = 0;
        for (int i = 0; i + part.length <= b.length; i++) {
            if (java.util.Arrays.equals(part, java.util.Arrays.copyOfRange(b, i, i + part.length))) n++;
        }
        return n;
    }

    @Test
    public void noPrintModeOrNoPrinterAnswering() throws Exception {
        QueryDetailActivity d = detail("");
        click(d, R.id.tvPrint);
        waitToast("请设置打印方式");
        SharedPrefsUtils.setSelectPrint("1");
        SharedPrefsUtils.setWifiPrinterHost(InetAddress.getByName("api.wholesale.example").getHostAddress());
        click(d, R.id.tvPrint);
        waitToast("打印机连接失败");
        // a phone without Bluetooth opens the detail, and its printer dialog closes
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        QueryDetailActivity noBluetooth = detail("0");
        click(noBluetooth, R.id.tvPrint);
        BluetoothPrintDialog dialog = Robolectric.buildActivity(BluetoothPrintDialog.class, started()).setup().get();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void serialBluetoothPrinterPickedFromList() throws Exception {
        TestSupport.pairedPrinter(true);
        QueryDetailActivity.btSocket = null;
        QueryDetailActivity d = detail("2");
        Thread sink = new Thread(() -> {
            try {
                while (QueryDetailActivity.btSocket == null) Thread.sleep(10);
                keep(shadowOf(QueryDetailActivity.btSocket).getOutputStreamSink());
            } catch (InterruptedException ignored) {
            }
        });
        sink.setDaemon(true);
        sink.start();
        click(d, R.id.tvPrint);
        ShadowActivity.IntentForResult pick;
        do pick = shadowOf(d).getNextStartedActivityForResult(); while (!pick.intent.getComponent().getClassName().equals(BtchooesActivity.class.getName()));
        assertEquals(0x2710, pick.requestCode);
        BtchooesActivity chooser = Robolectric.buildActivity(BtchooesActivity.class, pick.intent).setup().get();
        ListView devices = chooser.findViewById(R.id.lvDevice);
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        assertTrue(chooser.isFinishing());
        shadowOf(d).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitToast("打印命令已发送！");
        until(() -> printed().endsWith("\u000c"));
        String text = printed();
        assertTrue(text, text.startsWith("\u001b@") && text.contains("农夫山泉5..") && text.contains("6.25") && text.contains("12.50")
                && text.contains("合计：壹拾贰元伍角"));
    }
}
