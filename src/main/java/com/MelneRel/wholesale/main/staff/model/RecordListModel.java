/*
 * Read-only payment record: the paid amount as a long, the pay time as an unparsed string, and the
 * order number.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 收款记录
 */
public class RecordListModel extends BaseModel {
    private long payAmount;
    private String payTime;
    private String orderNo;

    public long getPayAmount() {
        return payAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
