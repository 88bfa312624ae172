// Stand-in for ShareUtil's ShareListener (share service library, not served).
package me.shaohui.shareutil.share;

public interface ShareListener {
    void shareSuccess();

    void shareFailure(Exception e);

    void shareCancel();
}
