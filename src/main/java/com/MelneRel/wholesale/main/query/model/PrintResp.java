package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A receipt to print: shop, customer, payments ([name, amount] pairs) and lines; amounts in the server's long units. */
public class PrintResp extends BaseModel {
    private String welcome;
    private String shopName;
    private String shopPhone;
    private String logoCode;
    private String qrCode;
    private String orderNo;
    private String saleTime;
    private String cashier;
    private String memberName;
    private String memberPhone;
    private String memberAddress;
    private String remark;
    private long payments;
    private long receives;
    private long debtAmounts;
    private List<List<String>> payinfos;
    private List<ItemsBean> items;
    public static class ItemsBean extends BaseModel {
        private String barcode;
        private String display;
        private String label;
        private String unit;
        private String packconv;
        private String packspec;
        private String remark;
        private double quantity;
        private long price;
        private double payable;
        private long payments;
        public String getBarcode() { return barcode; }
        public void setBarcode(String barcode) { this.barcode = barcode; }
        public String getDisplay() { return display; }
        public void setDisplay(String display) { this.display = display; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public String getPackconv() { return packconv; }
        public void setPackconv(String packconv) { this.packconv = packconv; }
        public String getPackspec() { return packspec; }
        public void setPackspec(String packspec) { this.packspec = packspec; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public double getQuantity() { return quantity; }
        public void setQuantity(double quantity) { this.quantity = quantity; }
        public long getPrice() { return price; }
        public void setPrice(long price) { this.price = price; }
        public double getPayable() { return payable; }
        public void setPayable(double payable) { this.payable = payable; }
        public long getPayments() { return payments; }
        public void setPayments(long payments) { this.payments = payments; }
    }
    public String getWelcome() { return welcome; }
    public void setWelcome(String welcome) { this.welcome = welcome; }
    public String getShopName() { return shopName; }
    public void setShopName(String shopName) { this.shopName = shopName; }
    public String getShopPhone() { return shopPhone; }
    public void setShopPhone(String shopPhone) { this.shopPhone = shopPhone; }
    public String getLogoCode() { return logoCode; }
    public void setLogoCode(String logoCode) { this.logoCode = logoCode; }
    public String getQrCode() { return qrCode; }
    public void setQrCode(String qrCode) { this.qrCode = qrCode; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getSaleTime() { return saleTime; }
    public void setSaleTime(String saleTime) { this.saleTime = saleTime; }
    public String getCashier() { return cashier; }
    public void setCashier(String cashier) { this.cashier = cashier; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public String getMemberPhone() { return memberPhone; }
    public void setMemberPhone(String memberPhone) { this.memberPhone = memberPhone; }
    public String getMemberAddress() { return memberAddress; }
    public void setMemberAddress(String memberAddress) { this.memberAddress = memberAddress; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public long getPayments() { return payments; }
    public void setPayments(long payments) { this.payments = payments; }
    public long getReceives() { return receives; }
    public void setReceives(long receives) { this.receives = receives; }
    public long getDebtAmounts() { return debtAmounts; }
    public void setDebtAmounts(long debtAmounts) { this.debtAmounts = debtAmounts; }
    public List<List<String>> getPayinfos() { return payinfos; }
    public void setPayinfos(List<List<String>> payinfos) { this.payinfos = payinfos; }
    public List<ItemsBean> getItems() { return items; }
    public void setItems(List<ItemsBean> items) { this.items = items; }
}

