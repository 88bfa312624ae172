/*
 * Holds process-wide static settings: a debug switch, the server environment derived from it,
 * checks that classify the device as a scanner PDA, and the step that records a successful login.
 * The device checks read model and manufacturer strings from AppRunCache and return false while
 * either is empty. setLoginData fills the shared session in shareIns and persists the username and
 * password that ApplicationHandle.reLogin reads back.
 */
package com.MelneRel.wholesale.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.MelneRel.wholesale.main.login.model.Login;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.EmptyUtils;

public class AppConfig {

    public static boolean isDebug = false;

    public static int getNum = 5;

    /**
     * Each environment bundles three base hosts, and the two entries differ only in the webapi and
     * hybrid hosts. The fields are public and non-final, so any caller can repoint an environment
     * at runtime.
     */
    public enum ServerHost {
        //线上正式环境
        apihttp("线上正式环境", "http://api.shop.example/", "http://webapi.shop.example/", "http://hybrid.shop.example"),

        //5测试环境
        pre5("pre-webapi5测试环境", "http://api.shop.example/", "http://pre-webapi5.shop.example/", "http://pre-hybrid.shop.example");

        ServerHost(String name, String api_host, String webapi_host, String hybird_host) {
            this.name = name;
            this.api_host = api_host;
            this.webapi_host = webapi_host;
            this.hybird_host = hybird_host;
        }

        public String name;
        public String api_host;
        public String webapi_host;
        public String hybird_host;
    }

    public static boolean isDemo = false;
    /**
     * Chosen once, when the class initializes, from isDebug. Assigning isDebug later does not
     * switch environments, and with isDebug false this is apihttp.
     */
    public static ServerHost BasePath = isDebug ? ServerHost.pre5 : ServerHost.apihttp;

    //是否是PDA
    public static boolean isPDA() {
        return isSunmiPDA() || isIdataPDA() || isUbxPDA();
    }

    //是否是商米pda
    public static boolean isSunmiPDA() {
        // Both strings must be non-empty. Because && binds tighter than ||, a match is either the
        // first model prefix together with the manufacturer prefix, or the second model prefix on
        // its own.
        return EmptyUtils.isNotEmpty(AppRunCache.deviceModel)
                && EmptyUtils.isNotEmpty(AppRunCache.deviceManufacturer)
                && (AppRunCache.deviceModel.startsWith("V2") && AppRunCache.deviceManufacturer.startsWith("SUNMI") || AppRunCache.deviceModel.startsWith("L2"));
    }

    //是否是北云PDA
    public static boolean isIdataPDA() {
        // Any one listed model prefix, or the manufacturer prefix alone, qualifies once the two
        // non-empty checks pass.
        return EmptyUtils.isNotEmpty(AppRunCache.deviceModel)
                && EmptyUtils.isNotEmpty(AppRunCache.deviceManufacturer)
                && (AppRunCache.deviceModel.startsWith("95WSeries")
                || AppRunCache.deviceModel.startsWith("50Series")
                || AppRunCache.deviceModel.startsWith("XT-GZ1008")
                || (AppRunCache.deviceManufacturer.startsWith("alps")));
    }

    //是否是广州友讯电子
    public static boolean isUbxPDA() {
        return EmptyUtils.isNotEmpty(AppRunCache.deviceModel)
                && EmptyUtils.isNotEmpty(AppRunCache.deviceManufacturer)
                && (AppRunCache.deviceModel.startsWith("i6310")
                || AppRunCache.deviceModel.startsWith("i6300")
                || AppRunCache.deviceModel.startsWith("i6298")
                || (AppRunCache.deviceManufacturer.startsWith("UBX")));
    }

    /**
     * 保存登录信息
     */
    public static void setLoginData(Context context, Login login, String username, String pwd) {

        // The prefs file and the username key share one name. reLogin reads this same file and
        // these same keys through SPUtils.
        SharedPreferences share = context.getSharedPreferences("ZHANG", context.MODE_PRIVATE);

        //保存accId，token，userid
        shareIns.into().nsPack.accID = login.getAccId();
        shareIns.into().nsPack.uToken = login.getToken();
        shareIns.into().nsPack.uID = login.getUserId();
        shareIns.into().nsPack.LgUserName = login.getUserName();  //登陆账户
        shareIns.into().nsPack.accName = login.getAccName();    //商铺名称
        shareIns.into().nsPack.loginStatus = true;  // 保存为已登陆

        // These are two separate edits, each committed synchronously. The password is stored
        // URL-encoded, and decodePwd reverses that encoding when reLogin reads it.
        share.edit().putString("ZHANG", username).commit();
        share.edit().putString("MIMA", Util.toURLEncoded(pwd)).commit();

    }
}
