// Stand-in for the UPYUN SDK's UpCompleteListener (cloud upload, not served).
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
