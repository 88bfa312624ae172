// Stand-in for the WeChat SDK's BaseReq (share/pay service SDK, not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
