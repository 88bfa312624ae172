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
    private int state;
    private String stateDesc;
    private String shipStateDesc;
    private long payable;
    private long payments;
    private long receives;
    private long grossProfit;
    private List<ItemsBean> items;
    public static class ItemsBean extends BaseModel {
        private String display;
        private String label;
        private List<String> images;
        private double quantity;
        private long price;
        private ItemDataBean itemData;
        public String getDisplay() { return display; }
        public void setDisplay(String display) { this.display = display; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public List<String> getImages() { return images; }
        public void setImages(List<String> images) { this.images = images; }
        public double getQuantity() { return quantity; }
        public void setQuantity(double quantity) { this.quantity = quantity; }
        public long getPrice() { return price; }
        public void setPrice(long price) { this.price = price; }
        public ItemDataBean getItemData() { return itemData; }
        public void setItemData(ItemDataBean itemData) { this.itemData = itemData; }
    }
    public static class ItemDataBean extends BaseModel {
        private String unitName;
        public String getUnitName() { return unitName; }
        public void setUnitName(String unitName) { this.unitName = unitName; }
    }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getSaleTime() { return saleTime; }
    public void setSaleTime(String saleTime) { this.saleTime = saleTime; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public String getCashier() { return cashier; }
    public void setCashier(String cashier) { this.cashier = cashier; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStateDesc() { return stateDesc; }
    public void setStateDesc(String stateDesc) { this.stateDesc = stateDesc; }
    public String getShipStateDesc() { return shipStateDesc; }
    public void setShipStateDesc(String shipStateDesc) { this.shipStateDesc = shipStateDesc; }
    public long getPayable() { return payable; }
    public void setPayable(long payable) { this.payable = payable; }
    public long getPayments() { return payments; }
    public void setPayments(long payments) { this.payments = payments; }
    public long getReceives() { return receives; }
    public void setReceives(long receives) { this.receives = receives; }
    public long getGrossProfit() { return grossProfit; }
    public void setGrossProfit(long grossProfit) { this.grossProfit = grossProfit; }
    public List<ItemsBean> getItems() { return items; }
    public void setItems(List<ItemsBean> items) { this.items = items; }
}

