/*
 * A single static list with no locking, shared by every picture screen.
 */
package com.MelneRel.wholesale.main.photo.model;

import java.util.ArrayList;

/**
 * 当前选中的图片，各选图页面与商品页面共用
 */
public class Bimp {
    public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();
}
