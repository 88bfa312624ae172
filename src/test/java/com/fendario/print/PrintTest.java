package com.fendario.print;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.MelneRel.wholesale.utils.SharedPrefsUtils;
import com.fendario.print.PrintCommands.ESCP;
import com.fendario.print.PrintCommands.ESCPOS;
import com.fendario.print.PrintCommands.ESCPOS_9Pin;
import com.fendario.print.PrintCommands.TSPL;
import com.fendario.print.Transmission.BluetoothPipe;
import com.fendario.print.Transmission.Pipe;
import com.fendario.print.Transmission.UsbPipe;
import com.fendario.print.Transmission.WifiPipe;
import com.fendario.print.Utils.BluetoothUtils;
import com.fendario.print.Utils.TableUtils.TableBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Bytes as the printer sees them, one char per byte; text in the printer's GBK. */
    private static String bytes(String text) throws Exception {
        return new String(text.getBytes("GBK"), StandardCharsets.ISO_8859_1);
    }

    private static String read(InputStream in) throws Exception {
        byte[] b = new byte[in.available()];
        return new String(b, 0, in.read(b), StandardCharsets.ISO_8859_1);
    }

    /** The given bytes, one char per byte. */
    private static String b(int... bytes) {
        StringBuilder s = new StringBuilder();
        for (int x : bytes) s.append((char) x);
        return s.toString();
    }

    private interface Job {
        boolean run(Pipe pipe) throws Exception;
    }

    /** What a printer listening on this machine receives from a job sent through a network pipe, one char per byte. */
    private static String received(Job job) throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            WifiPipe pipe = new WifiPipe(printer.getInetAddress().getHostAddress(), printer.getLocalPort());
            assertTrue(job.run(pipe));
            pipe.close();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            try (Socket s = printer.accept()) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.getInputStream().read(buf)) > 0; ) got.write(buf, 0, n);
            }
            return new String(got.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void aLabelWithATableAndAReceiptGoToTheNetworkPrinter() throws Exception {
        ServerSocket printer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        SharedPrefsUtils.setWifiPrinterHost(printer.getInetAddress().getHostAddress());
        WifiPipe pipe = new WifiPipe(SharedPrefsUtils.getWifiPrinterHost(), printer.getLocalPort());

        Bitmap table = new TableBuilder().addCell("品名", 120).addCell("数量", 80, true)
                .addCell("可乐", 120).addCell("2", 80, true).build();
        // cells are content + 2 x 14 padding wide, with half a 4 px line outside on each edge
        assertEquals(148 + 108 + 4, table.getWidth());
        assertEquals(Color.BLACK, table.getPixel(1, 40));
        assertEquals(Color.BLACK, table.getPixel(150, 40));
        assertEquals(Color.WHITE, table.getPixel(60, 10));
        // a last row left open still gets its height and width
        Bitmap open = new TableBuilder().addCell("品名", 120, true).addCell("可乐", 120).addCell("2", 80).build();
        assertEquals(148 + 108 + 4, open.getWidth());
        assertEquals(table.getHeight(), open.getHeight());

        TSPL label = new TSPL(pipe);
        label.setEncoding("GBK");
        assertTrue(label.setSize(400, 240) && label.setGAP(16, 0) && label.setDirection(1));
        assertFalse(label.setDirection(2));
        assertTrue(label.printText(10, 10, "TSS24.BF2", 0, 1, 1, "可乐 3.50"));
        assertTrue(label.printCode128(10, 60, 50, 1, 2, 2, "6901234567892"));
        assertTrue(label.printQRCode(250, 60, "M", 4, "http://shop.example/g/1"));
        assertTrue(label.printBitmap(10, 120, table) && label.setLabelEnd());

        ESCPOS receipt = new ESCPOS(pipe);
        receipt.setEncoding("GBK");
        assertTrue(receipt.setJustification((byte) 0x31) && receipt.setEmphasizedMode(true));
        assertTrue(receipt.printText("合计 12.50\n") && receipt.printFeedLines(3));
        assertFalse(receipt.setLineSpacing(300));
        pipe.close();
        assertFalse(pipe.isConnected());

        ByteArrayOutputStream got = new ByteArrayOutputStream();
        try (Socket s = printer.accept()) {
            byte[] buf = new byte[8192];
            for (int n; (n = s.getInputStream().read(buf)) > 0; ) got.write(buf, 0, n);
        }
        printer.close();
        String all = new String(got.toByteArray(), StandardCharsets.ISO_8859_1);
        String head = bytes("SIZE 400dot,240dot\r\nGAP 16dot,0dot\r\nDIRECTION 1\r\nTEXT 10,10,\"TSS24.BF2\",0,1,1,\"可乐 3.50\"\r\n"
                + "BARCODE 10,60,\"128\",50,1,0,2,2,\"6901234567892\"\r\nQRCODE 250,60,M,4,,0,\"http://shop.example/g/1\"\r\n"
                + "BITMAP 10,120,33," + table.getHeight() + ",1,");
        assertTrue(all, all.startsWith(head));
        // one bit a dot, 0 prints: the top border is black, the padding under it white
        String dots = all.substring(head.length(), head.length() + 33 * table.getHeight());
        assertEquals(0, dots.charAt(33 + 7));
        assertEquals(0xFF, dots.charAt(10 * 33 + 7));
        assertEquals("\r\nPRINT 1,1\r\n\u001ba1\u001bE\u0001" + bytes("合计 12.50\n") + "\u001bd\u0003",
                all.substring(head.length() + dots.length()));
    }

    @Test
    public void bluetoothAndUsbPrintersAndAUsbPrinterWithoutPermission() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothSocket socket = BluetoothUtils.getConnectBluetoothSocket("00:11:22:33:AA:BB");
        BluetoothPipe bt = new BluetoothPipe(socket);
        assertTrue(bt.isConnected());
        TSPL label = new TSPL(bt);
        label.setEncoding("GBK");
        assertTrue(label.setSize(300, 200) && label.printBox(0, 0, 290, 190, 2) && label.setLabelEnd(2));
        assertEquals("SIZE 300dot,200dot\r\nBOX 0,0,290,190,2\r\nPRINT 2,1\r\n", read(shadowOf(socket).getOutputStreamSink()));
        bt.close();
        assertFalse(label.setSize(300, 200));

        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface printerClass = new UsbInterface(0, 0, "printer", 7, 1, 2);
        printerClass.setEndpoints(new Parcelable[]{out, in});
        UsbConfiguration config = new UsbConfiguration(1, "c", 0, 0);
        config.setInterfaces(new Parcelable[]{printerClass});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5720, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{config}, "SN1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "SN1";
            }
        });
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        try {
            new UsbPipe(app, device);
            fail();
        } catch (Exception e) {
            assertEquals("User has not given permission to device", e.getMessage());
        }
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        assertTrue(new UsbPipe(app, device).isConnected());
        UsbDeviceConnection connection = usb.openDevice(device);
        ESCPOS receipt = new ESCPOS(new UsbPipe(connection, device));
        assertTrue(receipt.setKanjiPrintMode(true, true, false) && receipt.printFeedLines(2));
        assertEquals("\u001c!\u000c\u001bd\u0002", read(shadowOf(connection).getOutgoingDataStream()));
    }

    @Test
    public void feedsAndLineSpacing() throws Exception {
        // feeds past 255 go as ESC J 255 and the rest
        assertEquals(b(0x1B, 0x4A, 0xFF, 0x1B, 0x4A, 0x2D, 0x0A, 0x0D, 0x1B, 0x32, 0x1D, 0x0C), received(p -> {
            ESCPOS pos = new ESCPOS(p);
            return pos.printFeed(300) && pos.printLineFeed() && pos.printCarriageReturn()
                    && pos.setToDefaultLineSpacing() && pos.printNextLabel();
        }));
        assertEquals(b(0x1B, 0x6A, 0xFF, 0x1B, 0x6A, 0x2D, 0x1B, 0x33, 0x1E, 0x1B, 0x30, 0x1B, 0x32, 0x0D, 0x0A), received(p -> {
            ESCP escp = new ESCP(p);
            return escp.reversePosition(300) && escp.setLineSpace(30) && escp.setLineSpace3175mm()
                    && escp.setLineSpace4233mm() && escp.carriageReturn() && escp.lineFeed();
        }));
        // exactly 255 goes as one ESC J (or ESC j) 255
        assertEquals(b(0x1B, 0x4A, 0xFF, 0x1B, 0x4A, 0x00, 0x1B, 0x6A, 0xFF, 0x1B, 0x6A, 0x00), received(p -> {
            ESCP escp = new ESCP(p);
            return escp.advancePosition(255) && escp.reversePosition(255);
        }));
        // 2 inches at 1/144 inch
        assertEquals(b(0x1B, 0x4A, 0xFF, 0x1B, 0x4A, 0x21, 0x0D, 0x0A, 0x1D, 0x0C, 0x1C, 0x28, 0x4C, 0x02, 0x00, 0x42, 0x30), received(p -> {
            ESCPOS_9Pin pin = new ESCPOS_9Pin(p);
            return pin.advancePosition(2.0) && pin.carriageReturn() && pin.lineFeed()
                    && pin.feedBlackMarkPosition() && pin.feedPrintPosition();
        }));
    }

    @Test
    public void printPositions() throws Exception {
        assertEquals(b(0x1B, 0x24, 0x2C, 0x01, 0x1B, 0x5C, 0xFE, 0xFF, 0x1B, 0x4A, 0x14, 0x1B, 0x24, 0x0A, 0x00, 'A'), received(p -> {
            ESCPOS pos = new ESCPOS(p);
            pos.setEncoding("GBK");
            return pos.setAbsolutePosition(300) && pos.setRelativePosition(-2) && pos.printText("A", 10, 20);
        }));
        // ESC/P: past 2448 an absolute move to 2448 (816 in its units), then a relative one of the rest
        assertEquals(b(0x1B, 0x24, 0x30, 0x03, 0x1B, 0x5C, 0x28, 0x02), received(p -> new ESCP(p).setHP(3000)));
        // 9 pin: down half an inch, across 1 inch absolute (84 a inch) and 1 inch relative (168 a inch)
        assertEquals(b(0x1B, 0x4A, 0x48, 0x1B, 0x24, 0x54, 0x00, 0x1B, 0x5C, 0xA8, 0x00, 0x1B, 0x24, 0x2C, 0x01), received(p -> {
            ESCPOS_9Pin pin = new ESCPOS_9Pin(p);
            return pin.setLocation(1.0, 0.5) && pin.setRHP(1.0) && pin.setHPosition(300);
        }));
    }

    @Test
    public void textStyles() throws Exception {
        assertEquals(b(0x1D, 0x21, 0x12, 0x1C, 0x26, 0x1C, 0x2E), received(p -> {
            ESCPOS pos = new ESCPOS(p);
            return pos.setCharacterSize(1, 2) && pos.setKanjiMode() && pos.cancelKnajiMode();
        }));
        assertEquals(b(0x1C, 0x53, 0x00, 0x00, 0x1C, 0x65, 0x00, 0x00, 0x1B, 0x45, 0x1B, 0x46, 0x1B, 0x34, 0x1B, 0x35,
                0x1B, 0x4D, 0x1B, 0x67, 0x0F, 0x1B, 0x50), received(p -> {
            ESCP escp = new ESCP(p);
            return escp.setCharSpaceDefault() && escp.scaleCharacters(0, 0) && escp.setFontBold(true) && escp.setFontBold(false)
                    && escp.setFontItalic(true) && escp.setFontItalic(false) && escp.setCharDistance(2)
                    && escp.setCharDistance(3) && escp.setCharDistance(4) && escp.setCharDistance(1);
        }));
        assertEquals(b(0x1B, 0x45, 0x01, 0x1B, 0x45, 0x00, 0x1B, 0x34, 0x1B, 0x35,
                0x1C, 0x26, 0x1B, 0x21, 0x30, 0x1C, 0x21, 0x0C, 0x1C, 0x26, 0x1B, 0x21, 0x00, 0x1C, 0x21, 0x00), received(p -> {
            ESCPOS_9Pin pin = new ESCPOS_9Pin(p);
            return pin.setFontBold(true) && pin.setFontBold(false) && pin.setFontItalic(true) && pin.setFontItalic(false)
                    && pin.setMultipleFont(true, true) && pin.setMultipleFont(false, false);
        }));
    }

    @Test
    public void barCodesAndQrCodes() throws Exception {
        // GS k 73: CODE128 led by its code set ({B when the one asked for is not A, B or C); GS ( k: QR model, size, level, store, print
        assertEquals(b(0x1D, 0x6B, 0x49, 0x07, 0x7B, 0x42) + "AB-12" + b(0x1D, 0x6B, 0x49, 0x04, 0x7B, 0x43) + "12"
                + b(0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00, 0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, 0x06,
                0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, 0x31, 0x1D, 0x28, 0x6B, 0x0B, 0x00, 0x31, 0x50, 0x30) + "http://a"
                + b(0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30), received(p -> {
            ESCPOS pos = new ESCPOS(p);
            pos.setEncoding("GBK");
            return pos.printCode128('Z', "AB-12") && pos.printCode128('C', "12")
                    && pos.printQRCodeSetting((byte) 0x32, 6, (byte) 0x31) && pos.printQRCode("http://a");
        }));
    }

    @Test
    public void bitmaps() throws Exception {
        // 10 x 3 dots, black at the top left and bottom right: GS v 0 with 2 bytes a row, 3 rows
        Bitmap dots = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888);
        dots.eraseColor(Color.WHITE);
        dots.setPixel(0, 0, Color.BLACK);
        dots.setPixel(9, 2, Color.BLACK);
        assertEquals(b(0x1B, 0x4A, 0x00, 0x1B, 0x24, 0x05, 0x00, 0x1D, 0x76, 0x30, 0x00, 0x02, 0x00, 0x03, 0x00,
                0x80, 0x00, 0x00, 0x00, 0x00, 0x40), received(p -> new ESCPOS(p).printBitmap(dots, 5, 0)));

        // 9 pin: 4 x 14 dots with a black first column, shrunk to 12 high; one band of 16 in two passes of
        // ESC * 1 (odd rows, one dot down, even rows), then ESC J with the 12 rows of the last band
        Bitmap column = Bitmap.createBitmap(4, 14, Bitmap.Config.ARGB_8888);
        column.eraseColor(Color.WHITE);
        for (int y = 0; y < 14; y++) column.setPixel(0, y, Color.BLACK);
        String pass = b(0x1B, 0x24, 0x2A, 0x00, 0x1B, 0x2A, 0x01, 0x04, 0x00);
        assertEquals(b(0x1B, 0x4A, 0x00) + pass + b(0xFC, 0, 0, 0, 0x0D, 0x1B, 0x4A, 0x01) + pass + b(0xF8, 0, 0, 0, 0x0D, 0x1B, 0x4A, 0x0C),
                received(p -> new ESCPOS_9Pin(p).printBitmap(column, 0.5, 0)));

        // a link that fails after the first feed: the bitmap is reported not printed
        assertFalse(new ESCP(refusingAfter(1)).printBitmap(dots, 0, 0));
        assertFalse(new ESCPOS_9Pin(refusingAfter(1)).printBitmap(column, 0, 0));
    }

    /** A printer link that takes the first n sends and refuses the rest. */
    private static Pipe refusingAfter(int n) {
        return new Pipe() {
            private int sends;

            @Override
            public boolean send(byte[] b, int off, int len) {
                return sends++ < n;
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return -1;
            }

            @Override
            public void close() {
            }
        };
    }

    @Test
    public void cutAndReset() throws Exception {
        assertEquals(b(0x1B, 0x40, 0x1B, 0x40, 0x1D, 0x56, 0x00, 0x1B, 0x6D, 0x1B, 0x69) + "CLS\r\nCUT\r\n", received(p -> {
            ESCP escp = new ESCP(p);
            ESCPOS_9Pin pin = new ESCPOS_9Pin(p);
            TSPL label = new TSPL(p);
            return new ESCPOS(p).initializePrinter() && escp.reset() && escp.cut() && pin.cutPaper(0) && pin.cutPaper(1)
                    && label.setLabelStart() && label.setCut();
        }));
    }

    @Test
    public void escpPageSettings() throws Exception {
        // margins in columns, page length and a one-time feed in 1/360 inch (twice the 1/180 given)
        assertEquals(b(0x1B, 0x6C, 0x0A, 0x1B, 0x51, 0x50, 0x1B, 0x28, 0x43, 0x02, 0x00, 0x68, 0x01,
                0x1B, 0x28, 0x76, 0x02, 0x00, 0xB4, 0x00, 0x1C, 0x4A, 0x1C, 0x4B), received(p -> {
            ESCP escp = new ESCP(p);
            return escp.setLeftMargin(10) && escp.setRightMargin(80) && escp.setPageLen(180) && escp.setPageLenOnce(90)
                    && escp.setPrintVertical() && escp.setPrintHorizontal();
        }));
    }
}
