package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** The debt left by an order: its id (repaid by debtIds) and amounts. */
public class UnpaidDetail extends BaseModel {
    private String id;
    private String orderNo;
    private long amounts;
    private long repaid;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public long getAmounts() { return amounts; }
    public void setAmounts(long amounts) { this.amounts = amounts; }
    public long getRepaid() { return repaid; }
    public void setRepaid(long repaid) { this.repaid = repaid; }
}

