// Stand-in for the Gprinter SDK's GpPrintService (printer device service, not served): binds to a
// GpService.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;

public class GpPrintService extends Service {
    private final GpService.Stub binder = new GpService.Stub();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
