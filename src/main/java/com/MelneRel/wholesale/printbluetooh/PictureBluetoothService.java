/*
 * Owns at most one RFCOMM socket at a time, along with the address it is connected to. connect
 * opens the socket or reuses the open one, write pushes bytes through it, and stop tears it down.
 * Every method is synchronized on the instance, so a write cannot overlap a reconnect.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth serial (SPP) connection to a receipt printer: connects by address and writes raw
 * bytes (text commands and raster pictures).
 */
public class PictureBluetoothService {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private BluetoothSocket socket;
    private OutputStream out;
    private String address;

    /**
     * Keeps nothing; the context and handler are not stored.
     */
    public PictureBluetoothService(Context context, Handler handler) {
    }

    /** Connects to the printer at address, reusing the connection already open to it. */
    public synchronized boolean connect(String address) {
        // Reuse only happens when the same address is asked for again; a different address closes
        // the old socket first.
        if (out != null && address.equals(this.address)) {
            return true;
        }
        stop();
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery still running slows down an RFCOMM connect, so it is stopped before
            // connecting.
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the printer answers or the attempt fails, so it should not run on the
            // main thread.
            socket.connect();
            out = socket.getOutputStream();
            this.address = address;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a bad address, leaves all three fields null, so the next
            // connect starts fresh.
            stop();
            return false;
        }
    }

    public synchronized void write(byte[] bytes) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        out.write(bytes);
        // Flushing on every call pushes each command out right away instead of letting it sit in a
        // buffer.
        out.flush();
    }

    public synchronized void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        // The fields are cleared even if close failed, which is why out == null is the "not
        // connected" test.
        socket = null;
        out = null;
        address = null;
    }
}
