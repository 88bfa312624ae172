/*
 * Read-only payment result model filled from the server response; amount is a primitive long, so
 * it reads 0 when the response omits it.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Answer to a payment: tradeState SUCCESS or FAILED (with message), the order and the amount paid. */
public class BasicPayResp extends BaseModel {
    private String tradeState;
    private String message;
    private String orderNo;
    private long amount;
    public String getTradeState() { return tradeState; }
    public String getMessage() { return message; }
    public String getOrderNo() { return orderNo; }
    public long getAmount() { return amount; }
}

