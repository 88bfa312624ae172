/*
 * Holds an unpaid-debt summary: a boxed total amount, which is null until set, and a count, which
 * is 0 until set.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

public class MemberUnpaidStat extends BaseModel {

    private Long amounts;
    private int count;

    public Long getAmounts() {
        return amounts;
    }

    public void setAmounts(Long amounts) {
        this.amounts = amounts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
