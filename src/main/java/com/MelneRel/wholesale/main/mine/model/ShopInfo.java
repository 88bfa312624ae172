/*
 * Carries one shop account's profile, plan, quota and contact values as plain fields on top of
 * BaseModel, with a getter and a setter for each and no logic between them. Nothing is validated,
 * converted or derived: status and plan codes stay raw ints, dates stay strings, and each field
 * holds Java's default (0 for ints, null for strings) until its setter runs.
 */
package com.MelneRel.wholesale.main.mine.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * Several related values are stored independently, so a caller that updates only one of them can
 * leave the others stale.
 */
public class ShopInfo extends BaseModel {
    private  int accID;//店铺的id
    private  int accStatus;//状态 1标启用 2停用 3计划删除
    private String  accName;//公司名称
    private String accShortName;//门店简称
    private String accAddress;//门店所在地
    private String UserName;//联系人
    private String RegDate;//注册日期
    private String UserPhone;//联系电话
    private String UserEmail;//联系邮箱
    private String UserTel;//店铺电话
    private int accVer;//版本号   版本2 中版 版本1简版 -1试用  1体验版 0普通版 2中版 3高级版 4企业版  5金银牌 6铂金版
    /**
     * accVerName, VerprefixName and AccFullVersionName are set separately from accVer, so nothing
     * here keeps the names in step with the code.
     */
    private String accVerName;//版本名称
    private String VerprefixName;//版本前缀名称
    /**
     * Both dates are kept as the strings that were set; nothing here parses or compares them, so
     * any check of whether a plan has ended happens elsewhere.
     */
    private String verBgDate;//版本起始日期
    private String verEdDate;//结束版本日期
    private int accSms;//短信数量
    private int accMaxUser;//最大用户数量
    private int accIntegral;//账号当前可用积分数量
    private int propIntegralVal;//积分数量属性值
    private int propIntegralMoney;//积分金额属性值
    /**
     * An int that reads 0 until setAgentId runs.
     */
    private int AgentId;

    /**
     * ShopTypeID and ShopType are set independently, so the ID and its text can disagree if only
     * one of them is updated.
     */
    private int ShopTypeID;
    private String ShopType;
    /**
     * businessLicenseURL and Avator hold whatever strings were given; nothing here checks that
     * they form valid addresses.
     */
    private String businessLicenseURL;
    private String  Avator;
    private String AccFullVersionName;//版本全称  (如：中版旗舰版
    private String EnterpriseId;//环信企业id

    public int getAccID() {
        return accID;
    }

    public void setAccID(int accID) {
        this.accID = accID;
    }

    /**
     * Returns the raw status code; no mapping to a label is done here.
     */
    public int getAccStatus() {
        return accStatus;
    }

    public void setAccStatus(int accStatus) {
        this.accStatus = accStatus;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAccShortName() {
        return accShortName;
    }

    public void setAccShortName(String accShortName) {
        this.accShortName = accShortName;
    }

    public String getAccAddress() {
        return accAddress;
    }

    public void setAccAddress(String accAddress) {
        this.accAddress = accAddress;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        UserEmail = userEmail;
    }

    public String getUserTel() {
        return UserTel;
    }

    public void setUserTel(String userTel) {
        UserTel = userTel;
    }

    /**
     * Returns the raw plan code; a caller that needs a readable name reads accVerName or
     * AccFullVersionName, which are set on their own.
     */
    public int getAccVer() {
        return accVer;
    }

    public void setAccVer(int accVer) {
        this.accVer = accVer;
    }

    public String getAccVerName() {
        return accVerName;
    }

    public void setAccVerName(String accVerName) {
        this.accVerName = accVerName;
    }

    public String getVerprefixName() {
        return VerprefixName;
    }

    public void setVerprefixName(String verprefixName) {
        VerprefixName = verprefixName;
    }

    public String getVerBgDate() {
        return verBgDate;
    }

    public void setVerBgDate(String verBgDate) {
        this.verBgDate = verBgDate;
    }

    public String getVerEdDate() {
        return verEdDate;
    }

    public void setVerEdDate(String verEdDate) {
        this.verEdDate = verEdDate;
    }

    public int getAccSms() {
        return accSms;
    }

    /**
     * Stores any int, including zero or a negative value, without checks; the same holds for
     * accMaxUser and the two integral property fields.
     */
    public void setAccSms(int accSms) {
        this.accSms = accSms;
    }

    public int getAccMaxUser() {
        return accMaxUser;
    }

    public void setAccMaxUser(int accMaxUser) {
        this.accMaxUser = accMaxUser;
    }

    public int getAccIntegral() {
        return accIntegral;
    }

    public void setAccIntegral(int accIntegral) {
        this.accIntegral = accIntegral;
    }

    public int getPropIntegralVal() {
        return propIntegralVal;
    }

    public void setPropIntegralVal(int propIntegralVal) {
        this.propIntegralVal = propIntegralVal;
    }

    public int getPropIntegralMoney() {
        return propIntegralMoney;
    }

    public void setPropIntegralMoney(int propIntegralMoney) {
        this.propIntegralMoney = propIntegralMoney;
    }

    public int getAgentId() {
        return AgentId;
    }

    public void setAgentId(int agentId) {
        AgentId = agentId;
    }

    public int getShopTypeID() {
        return ShopTypeID;
    }

    public void setShopTypeID(int shopTypeID) {
        ShopTypeID = shopTypeID;
    }

    public String getShopType() {
        return ShopType;
    }

    public void setShopType(String shopType) {
        ShopType = shopType;
    }

    public String getBusinessLicenseURL() {
        return businessLicenseURL;
    }

    public void setBusinessLicenseURL(String businessLicenseURL) {
        this.businessLicenseURL = businessLicenseURL;
    }

    public String getAvator() {
        return Avator;
    }

    public void setAvator(String avator) {
        Avator = avator;
    }

    public String getAccFullVersionName() {
        return AccFullVersionName;
    }

    public void setAccFullVersionName(String accFullVersionName) {
        AccFullVersionName = accFullVersionName;
    }

    /**
     * Returns null until setEnterpriseId is called.
     */
    public String getEnterpriseId() {
        return EnterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        EnterpriseId = enterpriseId;
    }
}
