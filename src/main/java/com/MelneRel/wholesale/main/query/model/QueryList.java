/*
 * Page model for the order query list: one ItemsBeanX per order, with member fields and supplier
 * fields side by side so the same type fits both kinds of order.
 */
package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** A page of sales (or purchase) orders; amounts in the server's long units. */
public class QueryList extends BaseModel {
    private List<ItemsBeanX> items;
    public static class ItemsBeanX extends BaseModel {
        private String orderNo;
        private String saleTime;
        private String memberId;
        private String memberName;
        private String supplierId;
        private String supplierName;
        /**
         * These are boxed Longs, unlike the primitive longs in QueryDetail, so a missing total
         * stays null and unboxing it without a check throws NullPointerException.
         */
        private Long payments;
        private Long receives;
        private String shipStateDesc;
        /**
         * Lines are typed as Object, so their contents are not mapped to any model here.
         */
        private List<Object> items;
        public String getOrderNo() { return orderNo; }
        public String getSaleTime() { return saleTime; }
        public String getMemberId() { return memberId; }
        public String getMemberName() { return memberName; }
        public String getSupplierId() { return supplierId; }
        public String getSupplierName() { return supplierName; }
        public Long getPayments() { return payments; }
        public Long getReceives() { return receives; }
        public String getShipStateDesc() { return shipStateDesc; }
        public List<Object> getItems() { return items; }
    }
    public List<ItemsBeanX> getItems() { return items; }
}

