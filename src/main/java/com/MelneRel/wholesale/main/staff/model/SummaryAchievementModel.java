/*
 * Carries a summed sale amount and a summed return amount as public long fields with accessors. It
 * does not net one against the other, so the caller must compute any difference.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.network.model.ApiResp;

//总的成交销售和退货金额
public class SummaryAchievementModel extends ApiResp{
    public long totalSaleAmount;//销售金额
    public long totalRetnAmount;//退货金额

    public long getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(long totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public long getTotalRetnAmount() {
        return totalRetnAmount;
    }

    public void setTotalRetnAmount(long totalRetnAmount) {
        this.totalRetnAmount = totalRetnAmount;
    }
}
