/*
 * Builds the request body for recording or changing a sale or a purchase. Callers fill the order
 * header through setters: the member or the supplier, holder, remark and total. They also add a
 * list of ItemsBean lines and a map of discounts, and the object is then sent as a whole. Only
 * memberId and memberName can be read back, and every other field is write-only here. The total
 * and the line prices and amounts use long units, while a line quantity is a double, so fractional
 * quantities are kept as sent.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;
import java.util.Map;

/** Order sent to record (or change) a sale or a purchase: its lines, total and discounts; amounts in the server's long units. */
public class SalesRecordPost extends BaseModel {
    private String orderNo;
    private String memberId;
    private String memberName;
    private String supplierId;
    private String supplierName;
    private String holder;
    private String remark;
    /**
     * Boxed Long, unlike ItemsBean.amounts, so the order total stays null when a caller never sets
     * it.
     */
    private Long amounts;
    private List<ItemsBean> items;
    /**
     * Free-form map of discount entries; nothing here fixes its keys or the types of its values.
     */
    private Map<String, Object> equities;
    /**
     * One order line with price and amounts in long units and quantity as a double; nothing here
     * checks that amounts matches price times quantity.
     */
    public static class ItemsBean extends BaseModel {
        private int itemId;
        private int skuId;
        private String unitId;
        private String display;
        private String spec;
        private String remark;
        private long price;
        private double quantity;
        private long amounts;
        public void setItemId(int itemId) { this.itemId = itemId; }
        public void setSkuId(int skuId) { this.skuId = skuId; }
        public void setUnitId(String unitId) { this.unitId = unitId; }
        public void setDisplay(String display) { this.display = display; }
        public void setSpec(String spec) { this.spec = spec; }
        public void setRemark(String remark) { this.remark = remark; }
        public void setPrice(long price) { this.price = price; }
        public void setQuantity(double quantity) { this.quantity = quantity; }
        public void setAmounts(long amounts) { this.amounts = amounts; }
    }
    /**
     * Discount entry with fields kid, ct, wa, tailer and type, filled only through setters; wa is
     * a boxed Long and stays null unless set.
     */
    public static class EquitiesBean extends BaseModel {
        private String kid;
        private double ct;
        private Long wa;
        private String tailer;
        private String type;
        public void setKid(String kid) { this.kid = kid; }
        public void setCt(double ct) { this.ct = ct; }
        public void setWa(Long wa) { this.wa = wa; }
        public void setTailer(String tailer) { this.tailer = tailer; }
        public void setType(String type) { this.type = type; }
    }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
    public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
    public void setHolder(String holder) { this.holder = holder; }
    public void setRemark(String remark) { this.remark = remark; }
    public void setAmounts(Long amounts) { this.amounts = amounts; }
    public void setItems(List<ItemsBean> items) { this.items = items; }
    public void setEquities(Map<String, Object> equities) { this.equities = equities; }
}

