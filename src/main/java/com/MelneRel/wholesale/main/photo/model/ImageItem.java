/*
 * Picture entry holding a file path, a server URL and a lazily decoded bitmap cache.
 */
package com.MelneRel.wholesale.main.photo.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张图片：本地文件（imagePath，按需解码为 bitmap）或网络地址（httpUrl）
 */
public class ImageItem {
    private String imagePath;
    private String httpUrl;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves width and height, so a 4000x3000 file decodes to
            // 2000x1500, a quarter of the pixels.
            options.inSampleSize = 2;
            // Cached after the first successful decode; if decoding fails the field stays null and
            // the next call tries again.
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
