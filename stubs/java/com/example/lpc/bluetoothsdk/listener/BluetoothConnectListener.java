// Stand-in for the Bluetooth printer SDK's BluetoothConnectListener (device SDK, not served).
package com.example.lpc.bluetoothsdk.listener;

public interface BluetoothConnectListener {
    void onBTDeviceConnected(String address, String name);

    void onBTDeviceDisconnected();

    void onBTDeviceConnectFailed();
}
