// Stand-in for lib_zxing's ZXingLibrary (not served): the library's own scan screen, which sizes
// itself by the display metrics set here, is not used by the app, so there is nothing to keep.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}
