// Stand-in for ShareUtil's ShareManager (share service library, not served): the platforms can't be
// reached, so the config has no use here.
package me.shaohui.shareutil;

public class ShareManager {

    /**
     * Stores nothing here, unlike the library, which keeps the config.
     */
    public static void init(ShareConfig config) {
    }
}
