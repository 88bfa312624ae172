/*
 * Fetches a URL over HttpURLConnection with 15-second connect and read timeouts, then decodes the
 * stream into a Bitmap.
 */
package com.MelneRel.wholesale.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking picture download; call it off the main thread.
 */
public class STURL {

    /** The picture at url, or null when it cannot be fetched or decoded. */
    public static Bitmap getHttpBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream also returns null when the bytes are not a picture.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Runs whether or not decoding succeeded, so the connection is always released.
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
