/*
 * Scales a picture to exact dimensions with filtering on, without keeping the aspect ratio.
 */
package com.MelneRel.wholesale.printbluetooh.escp.params;

import android.graphics.Bitmap;

/**
 * Picture helpers for the receipt printer: scaling.
 */
public class ZXingUtils {

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
