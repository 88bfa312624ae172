/*
 * Downloads an image through Glide at full size, saves it as a JPEG in a "SYZJ" folder under the
 * public Pictures directory, and asks the media scanner to index the file. run() blocks on the
 * Glide request's get(), so it belongs on a background thread. The result goes to the callback on
 * that same thread. saveImageToGallery records the written file in currentFile, and run's finally
 * block checks it to choose between success and failure.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownLoadImageService implements Runnable {
    private Context context;
    private String url;
    private ImageDownLoadCallBack callBack;
    /**
     * Set only by saveImageToGallery; stays null when no bitmap was loaded.
     */
    private File currentFile;
    /**
     * A value of 1 selects a fixed file name that is overwritten each time. Any other value,
     * including the default 0, produces a timestamped name.
     */
    int pictureNumber =0;

    public DownLoadImageService(Context context, String url,int pictureNumber, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
        this.pictureNumber=pictureNumber;
    }

    /**
     * Leaves pictureNumber at 0, so every download gets its own timestamped file.
     */
    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url = url;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
            if (bitmap != null) {
                saveImageToGallery(context, bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // The null check on bitmap short-circuits, so currentFile is read only after
            // saveImageToGallery has set it. Exactly one callback fires per run.
            if (bitmap != null&&currentFile.exists()) {
                callBack.onDownLoadSuccess(bitmap,currentFile.getAbsolutePath());
            }else
                callBack.onDownLoadFailed();
        }
    }

    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "SYZJ");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName;
        // For example, pictureNumber 1 always writes "syzj_picture.jpg", while 0 writes a name
        // such as the current millisecond count + ".jpg".
        if (pictureNumber == 1)//单张图片使用固定文件名
            fileName = "syzj_picture.jpg";
        else
            fileName = System.currentTimeMillis() + ".jpg";
        currentFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // Quality 100 is the maximum JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released even when compress
            // or flush throws.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(currentFile.getPath()))));
    }
}
