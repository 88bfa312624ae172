/*
 * Holds one shared instance with two sets of three slots, each slot a file name plus a Bitmap, and
 * a list of strings. The class has setters only. Whatever is stored stays reachable through the
 * static instance until a setter overwrites it, for example with null.
 */
package com.MelneRel.wholesale.main.goods.model;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 多规格商品的图片暂存（添加页退出时清空）
 */
public class MorePicture {
    /**
     * Created on the first MorePicture() call and never reset within this class.
     */
    private static MorePicture _instances;
    /**
     * Numbered names match the bitmap slots with the same number.
     */
    private String fileName1;
    private String fileName2;
    private String fileName3;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    /**
     * The add* fields form a second set of three slots, kept apart from the first set.
     */
    private Bitmap addbitmap1;
    private Bitmap addbitmap2;
    private Bitmap addbitmap3;
    private String addfileName1;
    private String addfileName2;
    private String addfileName3;
    /**
     * setList stores the reference it is given, so later changes to that list are visible here.
     */
    private List<String> list;

    /**
     * Returns the same object on every call after the first.
     */
    public static MorePicture MorePicture() {
        if (_instances == null) {
            _instances = new MorePicture();
        }
        return _instances;
    }

    public void setFileName1(String fileName1) {
        this.fileName1 = fileName1;
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public void setFileName3(String fileName3) {
        this.fileName3 = fileName3;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public void setBitmap2(Bitmap bitmap2) {
        this.bitmap2 = bitmap2;
    }

    public void setBitmap3(Bitmap bitmap3) {
        this.bitmap3 = bitmap3;
    }

    public void setAddbitmap1(Bitmap addbitmap1) {
        this.addbitmap1 = addbitmap1;
    }

    public void setAddbitmap2(Bitmap addbitmap2) {
        this.addbitmap2 = addbitmap2;
    }

    public void setAddbitmap3(Bitmap addbitmap3) {
        this.addbitmap3 = addbitmap3;
    }

    public void setAddfileName1(String addfileName1) {
        this.addfileName1 = addfileName1;
    }

    public void setAddfileName2(String addfileName2) {
        this.addfileName2 = addfileName2;
    }

    public void setAddfileName3(String addfileName3) {
        this.addfileName3 = addfileName3;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
