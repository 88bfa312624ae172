// Stand-in for the cashier terminal SDK's AIDL interface IConsume (terminal service, not served): the
// five operations that CashierHelper forwards to the terminal's service.
package com.jalrarix.by.cashier3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IConsume extends IInterface {
    void consume(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException;

    void refund(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException;

    void query(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException;

    void settle(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException;

    void print(Map<String, String> params, IConsumeCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements IConsume {
        private static final String DESCRIPTOR = "com.jalrarix.by.cashier3.IConsume";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service of this process, or null (nothing bound, or a service of another process). */
        public static IConsume asInterface(IBinder obj) {
            // Generated AIDL Stubs wrap another process's binder in a Proxy instead.
            return obj == null ? null : (IConsume) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
