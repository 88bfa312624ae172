// Stand-in for the UPYUN SDK's UploadManager (cloud upload, not served): a form upload stores the
// file under <java.io.tmpdir>/upyun at its save-key path ({year} {mon} {day} {filemd5} {.suffix}
// filled in) and answers on the main thread with JSON whose "url" is that path, the form the app
// puts under its image host.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Map;

public class UploadManager {
    public static final File ROOT = new File(System.getProperty("java.io.tmpdir"), "upyun");
    private static final UploadManager INSTANCE = new UploadManager();

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * apiKey is never used and progressListener is never called in this stub, whereas the UPYUN
     * SDK signs the form with the key and reports progress. The file is also read and written on
     * the caller's thread, and only the listener call is posted to the main thread.
     */
    public void formUpload(File file, Map<String, Object> params, String apiKey,
                           final UpCompleteListener completeListener, UpProgressListener progressListener) {
        boolean success = false;
        String reply;
        try {
            Object saveKey = params.get("save-key");
            if (saveKey == null) {
                throw new IOException("save-key missing");
            }
            byte[] data = Files.readAllBytes(file.toPath());
            String path = expand(saveKey.toString(), file.getName(), data);
            File out = new File(ROOT, path);
            out.getParentFile().mkdirs();
            Files.write(out.toPath(), data);
            reply = "{\"code\":200,\"message\":\"ok\",\"url\":" + JSONObject.quote(path) + "}";
            success = true;
        } catch (IOException | NoSuchAlgorithmException e) {
            reply = "{\"code\":400,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        final boolean isSuccess = success;
        final String result = reply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                completeListener.onComplete(isSuccess, result);
            }
        });
    }

    private static String expand(String saveKey, String name, byte[] data) throws NoSuchAlgorithmException {
        Calendar now = Calendar.getInstance();
        int dot = name.lastIndexOf('.');
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        return saveKey.replace("{year}", String.valueOf(now.get(Calendar.YEAR)))
                .replace("{mon}", String.format("%02d", now.get(Calendar.MONTH) + 1))
                .replace("{day}", String.format("%02d", now.get(Calendar.DAY_OF_MONTH)))
                .replace("{filemd5}", md5)
                .replace("{.suffix}", dot < 0 ? "" : name.substring(dot));
    }
}
