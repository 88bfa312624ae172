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
import com.fendario.print.PrintCommands.ESCPOS;
import com.fendario.print.PrintCommands.TSPL;
import com.fendario.print.Transmission.BluetoothPipe;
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
}
