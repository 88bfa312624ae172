// Stand-in for the Gprinter SDK's AIDL interface GpService (printer device service, not served): the
// app only binds it, so it has no calls.
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface GpService extends IInterface {

    class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service of this process, or null (nothing bound, or a service of another process). */
        public static GpService asInterface(IBinder obj) {
            // Generated AIDL Stubs wrap another process's binder in a Proxy instead.
            return obj == null ? null : (GpService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
