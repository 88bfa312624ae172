/*
 * Uploads a file to an UpYun bucket through the library's form upload, signed with the key
 * constant, and reports results through the two listeners. The first overload builds the upload
 * policy itself, and the second sends caller-built parameters unchanged.
 */
package com.MelneRel.wholesale.utils;

import com.MelneRel.wholesale.common.shareIns;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpyunUploadUtils {
    public static final String UPYUN_SECRETKEY = "YOUR_UPYUN_FORM_API_SECRET";

    public static void upload(String type, File temp, UpCompleteListener completeListener, UpProgressListener progressListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        shareIns.into();
        // The braced parts are placeholders that the upload service fills in. The account id is
        // divided by 10, so type "goods" and accID "1234" give
        // /goods/{year}/{mon}/{day}/123/{filemd5}{.suffix}. A non-numeric accID throws
        // NumberFormatException.
        paramsMap.put("save-key", "/" + type + "/{year}/{mon}/{day}/" + (Integer.parseInt(shareIns.nsPack.accID) / 10) + "/{filemd5}{.suffix}");
        // Expiration is in Unix seconds, set 50000 seconds (about 13.9 hours) after now.
        paramsMap.put("expiration", System.currentTimeMillis() / 1000 + 50000);
        paramsMap.put("bucket", "img-i200");

        UploadManager.getInstance().formUpload(temp, paramsMap, UPYUN_SECRETKEY, completeListener, progressListener);
    }

    public static void upload(String type, File temp, Map<String, Object> paramsMap, UpCompleteListener completeListener, UpProgressListener progressListener) {
        UploadManager.getInstance().formUpload(temp, paramsMap, UPYUN_SECRETKEY, completeListener, progressListener);
    }
}
