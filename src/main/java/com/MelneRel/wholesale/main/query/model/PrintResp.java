/*
 * Receipt response model read only through getters, with one nested ItemsBean per printed line.
 * Header strings come first, then three order-level money totals as longs, then payinfos and items
 * as lists with no default, so a reader checks them for null before iterating.
 */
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
    /**
     * Order totals are primitive longs, so a field absent from the response reads as 0 rather than
     * null.
     */
    private long payments;
    private long receives;
    private long debtAmounts;
    /**
     * Amounts inside these inner lists are strings, not longs like the totals above.
     */
    private List<List<String>> payinfos;
    private List<ItemsBean> items;
    /**
     * One receipt line; packconv and packspec stay as raw strings from the server.
     */
    public static class ItemsBean extends BaseModel {
        private String barcode;
        private String display;
        private String label;
        private String unit;
        private String packconv;
        private String packspec;
        private String remark;
        /**
         * quantity and payable are doubles while price and payments are longs, so a line's values
         * come in two representations.
         */
        private double quantity;
        private long price;
        private double payable;
        private long payments;
        public String getBarcode() { return barcode; }
        public String getDisplay() { return display; }
        public String getLabel() { return label; }
        public String getUnit() { return unit; }
        public String getPackconv() { return packconv; }
        public String getPackspec() { return packspec; }
        public String getRemark() { return remark; }
        public double getQuantity() { return quantity; }
        public long getPrice() { return price; }
        public double getPayable() { return payable; }
        public long getPayments() { return payments; }
    }
    public String getWelcome() { return welcome; }
    public String getShopName() { return shopName; }
    public String getShopPhone() { return shopPhone; }
    public String getLogoCode() { return logoCode; }
    public String getQrCode() { return qrCode; }
    public String getOrderNo() { return orderNo; }
    public String getSaleTime() { return saleTime; }
    public String getCashier() { return cashier; }
    public String getMemberName() { return memberName; }
    public String getMemberPhone() { return memberPhone; }
    public String getMemberAddress() { return memberAddress; }
    public String getRemark() { return remark; }
    public long getPayments() { return payments; }
    public long getReceives() { return receives; }
    public long getDebtAmounts() { return debtAmounts; }
    public List<List<String>> getPayinfos() { return payinfos; }
    public List<ItemsBean> getItems() { return items; }
}

