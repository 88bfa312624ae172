/*
 * Builds a Serial Port Profile RFCOMM socket to a printer, found either by its address or as a
 * device object. The socket comes back unconnected; connecting it is left to the caller.
 */
package com.fendario.print.Utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙工具类
 * <p>
 *     为蓝牙打印机创建串口(SPP)Socket，连接由{@link com.fendario.print.Transmission.BluetoothPipe}完成
 * </p>
 */
public class BluetoothUtils {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static BluetoothSocket getConnectBluetoothSocket(String bluetoothDeviceAddress) throws IOException {
        // getDefaultAdapter is null on a device without Bluetooth, and getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        return getConnectBluetoothSocket(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(bluetoothDeviceAddress));
    }

    public static BluetoothSocket getConnectBluetoothSocket(BluetoothDevice bluetoothDevice) throws IOException {
        // The socket looks up the SPP channel of the remote device when it is connected, not here.
        return bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
    }
}
