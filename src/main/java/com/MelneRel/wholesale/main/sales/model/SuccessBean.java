/*
 * Collects what a finished payment's success screen shows: the paid amount as a double, the member
 * or supplier on the order, the order number and the list of payment parts. Callers fill it with
 * setters and pass it in an extras bundle. The supplier success screen reads only the amount and
 * the type of the first payment.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/** What the success screen shows of a finished payment. */
public class SuccessBean extends BaseModel {
    private double amount;
    private String memberId;
    private String memberName;
    private String supplierId;
    private String supplierName;
    private String orderNo;
    private List<payments> payments;
    /**
     * One payment part with a string type code; fee has no setter here, so it can only be read.
     */
    public static class payments extends BaseModel {
        private String type;
        private double fee;
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public double getFee() { return fee; }
    }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
    public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public List<payments> getPayments() { return payments; }
    public void setPayments(List<payments> payments) { this.payments = payments; }
}

