// Stand-in for the WeChat SDK's WXAPIFactory (share/pay service SDK, not served): WeChat counts as
// installed when its package is on the phone; the WeChat app itself can't be reached, so a request
// is only recorded (readable by tests) and no answer comes back, as when the user never returns.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static final List<BaseReq> sent = new ArrayList<>();

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // This stub only checks that WeChat is installed; the SDK also compares WeChat's
                // supported API level.
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (sent) {
                    sent.add(req);
                }
                // This stub always returns true, even when WeChat is not installed, whereas the
                // SDK's sendReq can return false.
                return true;
            }
        };
    }

    /** The requests sent so far. */
    public static List<BaseReq> getSentRequests() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
