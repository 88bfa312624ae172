// Stand-in for the TakePhoto library's TakePhotoImpl (not served): picks a picture from the gallery
// with an ACTION_PICK Intent and hands the returned file back to the listener as a TImage.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    static final int PICK_FROM_GALLERY = 1005;
    private final Activity activity;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            listener.takeFail(null, "没有选择图片");
            return;
        }
        try {
            listener.takeSuccess(TResult.of(TImage.of(toPath(uri))));
        } catch (IOException e) {
            listener.takeFail(null, e.getMessage());
        }
    }

    /** A file Uri is used as it is; a content Uri is copied into the cache dir first. */
    private String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        return out.getPath();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A gallery pick keeps no state of its own: the request code is fixed.
    }
}
