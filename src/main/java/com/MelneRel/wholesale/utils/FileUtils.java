/*
 * Handles photo storage under external storage. It decodes files at a reduced sample size to limit
 * memory, and renders a view into a JPEG that the media scanner is told about.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo files: where the camera writes them, reading them back scaled down, saving a view as one.
 */
public class FileUtils {
    /**
     * The camera photo folder under the root of external storage; this class does not create it.
     */
    public static final String SDPATHs = Environment.getExternalStorageDirectory() + "/Melnerel/photo";
    private static final int MAX_SIDE = 800;

    /** The picture at path scaled so that no side is much over 800 pixels. */
    public static Bitmap compressImageFromFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass reads only the dimensions and allocates no pixels.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** Draws the view into a JPEG in the pictures folder and tells the gallery; returns its path. */
    public static String viewSaveToImage(Context context, View view) {
        // Bitmap.createBitmap rejects zero sizes, so a view not yet laid out produces a blank 1×1
        // picture instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Named by the current millisecond, so two saves in the same millisecond write to the same
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure no scan broadcast is sent and the caller gets null.
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
