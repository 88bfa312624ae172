// Stand-in for the iData PDA scanner interface (a device SDK class): it only keeps the settings the
// app makes. A real scan arrives as the broadcast "android.intent.action.SCANRESULT" with extra "value".
package com.MelneRel.wholesale.utils;

import android.content.Context;

public class ScannerInterface {
    private final Context context;
    private int outputMode;
    private boolean failureBeep;

    public ScannerInterface(Context context) {
        this.context = context;
    }

    public void setOutputMode(int mode) {
        outputMode = mode;
    }

    public void enableFailurePlayBeep(boolean enable) {
        failureBeep = enable;
    }

    /** Puts the scanner back to its default settings. */
    public void resultScan() {
        outputMode = 0;
        failureBeep = false;
    }
}
