/*
 * Read-only page of unpaid orders. Each item carries its id, order number and creation time, plus
 * the two totals from which the remaining debt is derived.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * One page of unpaid orders; payments minus receives is what is still owed.
 */
public class MemberUnpaid extends BaseModel {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends BaseModel {
        private String id;
        private String orderNo;
        private String createdAt;
        /**
         * The amount owed is payments minus receives, for example 5000 - 2000 = 3000. Both are
         * boxed and may be null, so check them before subtracting.
         */
        private Long payments;
        private Long receives;

        public String getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Long getPayments() {
            return payments;
        }

        public Long getReceives() {
            return receives;
        }
    }
}
