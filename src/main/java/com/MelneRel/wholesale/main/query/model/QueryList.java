package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A page of sales (or purchase) orders; amounts in the server's long units. */
public class QueryList extends BaseModel {
    private int total;
    private List<ItemsBeanX> items;
    public static class ItemsBeanX extends BaseModel {
        private String orderNo;
        private String saleTime;
        private String memberId;
        private String memberName;
        private String supplierId;
        private String supplierName;
        private Long payments;
        private Long receives;
        private int state;
        private String shipStateDesc;
        private List<Object> items;
        public String getOrderNo() { return orderNo; }
        public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
        public String getSaleTime() { return saleTime; }
        public void setSaleTime(String saleTime) { this.saleTime = saleTime; }
        public String getMemberId() { return memberId; }
        public void setMemberId(String memberId) { this.memberId = memberId; }
        public String getMemberName() { return memberName; }
        public void setMemberName(String memberName) { this.memberName = memberName; }
        public String getSupplierId() { return supplierId; }
        public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
        public String getSupplierName() { return supplierName; }
        public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
        public Long getPayments() { return payments; }
        public void setPayments(Long payments) { this.payments = payments; }
        public Long getReceives() { return receives; }
        public void setReceives(Long receives) { this.receives = receives; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public String getShipStateDesc() { return shipStateDesc; }
        public void setShipStateDesc(String shipStateDesc) { this.shipStateDesc = shipStateDesc; }
        public List<Object> getItems() { return items; }
        public void setItems(List<Object> items) { this.items = items; }
    }
    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public List<ItemsBeanX> getItems() { return items; }
    public void setItems(List<ItemsBeanX> items) { this.items = items; }
}

