/*
 * Keeps one shared set of template-print settings and downloaded pictures for the whole process.
 * Screens fill it through the setters before printing, and the print code reads it back. Every
 * caller goes through print(), so all of them see the same values.
 */
package com.MelneRel.wholesale.printbluetooh;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide state of the template receipt print: chosen printer flag ("0" none), paper width
 * ("58"/"80"), the paired-device rows, the raw template JSON and the downloaded QR code and logo.
 */
public class Bluetoothprint {
    /**
     * Created on the first call to print() and never replaced.
     */
    private static Bluetoothprint instance;
    private String flage;
    private String sizetoothprint;
    /**
     * Only written here; it keeps the list reference that was passed in.
     */
    private ArrayList<HashMap<String, Object>> data;
    private String message;
    /**
     * Decoded QR picture that is sent with the receipt; it stays null until it is set.
     */
    private Bitmap bitmap_code;
    private Bitmap bitmap_logo;

    /**
     * Synchronized, so two threads that both find instance null cannot create two copies.
     */
    public static synchronized Bluetoothprint print() {
        if (instance == null) {
            instance = new Bluetoothprint();
        }
        return instance;
    }

    public String getFlage() { return flage; }
    public void setFlage(String flage) { this.flage = flage; }
    public String getSizetoothprint() { return sizetoothprint; }
    public void setSizetoothprint(String sizetoothprint) { this.sizetoothprint = sizetoothprint; }
    public void setData(ArrayList<HashMap<String, Object>> data) { this.data = data; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Bitmap getBitmap_code() { return bitmap_code; }
    public void setBitmap_code(Bitmap bitmap_code) { this.bitmap_code = bitmap_code; }
    public Bitmap getBitmap_logo() { return bitmap_logo; }
    public void setBitmap_logo(Bitmap bitmap_logo) { this.bitmap_logo = bitmap_logo; }
}
