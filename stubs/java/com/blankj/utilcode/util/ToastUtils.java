// Stand-in for utilcode's ToastUtils: the served 1.30.7 lacks setGravity and showCustomShort, which
// the app's MyToastUtils calls; this class gives the members the app calls, on android.widget.Toast.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast toast;
    private static int gravity = -1, xOffset, yOffset;

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static View showCustomShort(int layoutId) {
        final View view = LayoutInflater.from(Utils.getApp()).inflate(layoutId, null);
        onMain(() -> {
            Toast t = new Toast(Utils.getApp());
            t.setView(view);
            t.setDuration(Toast.LENGTH_SHORT);
            show(t);
        });
        return view;
    }

    /** A toast is made on the main thread, as the library does; callers may be on any thread. */
    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public static void cancel() {
        if (toast != null) toast.cancel();
        toast = null;
    }

    private static void show(Toast t) {
        cancel();
        if (gravity != -1) t.setGravity(gravity, xOffset, yOffset);
        toast = t;
        t.show();
    }
}
