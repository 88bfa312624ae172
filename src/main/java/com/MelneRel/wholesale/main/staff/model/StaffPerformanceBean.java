/*
 * Read-only daily total: the date as an unparsed string and the total money as a double.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 店员业绩的每日汇总
 */
public class StaffPerformanceBean extends BaseModel {
    private String date;
    private double totalMoney;

    public String getDate() {
        return date;
    }

    public double getTotalMoney() {
        return totalMoney;
    }
}
