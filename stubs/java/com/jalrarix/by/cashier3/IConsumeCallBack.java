// Stand-in for the cashier terminal SDK's AIDL interface IConsumeCallBack (terminal service, not
// served): how the terminal answers an operation.
package com.jalrarix.by.cashier3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConsumeCallBack extends IInterface {
    void success(String data) throws RemoteException;

    void failed(String errInfo) throws RemoteException;

    /**
     * Without a generated Stub's onTransact, calls from another process reach no method.
     */
    abstract class Stub extends Binder implements IConsumeCallBack {
        private static final String DESCRIPTOR = "com.jalrarix.by.cashier3.IConsumeCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
