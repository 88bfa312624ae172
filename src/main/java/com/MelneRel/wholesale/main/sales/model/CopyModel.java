/*
 * Carries an existing order's lines into the sales screen. The outer fields have setters so a
 * caller can fill in orderNo and the member, while each itemModel is read-only and describes one
 * line by goods, SKU, unit, price and quantity.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** An order's lines copied into a new sale (or, with orderNo and member, into an edit of that order). */
public class CopyModel extends BaseModel {
    private String orderNo;
    private String memberId;
    private String memberName;
    /**
     * The list has no default, so a caller checks it for null before iterating.
     */
    private List<itemModel> data;
    public static class itemModel extends BaseModel {
        private int goodsId;
        private int skuId;
        private String name;
        private String picture;
        private String unitId;
        private String unitName;
        /**
         * price is a long and quantity a double, the same types as SalesGoods.price and
         * SalesGoods.quantity.
         */
        private long price;
        private double quantity;
        public int getGoodsId() { return goodsId; }
        public int getSkuId() { return skuId; }
        public String getName() { return name; }
        public String getPicture() { return picture; }
        public String getUnitId() { return unitId; }
        public String getUnitName() { return unitName; }
        public long getPrice() { return price; }
        public double getQuantity() { return quantity; }
    }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public List<itemModel> getData() { return data; }
    public void setData(List<itemModel> data) { this.data = data; }
}

