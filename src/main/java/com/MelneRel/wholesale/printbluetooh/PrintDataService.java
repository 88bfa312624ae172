/*
 * Turns receipt parts into ESC/POS byte sequences and writes each one through a
 * PictureBluetoothService. connect must succeed before any send, or write throws IOException. Text
 * goes out with its own alignment and print-mode prefix and a reset suffix. Pictures and QR codes
 * are packed into GS v 0 raster images.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.MelneRel.wholesale.widget.view.MyListView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Sends a receipt to the printer at deviceAddress as ESC/POS: GBK text with a print mode, raster
 * pictures and QR codes.
 */
public class PrintDataService {
    private String deviceAddress;
    private PictureBluetoothService service;

    public PrintDataService(Context context, String deviceAddress, MyListView listView, Handler handler, PictureBluetoothService service) {
        this.deviceAddress = deviceAddress;
        // A service passed in is shared, which keeps its open connection; otherwise a new one is
        // made.
        this.service = service != null ? service : new PictureBluetoothService(context, handler);
    }

    public boolean connect() {
        // A null or empty address returns false without opening anything.
        return deviceAddress != null && !deviceAddress.isEmpty() && service.connect(deviceAddress);
    }

    public void send(String text) throws IOException {
        send(text, 2);
    }

    /**
     * Modes: 0 bold (item name), 1 double height bold (total), 7 double size centred (header),
     * 6 small font (long text), others normal.
     */
    public void send(String text, int mode) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // ESC ! bits: 0x08 emphasized, 0x10 double height, 0x20 double width, 0x01 small font. So
        // 0x18 is bold double height, 0x38 is bold double size, and mode 2 gives 0x00.
        int style = mode == 0 ? 0x08 : mode == 1 ? 0x18 : mode == 7 ? 0x38 : mode == 6 ? 0x01 : 0x00;
        // ESC a sets alignment first, centred (1) only for mode 7, then ESC ! applies the style.
        buf.write(new byte[]{0x1B, 0x61, (byte) (mode == 7 ? 1 : 0), 0x1B, 0x21, (byte) style});
        buf.write(text.getBytes("GBK"));
        // Style and alignment are reset after the text, so the next send starts from normal
        // left-aligned print.
        buf.write(new byte[]{0x1B, 0x21, 0x00, 0x1B, 0x61, 0x00});
        service.write(buf.toByteArray());
    }

    /** Prints a picture as a GS v 0 raster image (a pixel darker than mid grey is printed). */
    public void send_Bitmap(Bitmap bitmap) throws IOException {
        // Eight pixels to a byte, rounded up: a width of 200 gives 25 bytes a row and a width of
        // 201 gives 26.
        int width = bitmap.getWidth(), height = bitmap.getHeight(), rowBytes = (width + 7) / 8;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Width in bytes and height in dots, each as low byte then high byte.
        buf.write(new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        for (int y = 0; y < height; y++) {
            for (int xb = 0; xb < rowBytes; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < width) {
                        int p = bitmap.getPixel(x, y);
                        int grey = (((p >> 16) & 0xFF) + ((p >> 8) & 0xFF) + (p & 0xFF)) / 3;
                        // A pixel is printed only when it is mostly opaque (alpha over 0x80) and
                        // its mean RGB is below 128. Transparent pixels therefore come out blank.
                        if ((p >>> 24) > 0x80 && grey < 128) {
                            // Most significant bit first: the pixel at bit 0 sets 0x80, and the
                            // pixel at bit 7 sets 0x01.
                            b |= 0x80 >> bit;
                        }
                    }
                }
                buf.write(b);
            }
        }
        // A line feed after the raster moves the paper past the picture.
        buf.write('\n');
        service.write(buf.toByteArray());
    }

    /** Prints the text (a link) as a QR code. */
    public void send_html(String content) throws IOException {
        Bitmap qr = CodeUtils.createImage(content, 200, 200, null);
        // When the QR picture cannot be made, nothing is sent.
        if (qr != null) {
            send_Bitmap(qr);
        }
    }
}
