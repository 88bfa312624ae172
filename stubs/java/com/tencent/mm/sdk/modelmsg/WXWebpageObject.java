// Stand-in for the WeChat SDK's WXWebpageObject (share service SDK, not served).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
