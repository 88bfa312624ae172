// Stand-in for the UPYUN SDK's UpProgressListener (cloud upload, not served): the app passes none.
package com.upyun.library.listener;

/**
 * This interface is empty in this stub; the UPYUN SDK's version declares onRequestProgress.
 */
public interface UpProgressListener {
}
