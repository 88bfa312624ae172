package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Answer to a payment: tradeState SUCCESS or FAILED (with message), the order and the amount paid. */
public class BasicPayResp extends BaseModel {
    private String tradeState;
    private String message;
    private String orderNo;
    private long amount;
    public String getTradeState() { return tradeState; }
    public void setTradeState(String tradeState) { this.tradeState = tradeState; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public long getAmount() { return amount; }
    public void setAmount(long amount) { this.amount = amount; }
}

