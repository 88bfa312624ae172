// Stand-in for ShareUtil's ShareUtil (share service library, not served): the share platforms can't
// be reached, so each share is recorded (readable by tests) and answers cancelled unless a test's own
// call has set the answer.
package me.shaohui.shareutil;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.share.ShareListener;

public class ShareUtil {
    private static final List<String> shared = new ArrayList<>();
    private static Boolean answer;

    /** For tests: true shares, false fails, null (the default) is a cancel. */
    public static void setAnswer(Boolean shareAnswer) {
        answer = shareAnswer;
    }

    /** Each share so far as "platform image". */
    public static List<String> getShared() {
        return new ArrayList<>(shared);
    }

    /**
     * Here the listener is answered before shareImage returns, while the library answers only
     * after its share screen finishes.
     */
    public static void shareImage(Context context, int platform, String urlOrPath, ShareListener listener) {
        shared.add(platform + " " + urlOrPath);
        if (answer == null) {
            listener.shareCancel();
        } else if (answer) {
            listener.shareSuccess();
        } else {
            listener.shareFailure(new Exception("分享失败"));
        }
    }
}
