/*
 * Wraps a list of commission line items in an ApiResp subclass. Each ItemsModel is a plain record
 * of one sale and the commission earned on it, pairing numeric codes with their text descriptions.
 * No method filters, sorts or sums the items, and the list is stored and returned by reference.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;
import com.MelneRel.wholesale.network.model.ApiResp;

import java.util.List;

public class CommissionListBean extends ApiResp {

    /**
     * This field is package-private, so code in the same package can read or replace the list
     * without the accessors. It stays null until set.
     */
    List<ItemsModel> items;

    public List<ItemsModel> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getItems.
     */
    public void setItems(List<ItemsModel> items) {
        this.items = items;
    }

    /**
     * ItemsModel is an inner, non-static class, so each instance keeps a reference to an enclosing
     * CommissionListBean and can only be created through one, e.g. outer.new ItemsModel().
     */
    public class ItemsModel extends BaseModel{
        private String itemid;       //销售单ID
        private String goodsType;   //商品类别
        private String goodsName;   //商品名称
        /**
         * Quantity and money are longs here, while StaffPerformanceRecordBean holds the same kinds
         * of values as doubles, so copying between the two needs a conversion.
         */
        private long saleNum;    //销售数量
        private long realMoney;  //实收金额
        private String saleTime;    //销售时间
        /**
         * commissionType and listItemType are raw ints whose meaning comes only from the matching
         * Desc strings, and nothing here keeps a code and its description in step.
         */
        private int commissionType;//提成方案
        private String commissionTypeDesc;//提成方案描述
        private long commissionValue;//提成数值
        private int listItemType;//提成类型
        private String listItemTypeDesc;//提成类型描述
        private long commissionMoney;//提成金额
        private String orderNo;//提成单号

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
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

        public long getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(long saleNum) {
            this.saleNum = saleNum;
        }

        public long getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(long realMoney) {
            this.realMoney = realMoney;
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

        public long getCommissionValue() {
            return commissionValue;
        }

        public void setCommissionValue(long commissionValue) {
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

        public long getCommissionMoney() {
            return commissionMoney;
        }

        public void setCommissionMoney(long commissionMoney) {
            this.commissionMoney = commissionMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }

}
