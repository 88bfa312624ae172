/*
 * Carries the order number the server returns once an order is recorded; it can only be read here,
 * as there is no setter.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** Answer to recording an order: the order number to pay against. */
public class SalesRecordResp extends BaseModel {
    private String orderNo;
    public String getOrderNo() { return orderNo; }
}

