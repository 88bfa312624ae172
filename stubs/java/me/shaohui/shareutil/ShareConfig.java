// Stand-in for ShareUtil's ShareConfig (share service library, not served): the app ids of the
// share platforms, which no platform here reads.
package me.shaohui.shareutil;

public class ShareConfig {

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    /**
     * Setters drop their value here, while the library's config keeps each one for its platforms.
     */
    public ShareConfig qqId(String id) {
        return this;
    }

    public ShareConfig wxId(String id) {
        return this;
    }

    public ShareConfig weiboId(String id) {
        return this;
    }

    public ShareConfig weiboRedirectUrl(String url) {
        return this;
    }

    public ShareConfig wxSecret(String secret) {
        return this;
    }
}
