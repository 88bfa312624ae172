/*
 * Request body built through setters. composite can be set but not read back through this type,
 * and memberId and supplierId are both optional strings, so one body fits either party.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Amount and payer for which the payment types are asked. */
public class RequestPay extends BaseModel {
    private double amount;
    private boolean composite;
    private String memberId;
    private String supplierId;
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setComposite(boolean composite) { this.composite = composite; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getSupplierId() { return supplierId; }
    public void setSupplierId(String supplierId) { this.supplierId = supplierId; }
}

