// Stand-in for ShareUtil's ShareManager (share service library, not served): keeps the config.
package me.shaohui.shareutil;

public class ShareManager {
    static ShareConfig CONFIG;

    public static void init(ShareConfig config) {
        CONFIG = config;
    }
}
