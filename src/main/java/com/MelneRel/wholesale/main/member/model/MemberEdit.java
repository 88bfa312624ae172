/*
 * Collects the fields of a member edit: account id, number, name, sex, phone, rank, group, contact
 * handles, address, likes, remark, SMS flag, portrait and other phone. Each field is public and
 * also has a getter and setter, so the fields and the accessors are two routes to the same values.
 * It extends no base class, unlike MemberAdd, and it has no birthday or pricing-rank field.
 */
package com.MelneRel.wholesale.main.member.model;

public class MemberEdit {
    /**
     * Account id of the member being edited; 0 when never set.
     */
    public int AccId;
    public String UserNo;
    public String UserName;
    public int UserSex;
    public String UserPhone;
    public int UserRank;
    public int UserGroup;
    public String UserQq;
    public String Email;
    public String Address;
    public String UserLike;
    public String Remark;
    /**
     * Numeric SMS flag; 0 when unset, as are sex, rank and group.
     */
    public int IsSendSms;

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

    /**
     * Declared after their accessors but used the same way; all four are null until set.
     */
    public String Weinxin;
    public String Alipay;
    public String Portrait;
    public String OtherPhone;

    public int getAccId() {
        return AccId;
    }

    public void setAccId(int accId) {
        AccId = accId;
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
}
