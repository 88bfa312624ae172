/*
 * Holds the base "/api/" URL and a three-state network check. The check returns true on Wi-Fi. On
 * mobile data it returns true only when shareIns's isDownpicture setting is on. It returns false
 * for any other connected network type, and null when no network is connected.
 */
package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.session.SessionUrl;

public class HttpUrl {
    //接口地址
    public static String HttpUrl = SessionUrl._HOST_ + "/api/";
    //检测网络连接状态
    public static Boolean network(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo(); // 获取网络的连接情况

        if (activeNetwork != null && activeNetwork.isConnected()) {
            String type = activeNetwork.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) // 判断WIFI网
                return true;
            else { // 判断移动网络
                if (type.equalsIgnoreCase("MOBILE")
                        && shareIns.into().isDownpicture()
                        ) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            // Callers that unbox this result to a primitive boolean get a NullPointerException
            // when offline.
            return null;
        }
    }
}
