/*
 * Models one row of a staff performance list: a goods item sold by a user, with the commission
 * worked out on it, plus optional per-day header data. setDailyInfo copies the date and day total
 * from a StaffPerformanceBean. isShowDailyInfo then reports whether that date is present, which
 * lets a list show a day heading only on rows where the date was filled in. The other fields are
 * plain values with accessors.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

public class StaffPerformanceRecordBean extends BaseModel {

    private int identityId;
    private String goodsType;
    private String goodsName;
    /**
     * Quantities and amounts are doubles, so they can hold fractions, and equality checks on them
     * can be affected by floating-point rounding.
     */
    private double saleNum;
    private double realMoney;
    private String userName;
    private String userId;
    private String saleTime;
    private int commissionType;
    private String commissionTypeDesc;
    private double commissionValue;
    private int listItemType;
    private String listItemTypeDesc;
    private double commissionMoney;
    // 商品id
    private int goodsId;
    private String goodsPic;
    private String dailyInfo_Date;              //列表中，每日信息-日期
    /**
     * This stays 0.0 until setDailyInfo or its setter runs, and it is never summed from this row's
     * own commission.
     */
    private double dailyInfo_TotalMoney;       //列表中，每日信息-总金额

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(double saleNum) {
        this.saleNum = saleNum;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public void setSaleTime(String saleTime) {
        this.saleTime = saleTime;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public String getCommissionTypeDesc() {
        return commissionTypeDesc;
    }

    public void setCommissionTypeDesc(String commissionTypeDesc) {
        this.commissionTypeDesc = commissionTypeDesc;
    }

    public double getCommissionValue() {
        return commissionValue;
    }

    public void setCommissionValue(double commissionValue) {
        this.commissionValue = commissionValue;
    }

    public int getListItemType() {
        return listItemType;
    }

    public void setListItemType(int listItemType) {
        this.listItemType = listItemType;
    }

    public String getListItemTypeDesc() {
        return listItemTypeDesc;
    }

    public void setListItemTypeDesc(String listItemTypeDesc) {
        this.listItemTypeDesc = listItemTypeDesc;
    }

    public double getCommissionMoney() {
        return commissionMoney;
    }

    public void setCommissionMoney(double commissionMoney) {
        this.commissionMoney = commissionMoney;
    }

    public int getIdentityId() {
        return identityId;
    }

    public void setIdentityId(int identityId) {
        this.identityId = identityId;
    }

    /**
     * Overwrites both day fields from the given model. A null model throws NullPointerException,
     * and a null date from the model makes isShowDailyInfo false again.
     */
    public void setDailyInfo(StaffPerformanceBean model) {
        this.dailyInfo_Date = model.getDate();
        this.dailyInfo_TotalMoney = model.getTotalMoney();
    }

    /**
     * Returns true only when the date is non-null and non-empty. A date of a single space still
     * counts as present, because the length is checked without trimming. The total money plays no
     * part in the result.
     */
    public boolean isShowDailyInfo() {
        return !(dailyInfo_Date == null || dailyInfo_Date.length() <= 0);
    }

    public String getDailyInfo_Date() {
        return dailyInfo_Date;
    }

    /**
     * Setting only the date can make isShowDailyInfo true while the total keeps its earlier value,
     * or 0.0 if it was never set.
     */
    public void setDailyInfo_Date(String dailyInfo_Date) {
        this.dailyInfo_Date = dailyInfo_Date;
    }

    public double getDailyInfo_TotalMoney() {
        return dailyInfo_TotalMoney;
    }

    public void setDailyInfo_TotalMoney(double dailyInfo_TotalMoney) {
        this.dailyInfo_TotalMoney = dailyInfo_TotalMoney;
    }
}
