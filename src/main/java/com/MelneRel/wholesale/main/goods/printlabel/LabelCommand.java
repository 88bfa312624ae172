/*
 * Builds a TSPL job as a growing vector of bytes. Each add method formats one command ending in
 * CRLF, encodes it in GBK and appends it. Callers add commands in printer order: setup such as
 * SIZE, GAP and DIRECTION, then CLS to clear the image buffer, then TEXT or BITMAP, then PRINT.
 * They then take getCommand and convert it with LabelUtils.ByteTo_byte. Each nested enum holds the
 * value written into its command.
 */
package com.MelneRel.wholesale.main.goods.printlabel;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * TSPL 标签打印指令（尺寸单位 mm，坐标单位 dot，文字按 GBK 编码）
 */
public class LabelCommand {
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Grows with every add call and is never cleared here, so one instance holds exactly one job.
     */
    private final Vector<Byte> command = new Vector<>();

    public enum DIRECTION {
        BACKWARD(1);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum BITMAP_MODE {
        OVERWRITE(0);
        final int value;

        BITMAP_MODE(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    /**
     * GBK encoding sends Chinese text as two-byte codes for the TSS24.BF2 font. ASCII characters
     * stay single bytes.
     */
    private void add(String str) {
        add(str.getBytes(GBK));
    }

    private void add(byte[] bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    public void addSize(int width, int height) {
        // e.g. addSize(40, 30) emits "SIZE 40 mm,30 mm".
        add("SIZE " + width + " mm," + height + " mm\r\n");
    }

    public void addGap(int gap) {
        // The second offset is always 0 mm, e.g. addGap(2) emits "GAP 2 mm,0 mm".
        add("GAP " + gap + " mm,0 mm\r\n");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value + "\r\n");
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y + "\r\n");
    }

    public void addTear(LabelUtils.ENABLE enable) {
        add("SET TEAR " + enable.value + "\r\n");
    }

    public void addCls() {
        add("CLS\r\n");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        // e.g. addText(10, 20, SIMPLIFIED_CHINESE, ROTATION_0, MUL_1, MUL_1, "A") emits TEXT
        // 10,20,"TSS24.BF2",0,1,1,"A".
        add("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value + ",\"" + text + "\"\r\n");
    }

    /**
     * 位图按宽 nWidth 点缩放后逐行打包，每字节 8 点，位 1 为不打印（浅色）
     */
    public void addBitmap(int x, int y, BITMAP_MODE mode, int nWidth, Bitmap bitmap) {
        // Keeps the aspect ratio with integer math. Multiplying before dividing keeps precision,
        // e.g. a 300x150 bitmap at nWidth 200 gives 150*200/300 = 100 rows.
        int height = bitmap.getHeight() * nWidth / bitmap.getWidth();
        // Scaling is skipped when the width already matches. The false filter flag means
        // nearest-neighbour sampling, which keeps edges sharp for thresholding.
        Bitmap b = nWidth == bitmap.getWidth() ? bitmap : Bitmap.createScaledBitmap(bitmap, nWidth, height, false);
        // Rounds up to whole bytes. nWidth 200 gives 25 bytes per row, while nWidth 201 gives 26
        // bytes with 7 padding bits.
        int widthBytes = (nWidth + 7) / 8;
        byte[] data = new byte[widthBytes * height];
        for (int row = 0; row < height; row++) {
            // Walks the padded width. Padding columns past nWidth stay light, so they print
            // nothing.
            for (int col = 0; col < widthBytes * 8; col++) {
                boolean light = true;
                if (col < nWidth) {
                    int p = b.getPixel(col, row);
                    // A pixel counts as light when it is mostly transparent or its weighted
                    // brightness, 30/59/11 percent of red/green/blue, is at least 128. The weights
                    // sum to 100, so the threshold is 128*100 = 12800. Pure red gives 255*30 =
                    // 7650, so it prints.
                    light = Color.alpha(p) < 128 || Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11 >= 12800;
                }
                if (light) {
                    // Bits run most significant first. Column 0 sets 0x80 in the row's first byte,
                    // and column 9 sets 0x80>>1 = 0x40 in its second byte.
                    data[row * widthBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
        }
        // The header gives the width in bytes, not dots. The raw bitmap bytes follow the last
        // comma directly, and CRLF ends the command.
        add("BITMAP " + x + "," + y + "," + widthBytes + "," + height + "," + mode.value + ",");
        add(data);
        add("\r\n");
    }

    public void addPrint(int m, int n) {
        // Per TSPL, m is the number of label sets and n the copies of each set.
        add("PRINT " + m + "," + n + "\r\n");
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval + "\r\n");
    }

    public Vector<Byte> getCommand() {
        // Returns the live vector, not a copy, so any later add also shows up in the returned
        // object.
        return command;
    }
}
