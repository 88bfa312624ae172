/*
 * Callback for image downloads: success either as a File or as a Bitmap with its saved path, plus
 * a single failure case.
 */
package com.MelneRel.wholesale.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * @function: 图片下载-回调
 */
public interface ImageDownLoadCallBack {
    void onDownLoadSuccess(File file);
    void onDownLoadSuccess(Bitmap bitmap, String absolutePath);

    void onDownLoadFailed();
}
