/*
 * Holds account figures for the mine section (avatar, turnover, points, coupon plan, banner URL,
 * saas end time and day count) in one lazily created shared instance. The nested Anlyise helpers
 * read keys from a JSONObject and write them onto that shared instance through its setters, so
 * code that reads get_instances() sees the last parsed values. The fields are public as well as
 * having accessors, so either route changes the same state.
 */
package com.MelneRel.wholesale.main.mine.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisData {
    public String AccountAvatar = null;//帐号头像
    public String AccountTotalMoney;//累积营业额
    public String AccountIntegral;//累积积分
    public String AccountActiveCoupon;//累积优惠券核销方案
    public String banner_url;//店铺海报
    public String endTime;//saas到期时间
    /**
     * Stays 0 until setEndTimeDays is called.
     */
    private int endTimeDays;//saas到期时间天数
    public boolean isBuySaas;//是否购买saas
    public String busId;//购买店铺ID
    public String VersionName = "";//版本号

    /**
     * Another AnalysisData held by reference; it is null until setAnalysisData is called.
     */
    private AnalysisData analysisData;
    private static AnalysisData _instances;

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call.
     */
    public static AnalysisData get_instances() {
        if (_instances == null) {
            _instances = new AnalysisData();
        }
        return _instances;
    }

    public AnalysisData getAnalysisData() {
        return analysisData;
    }

    public void setAnalysisData(AnalysisData analysisData) {
        this.analysisData = analysisData;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEndTimeDays() {
        return endTimeDays;
    }

    public void setEndTimeDays(int endTimeDays) {
        this.endTimeDays = endTimeDays;
    }

    public String getAccountAvatar() {
        return AccountAvatar;
    }

    public void setAccountAvatar(String accountAvatar) {
        AccountAvatar = accountAvatar;
    }

    public String getAccountIntegral() {
        return AccountIntegral;
    }

    public void setAccountIntegral(String accountIntegral) {
        AccountIntegral = accountIntegral;
    }

    public String getAccountTotalMoney() {
        return AccountTotalMoney;
    }

    public void setAccountTotalMoney(String accountTotalMoney) {
        AccountTotalMoney = accountTotalMoney;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getAccountActiveCoupon() {
        return AccountActiveCoupon;
    }

    public void setAccountActiveCoupon(String accountActiveCoupon) {
        AccountActiveCoupon = accountActiveCoupon;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public boolean isBuySaas() {
        return isBuySaas;
    }

    public void setBuySaas(boolean buySaas) {
        isBuySaas = buySaas;
    }

    public static class Anlyise {


        /**
         * Reads seven keys in order and applies each one to the shared instance as it goes.
         * org.json's getters throw JSONException when a key is missing or cannot be converted, and
         * any values set before that key stay applied. busId, banner_url and VersionName are not
         * touched here.
         */
        public static AnalysisData getSource(JSONObject json) throws JSONException {
            AnalysisData _instances = new AnalysisData();
            AnalysisData.get_instances().setAccountAvatar(json.getString("accountAvatar"));
            AnalysisData.get_instances().setAccountActiveCoupon(json.getString("accountActiveCoupon"));
            AnalysisData.get_instances().setAccountIntegral(json.getString("accountIntegral"));
            AnalysisData.get_instances().setAccountTotalMoney(json.getString("accountTotalMoney"));
            AnalysisData.get_instances().setEndTime(json.getString("endTime"));
            AnalysisData.get_instances().setEndTimeDays(json.getInt("endTimeDays"));
            AnalysisData.get_instances().setBuySaas(json.getBoolean("isBuySaas"));
            return _instances;
        }

        /**
         * 从 m_StoreBanner 字段取店铺海报地址
         */
        public static void getbanner(JSONObject json) throws Exception {
            // Overwrites only banner_url on the shared instance; a missing m_StoreBanner key
            // throws JSONException and leaves the old URL in place.
            AnalysisData.get_instances().setBanner_url(json.getString("m_StoreBanner"));
        }
    }


}
