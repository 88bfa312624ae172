/*
 * Keeps bitmaps and strings in one shared instance that callers reach through geImage. The first
 * call to geImage creates the instance, and every later call returns that same object. A value set
 * anywhere therefore stays visible to every later caller until it is replaced.
 * FileUtils.savaBitmap, for example, stores a yyyyMMdd date string in urlPicure when it creates
 * its image folder.
 */
package com.MelneRel.wholesale.main.supplier.model;

import android.graphics.Bitmap;

public class imageBitMap {

    /**
     * Bitmaps stored in these fields stay reachable through the shared instance until they are set
     * to another value or null.
     */
    private  Bitmap bitmap;
    /**
     * Static, so it lives as long as the class. It stays null until geImage first runs.
     */
    private static  imageBitMap  _instances;
    private  String BitUil;
    private   String Biao;
    private   String urlPicure;
    private Bitmap headP;
    private Bitmap headerPicture;
    private Bitmap systemtitlepicture;
    private Bitmap bigBitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getBitUil() {

        return BitUil;
    }

    public void setBitUil(String bitUil) {
        BitUil = bitUil;
    }

    /**
     * Creates the instance on the first call only. After that, each call returns the object
     * created then.
     */
    public static imageBitMap geImage(){

        if (imageBitMap._instances == null) {
            imageBitMap._instances = new imageBitMap();
        }
        return imageBitMap._instances;
    }
    public Bitmap getHeadP() {
        return headP;
    }

    public void setHeadP(Bitmap headP) {
        this.headP = headP;
    }

    public String getUrlPicure() {
        return urlPicure;
    }

    /**
     * FileUtils.savaBitmap sets this to the current date as yyyyMMdd when it creates its folder.
     */
    public void setUrlPicure(String urlPicure) {
        this.urlPicure = urlPicure;
    }

    public Bitmap getHeaderPicture() {
        return headerPicture;
    }

    public void setHeaderPicture(Bitmap headerPicture) {
        this.headerPicture = headerPicture;
    }

    public String getBiao() {
        return Biao;
    }

    public void setBiao(String biao) {
        Biao = biao;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bigBitmap) {
        this.bigBitmap = bigBitmap;
    }

    public Bitmap getSystemtitlepicture() {
        return systemtitlepicture;
    }

    public void setSystemtitlepicture(Bitmap systemtitlepicture) {
        this.systemtitlepicture = systemtitlepicture;
    }

}
