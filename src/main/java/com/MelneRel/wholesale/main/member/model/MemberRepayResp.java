/*
 * Read-only page of repayment records, each with an order number, creation time, amount and
 * remark.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * One page of repayment records.
 */
public class MemberRepayResp extends BaseModel {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends BaseModel {
        private String orderNo;
        private String createdAt;
        /**
         * Boxed Long: a missing amount reads as null, and unboxing it into a long throws
         * NullPointerException.
         */
        private Long amounts;
        private String remark;

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Long getAmounts() {
            return amounts;
        }

        public String getRemark() {
            return remark;
        }
    }
}
