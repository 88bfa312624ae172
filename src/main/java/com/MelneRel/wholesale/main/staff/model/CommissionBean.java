/*
 * Holds one commission summary as plain fields with getters and setters, on top of what the
 * ApiResp base class carries. No method computes or checks anything, so totalMoney is stored as
 * given and is not derived from orderMoney and assetMoney.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.network.model.ApiResp;

public class CommissionBean extends ApiResp {

    private long holder;
    private String ruleId;
    private String ruleName;
    /**
     * The money fields are whole-number longs, and nothing here converts or scales them.
     */
    private long orderMoney;
    private long assetMoney;
    private long totalMoney;

    public long getHolder() {
        return holder;
    }

    public void setHolder(long holder) {
        this.holder = holder;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(long orderMoney) {
        this.orderMoney = orderMoney;
    }

    public long getAssetMoney() {
        return assetMoney;
    }

    public void setAssetMoney(long assetMoney) {
        this.assetMoney = assetMoney;
    }

    public long getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(long totalMoney) {
        this.totalMoney = totalMoney;
    }
}
