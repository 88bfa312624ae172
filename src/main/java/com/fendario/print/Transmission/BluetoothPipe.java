/*
 * Wraps a Bluetooth socket as a Pipe. Each constructor ends in setBluetoothSocket, which connects
 * if needed, applies the read timeout through the socket's internal LocalSocket and caches its
 * streams. send and read go straight to those streams. close releases them, after which those
 * calls return false or -1 instead of throwing.
 */
package com.fendario.print.Transmission;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.net.LocalSocket;
import android.util.Log;

import com.fendario.print.Utils.BluetoothUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 蓝牙传输类
 * <p>
 *     此类用来封装蓝牙传输的读写方法和超时设置
 * </p>
 */

public final class BluetoothPipe extends Pipe {

    /**
     * Internal socket obtained by reflection. It is the only handle this class uses to change the
     * timeout.
     */
    private LocalSocket localSocket;

    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mBluetoothSocket;   //蓝牙Socket

    public BluetoothPipe(String bluetoothDeviceAddress) throws Exception {
        BluetoothSocket bluetoothSocket = BluetoothUtils.getConnectBluetoothSocket(bluetoothDeviceAddress);
        setBluetoothSocket(bluetoothSocket);
    }

    public BluetoothPipe(BluetoothDevice bluetoothDevice) throws Exception {
        BluetoothSocket bluetoothSocket = BluetoothUtils.getConnectBluetoothSocket(bluetoothDevice);
        setBluetoothSocket(bluetoothSocket);
    }

    public BluetoothPipe(BluetoothSocket bluetoothSocket) throws Exception {
        setBluetoothSocket(bluetoothSocket);
    }

    private void setBluetoothSocket(BluetoothSocket bluetoothSocket) throws Exception {
        // Closes anything this object already holds before it takes the new socket.
        if (isConnected) {
            close();
        }
        if (!bluetoothSocket.isConnected()) {
            bluetoothSocket.connect();  //这里是阻塞方法
        }
        //反射获取mSocket属性，方便设置超时时间(blueSocket自身没有提供超时时间设置)
        Field mSocketField = bluetoothSocket.getClass().getDeclaredField("mSocket");
        mSocketField.setAccessible(true);
        // A missing mSocket field throws out of the constructor. A field that is present but null
        // only skips the timeout, which is logged below.
        localSocket = (LocalSocket) mSocketField.get(bluetoothSocket);
        if (localSocket != null) {
            // timeOut is still the Pipe default of 0 here, since no setter can run before the
            // constructor returns.
            localSocket.setSoTimeout(timeOut);
        }else {
            Log.e(getClass().getSimpleName(), "setBluetoothSocket: set time out is failed");
        }
        mBluetoothSocket = bluetoothSocket;
        mInputStream = mBluetoothSocket.getInputStream();
        mOutputStream = mBluetoothSocket.getOutputStream();
        // Marked connected only after both streams were obtained. Any earlier exception leaves the
        // flag false.
        isConnected = true;
    }

    /**
     * 写
     * @param b input bytes
     * @param off start offset
     * @param len byte counts
     * @return writing result
     */
    @Override
    public boolean send(byte[] b, int off, int len) {
        // Returns true only when the write finished without IOException. A closed pipe returns
        // false.
        boolean resultb = false;
        if (mOutputStream != null) {
            try {
                mOutputStream.write(b, off, len);
                resultb = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultb;
    }

    /**
     * 读
     * @param b output bytes
     * @param off start offset
     * @param len byte counts
     * @return reading result
     */
    @Override
    public int read(byte[] b, int off, int len) {
        if (mInputStream != null) {
            try {
                // Returns the stream's own count, which is -1 at end of stream. An IOException or
                // a closed pipe also yields -1, so callers cannot tell these cases apart.
                return mInputStream.read(b, off, len);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 关闭蓝牙传输
     */
    @Override
    public void close() {
        // Closes the streams before the socket and nulls each reference, which makes send and read
        // return false and -1 afterwards.
        isConnected = false;
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置蓝牙连接后工作时传输的超时时间
     * @param timeOut time out
     */
    @Override
    public void setTimeOut(int timeOut) {
        if (localSocket != null) {
            try {
                localSocket.setSoTimeout(timeOut);
                // Stores the value only after the socket accepted it, so getTimeOut reports the
                // applied timeout. Without a LocalSocket the value is dropped.
                this.timeOut = timeOut;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Log.e(getClass().getSimpleName(), "setBluetoothSocket: set time out is failed");
        }
    }
}
