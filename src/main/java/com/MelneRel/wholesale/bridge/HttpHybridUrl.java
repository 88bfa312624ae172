/*
 * Holds the web page addresses opened in the hybrid web screen. Most are BASE plus a hash route.
 * Those ending in "=" or "?" expect a caller to append an id or query text, as the HybridUtils
 * helpers do.
 */
package com.MelneRel.wholesale.bridge;

import com.MelneRel.wholesale.common.AppConfig;

public class HttpHybridUrl {
    /**
     * BASE comes from AppConfig at class load. Routes are joined to it by plain concatenation, so
     * each constant decides for itself whether a "/" comes before "#".
     */
    public static final String BASE = AppConfig.BasePath.hybird_host;

    public static final String SALES_SETTING = BASE + "#/setting/sales";
    public static final String SALES_ANALY = BASE + "#/analyze-chart";
    public static final String BILL = BASE + "#/multiple-sale";
    public static final String STAFF_ADD = "http://hybrid-web.shop.example/permission/working-hours?";
    public static final String RENEW_PAY = "http://mall.shop.example/shop_v5.html?redirectUrl=renewal/";
    public static final String STAFF_ADD_POSITION = "http://hybrid-web.shop.example/permission/add-position?";
    /**
     * hybridDeliver appends the order id directly: id "88" gives this prefix followed by "88".
     */
    public static final String DERLIVER = "http://hybrid.shop.example/#/express?orderId=";
    /**
     * hybrid2StaffConfigPrem chooses between this prefix and the next one and appends its premId
     * to the chosen one.
     */
    public static final String STAFF_CONFIG_POSITION = "http://hybrid-web.shop.example/permission/config?positionId=";
    public static final String STAFF_CONFIG_STAFF = "http://hybrid-web.shop.example/permission/config?userId=";
    public static final String Add_Conpon = "http://mall.shop.example/shop_v5.html?redirectUrl=/card-bind";
    public static final String Add_Conpon_TEST = "http://mall-test.shop.example/shop_v5.html?redirectUrl=/card-bind";
    public static final String PASSENGER_ANALYSIS = BASE+"#/passenger-flow";
    /**
     * RecoderList appends the staff id after "staffId=".
     */
    public static final String STAFF_ADD_RECODER = BASE+"/#/permission/working-hours?staffId=";
    public static final String STAFF_ADD_WARING = BASE+"/#/monitor";
    public static final String AGENT = "https://jinshuju.net/f/rQVahd";
    public static final String WeChatANALY =  BASE + "#/wechat-card";
    public static final String MINIPROGRAM =  BASE + "/#/min-program-goodslist";
    public static final String MallRENEW = "http://mall.shop.example/shop_v5.html?redirectUrl=/rechargeSaas/";
    public static final String MALL_SHARE = "http://mall.shop.example?redirectUrl=/invite";
    public static final String MINIPROGRAM_DETAIL = BASE + "/#/miniprogram-goodsshare?";
    public static final String INPUT_STORE_MESSAGE = BASE + "/#/login";
}
