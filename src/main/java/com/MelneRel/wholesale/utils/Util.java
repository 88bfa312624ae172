/*
 * Stateless static helpers for screens. They cover status-bar colour, full-width dialogs, a
 * one-shot beep, mobile-number checks, URL encoding, loading a bitmap from a path or an http
 * address, and PNG encoding of a bitmap.
 */
package com.MelneRel.wholesale.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.MelneRel.wholesale.R;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small helpers shared by the screens.
 */
public class Util {

    public static void setWindowStatusBarColor(Activity activity, int colorId) {
        // Below API 21 the window has no status-bar colour, so the call does nothing there.
        // colorId is a colour resource, resolved through ContextCompat.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // Without this flag the window does not draw the status-bar background, and
        // setStatusBarColor would have no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /** Makes a dialog window as wide as the screen. */
    public static void setDialogMatch(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /** Plays the beep once. */
    public static void playvoice(Context context) {
        // create returns null when the sound cannot be prepared, and nothing plays then. Each call
        // makes its own player, which is released when it finishes.
        MediaPlayer mp = MediaPlayer.create(context, R.raw.beep);
        if (mp == null) return;
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNum(String text) {
        // matches tests the whole string, so spaces or a country prefix make the number fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    public static String toURLEncoded(String text) {
        // null and empty input both give an empty string. UTF-8 is a charset every Java platform
        // must support, so the catch is a formality.
        if (text == null || text.isEmpty()) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** A picture from an http(s) address or a local file path. */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        // Any text starting with "http", including https, goes to STURL.getHttpBitmap; anything
        // else is decoded as a file path. A null url throws NullPointerException.
        return url.startsWith("http") ? STURL.getHttpBitmap(url) : BitmapFactory.decodeFile(url);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling happens after compress has written the bytes, and the caller's bitmap is
        // unusable afterwards.
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}
