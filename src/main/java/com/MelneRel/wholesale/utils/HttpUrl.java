package com.MelneRel.wholesale.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.MelneRel.wholesale.common.shareIns;
import com.MelneRel.wholesale.session.SessionUrl;

public class HttpUrl {
    //接口地址
    public static String HttpUrl = SessionUrl._HOST_ + "/api/";
    //店员、岗位与权限
    public static final String STAFF_LIST = "http://api.wholesale.example/accsec/employee/list";
    public static final String STAFF_JOBLIST = "http://api.wholesale.example/accsec/position/list";
    public static final String STAFF_MODIFY_NAME = "http://api.wholesale.example/accsec/employee/modify-name";
    public static final String STAFF_MODIFY_JOB = "http://api.wholesale.example/accsec/employee/{userId}/position";
    public static final String STAFF_DELETE = "http://api.wholesale.example/accsec/employee/{id}/delete";
    public static final String STAFF_DELETE_JOB = "http://api.wholesale.example/accsec/position/{positionId}/delete";
    public static final String STAFF_PREM_STR = "http://api.wholesale.example/accsec/permission/user/{userid}/granted-str";
    public static final String STAFF_JOB_PREM_STR = "http://api.wholesale.example/accsec/permission/position/{positionId}/granted-str";
    public static final String STAFF_MODIFY_PWD = "http://api.wholesale.example/accsec/employee/{id}/password";
    public static final String PWD_VERIFY_CHECK = "http://api.wholesale.example/accsec/pwd-verify/check";
    public static final String PWD_VERIFY_SEND = "http://api.wholesale.example/accsec/pwd-verify/send";
    public static final String PWD_VERIFY_VALIDATE = "http://api.wholesale.example/accsec/pwd-verify/validate/{code}";
    //绑定微信
    public static final String WECHAT_BIND = "http://api.wholesale.example/accsec/wechat/bind";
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
            return null;
        }
    }
}
