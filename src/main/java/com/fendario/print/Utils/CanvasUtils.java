/*
 * Flattens a bitmap onto an opaque white background of the same size and returns a new bitmap.
 * Transparent areas print as blank paper instead of dark dots.
 */
package com.fendario.print.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 画布工具类
 */
public class CanvasUtils {

    /**
     * 把位图画在白色底上：透明像素的灰度为0，不垫白底会被当作黑点打印
     */
    public static Bitmap BackgroundWhite(Bitmap bitmap) {
        // The result is a fresh ARGB_8888 bitmap; the input is left unchanged and stays with the
        // caller.
        Bitmap white = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(white);
        canvas.drawColor(Color.WHITE);
        // A null paint draws with normal source-over blending, so partly transparent pixels blend
        // into the white.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return white;
    }
}
