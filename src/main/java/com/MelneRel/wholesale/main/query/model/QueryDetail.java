/*
 * Detail model for one sales order as the server sends it, with an ItemsBean per line and an
 * ItemDataBean one level deeper holding that line's unit name. It has getters and no setters, so
 * only the response fills it.
 */
package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** One sales order with its lines; amounts in the server's long units. */
public class QueryDetail extends BaseModel {
    private String orderNo;
    private String saleTime;
    private String memberId;
    private String memberName;
    private String cashier;
    private String remark;
    /**
     * state is a numeric code and stateDesc and shipStateDesc are display text from the server;
     * nothing here maps one to the other.
     */
    private int state;
    private String stateDesc;
    private String shipStateDesc;
    /**
     * Money totals are primitive longs, so an absent field reads as 0.
     */
    private long payable;
    private long payments;
    private long receives;
    private long grossProfit;
    /**
     * items and each line's images have no default and can be null.
     */
    private List<ItemsBean> items;
    public static class ItemsBean extends BaseModel {
        private String display;
        private String label;
        private List<String> images;
        private double quantity;
        private long price;
        /**
         * The unit name sits in this nested object, so a reader null-checks itemData before
         * calling getUnitName.
         */
        private ItemDataBean itemData;
        public String getDisplay() { return display; }
        public String getLabel() { return label; }
        public List<String> getImages() { return images; }
        public double getQuantity() { return quantity; }
        public long getPrice() { return price; }
        public ItemDataBean getItemData() { return itemData; }
    }
    public static class ItemDataBean extends BaseModel {
        private String unitName;
        public String getUnitName() { return unitName; }
    }
    public String getOrderNo() { return orderNo; }
    public String getSaleTime() { return saleTime; }
    public String getMemberId() { return memberId; }
    public String getMemberName() { return memberName; }
    public String getCashier() { return cashier; }
    public String getRemark() { return remark; }
    public int getState() { return state; }
    public String getStateDesc() { return stateDesc; }
    public String getShipStateDesc() { return shipStateDesc; }
    public long getPayable() { return payable; }
    public long getPayments() { return payments; }
    public long getReceives() { return receives; }
    public long getGrossProfit() { return grossProfit; }
    public List<ItemsBean> getItems() { return items; }
}

