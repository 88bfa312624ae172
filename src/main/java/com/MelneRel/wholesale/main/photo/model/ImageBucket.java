/*
 * Holds one local photo album: its name, image count and images.
 */
package com.MelneRel.wholesale.main.photo.model;

import java.util.List;

/**
 * 本地图片相册
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
