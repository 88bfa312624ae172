// Stand-in for the iData PDA scanner interface (a device SDK class): the scan head is a device, so its
// settings calls do nothing here. A real scan arrives as the broadcast "android.intent.action.SCANRESULT"
// with extra "value".
package com.MelneRel.wholesale.utils;

import android.content.Context;

public class ScannerInterface {

    public ScannerInterface(Context context) {
    }

    public void setOutputMode(int mode) {
    }

    public void enableFailurePlayBeep(boolean enable) {
    }

    /** Puts the scanner back to its default settings. */
    public void resultScan() {
    }
}
