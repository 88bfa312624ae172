/*
 * Singleton that reads every image row from the external media store and groups the file paths by
 * bucket id into ImageBucket objects. init must be called with a Context before
 * getImagesBucketList, because the query uses the resolver that init stores.
 */
package com.MelneRel.wholesale.main.photo.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读取图片，按相册（文件夹）分组
 */
public class AlbumHelper {
    private static AlbumHelper instance;
    private ContentResolver resolver;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 每次都重新读取媒体库，新拍的照片也能出现
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // LinkedHashMap keeps albums in the order they are first met. Since rows come newest
        // first, the album with the most recently modified image comes first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor returns an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Columns are read by index in projection order: 0 is the path, 1 the bucket id, 2
                // the bucket name.
                String bucketId = cursor.getString(1);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(2);
                    bucket.imageList = new ArrayList<>();
                    buckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.setImagePath(cursor.getString(0));
                bucket.imageList.add(item);
                // Kept equal to imageList.size() for each bucket.
                bucket.count++;
            }
            cursor.close();
        }
        return new ArrayList<>(buckets.values());
    }
}
