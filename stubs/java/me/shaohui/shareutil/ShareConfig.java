// Stand-in for ShareUtil's ShareConfig (share service library, not served): the app ids of the
// share platforms.
package me.shaohui.shareutil;

public class ShareConfig {
    String qqId;
    String wxId;
    String weiboId;
    String weiboRedirectUrl;
    String wxSecret;

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig qqId(String id) {
        qqId = id;
        return this;
    }

    public ShareConfig wxId(String id) {
        wxId = id;
        return this;
    }

    public ShareConfig weiboId(String id) {
        weiboId = id;
        return this;
    }

    public ShareConfig weiboRedirectUrl(String url) {
        weiboRedirectUrl = url;
        return this;
    }

    public ShareConfig wxSecret(String secret) {
        wxSecret = secret;
        return this;
    }
}
