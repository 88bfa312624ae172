/*
 * Holds the details entered for a new member: contact data, sex, rank, group, birthday, SMS flag
 * and pricing rank, plus an error list and a sale id. UserInfo returns one lazily created shared
 * instance. Every caller that goes through it reads and writes the same fields, so values set by
 * one screen stay until they are overwritten. Each accessor only copies its field in or out, and
 * nothing is validated.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;
import java.util.Map;

public class MemberAdd extends BaseModel {
    /**
     * The single instance handed out by UserInfo; null until its first call.
     */
    private static MemberAdd _instances;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * constructor is still public, so an instance built directly does not share this state.
     */
    public static MemberAdd UserInfo() {
        if (_instances == null) {
            _instances = new MemberAdd();
        }
        return _instances;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object; null until
     * set.
     */
    public List<Map<String, String>> getErrorlist() {
        return errorlist;
    }

    public int getSaleId() {
        return SaleId;
    }

    public void setSaleId(int saleId) {
        SaleId = saleId;
    }

    public void setErrorlist(List<Map<String, String>> errorlist) {
        this.errorlist = errorlist;
    }

    private String salesName;
    private List<Map<String, String>> errorlist;
    /**
     * Public, and also reachable through getSaleId and setSaleId; starts at 0.
     */
    public int SaleId = 0;
    private String Alipay;
    private String Weinxin;
    /// <summary>
    /// 用户头像
    /// </summary>
    private String Portrait;
    /// <summary>
    /// 其他电话
    /// </summary>
    private String OtherPhone;

    private String UserNo;
    private String UserName;
    private int UserSex;
    private String UserPhone;
    /**
     * Rank and group start at 0 when never set.
     */
    private int UserRank = 0;
    private int UserGroup = 0;
    private String UserQq;
    private String Email;

    private String pricingRankId;

    public String getWeinxin() {
        return Weinxin;
    }

    public void setWeinxin(String weinxin) {
        Weinxin = weinxin;

    }

    public String getAlipay() {
        return Alipay;
    }

    public void setAlipay(String alipay) {
        Alipay = alipay;
    }

    public String getPortrait() {
        return Portrait;
    }

    public void setPortrait(String portrait) {
        Portrait = portrait;
    }

    public String getOtherPhone() {
        return OtherPhone;
    }

    public void setOtherPhone(String otherPhone) {
        OtherPhone = otherPhone;
    }

    public String getUserNo() {
        return UserNo;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public int getUserRank() {
        return UserRank;
    }

    public void setUserRank(int userRank) {
        UserRank = userRank;
    }

    public int getUserGroup() {
        return UserGroup;
    }

    public void setUserGroup(int userGroup) {
        UserGroup = userGroup;
    }

    public String getUserQq() {
        return UserQq;
    }

    public void setUserQq(String userQq) {
        UserQq = userQq;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPricingRankId() {
        return pricingRankId;
    }

    public void setPricingRankId(String pricingRankId) {
        this.pricingRankId = pricingRankId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getUserLike() {
        return UserLike;
    }

    public void setUserLike(String userLike) {
        UserLike = userLike;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getIsSendSms() {
        return IsSendSms;
    }

    public void setIsSendSms(int isSendSms) {
        IsSendSms = isSendSms;
    }

    /**
     * The birthday is kept as a list of untyped values, so callers must know what each element
     * holds; the list is null until set.
     */
    public List<Object> getUserBirth() {
        return UserBirth;
    }

    public void setUserBirth(List<Object> userBirth) {
        UserBirth = userBirth;
    }

    private String Address;
    private String UserLike;
    private String Remark;
    private List<Object> UserBirth;
    /**
     * Numeric SMS flag; 0 when never set.
     */
    private int IsSendSms;

}
