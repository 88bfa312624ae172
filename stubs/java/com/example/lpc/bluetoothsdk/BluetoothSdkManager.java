// Stand-in for the Bluetooth printer SDK's BluetoothSdkManager (device SDK, not served): the adapter,
// bonded devices and discovery are the phone's BluetoothAdapter; a connect succeeds on a paired
// (bonded) device; the printer is a device, so every byte sent to it is kept where a test can read it.
package com.example.lpc.bluetoothsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.example.lpc.bluetoothsdk.listener.BluetoothConnectListener;
import com.example.lpc.bluetoothsdk.listener.DiscoveryDevicesListener;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class BluetoothSdkManager {
    private static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

    private final Context context;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothDevice> found = new ArrayList<>();
    private BluetoothConnectListener connectListener;
    private DiscoveryDevicesListener discoveryListener;
    private boolean serviceAvailable;
    private boolean receiverRegistered;
    private BluetoothDevice connected;

    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                found.add(device);
                discoveryListener.discoveryNew(device);
            } else {
                discoveryListener.discoveryFinish(new ArrayList<>(found));
            }
        }
    };

    public BluetoothSdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Everything written to a connected printer so far. */
    public static synchronized byte[] getSentBytes() {
        return sent.toByteArray();
    }

    public static synchronized void clearSentBytes() {
        sent.reset();
    }

    public boolean isBluetoothSupported() {
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter.isEnabled();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return adapter;
    }

    public void setupService() {
        serviceAvailable = true;
    }

    public boolean isServiceAvailable() {
        return serviceAvailable;
    }

    /** The connection service runs only while Bluetooth is on. */
    public boolean isServiceRunning() {
        return serviceAvailable && adapter.isEnabled();
    }

    public void stopService() {
        serviceAvailable = false;
        connected = null;
        if (receiverRegistered) {
            context.unregisterReceiver(discoveryReceiver);
            receiverRegistered = false;
        }
    }

    public void setBluetoothConnectListener(BluetoothConnectListener listener) {
        connectListener = listener;
    }

    /** Starts a new search; each device found and the end of the search go to the listener. */
    public void setDiscoveryDeviceListener(DiscoveryDevicesListener listener) {
        discoveryListener = listener;
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            context.registerReceiver(discoveryReceiver, filter);
            receiverRegistered = true;
        }
        found.clear();
        listener.startDiscovery();
        adapter.cancelDiscovery();
        adapter.startDiscovery();
    }

    /** The answer comes later on the main thread, as from a real connect. */
    public void connect(final BluetoothDevice device) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connected = device;
                    if (connectListener != null) {
                        connectListener.onBTDeviceConnected(device.getAddress(), device.getName());
                    }
                } else if (connectListener != null) {
                    connectListener.onBTDeviceConnectFailed();
                }
            }
        });
    }

    /** Sends the bytes to the connected printer; with none connected they go nowhere. */
    public void write(byte[] data) {
        if (connected != null) {
            synchronized (BluetoothSdkManager.class) {
                sent.write(data, 0, data.length);
            }
        }
    }

    /** Prints texts (GBK, as the printer reads them) and bitmaps (ESC/POS raster images) in order. */
    public void printAll(List<Object> items) {
        for (Object item : items) {
            if (item instanceof Bitmap) {
                write(raster((Bitmap) item));
            } else {
                write(String.valueOf(item).getBytes(Charset.forName("GBK")));
            }
        }
    }

    /** GS v 0: one bit per dot, a dot printed where the pixel is opaque and dark. */
    private static byte[] raster(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)}, 0, 8);
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < rowBytes; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8 && xb * 8 + bit < w; bit++) {
                    int p = bitmap.getPixel(xb * 8 + bit, y);
                    int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                    if (Color.alpha(p) > 127 && gray < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                out.write(b);
            }
        }
        return out.toByteArray();
    }
}
