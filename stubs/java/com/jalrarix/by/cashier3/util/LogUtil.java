// Stand-in for the cashier terminal SDK's LogUtil (not served): info lines only while allowDebug is on.
package com.jalrarix.by.cashier3.util;

import android.util.Log;

public class LogUtil {
    public static boolean allowDebug = false;

    public static void i(String tag, String msg) {
        if (allowDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
