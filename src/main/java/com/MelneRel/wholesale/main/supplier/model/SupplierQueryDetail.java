/*
 * Holds one purchase order as returned by the query: its money fields plus the goods lines in
 * ItemsBean. Values come from deserialization and are only read back through getters. The three
 * amounts are boxed Long, so any of them may be null and needs checking before arithmetic.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * A purchase order: payable is the total before discount, payments after it, receives what was
 * paid so far.
 */
public class SupplierQueryDetail extends BaseModel {
    private String orderNo;
    private String saleTime;
    private String remark;
    private Long payable;
    private Long payments;
    private Long receives;
    private List<ItemsBean> items;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSaleTime() {
        return saleTime;
    }

    public String getRemark() {
        return remark;
    }

    public Long getPayable() {
        return payable;
    }

    public Long getPayments() {
        return payments;
    }

    public Long getReceives() {
        return receives;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean extends BaseModel {
        private String display;
        /**
         * Quantity is a double, so fractional amounts survive. Price is a Long that may be null,
         * like the order totals.
         */
        private double quantity;
        private Long price;
        /**
         * Each line carries its own list of image strings.
         */
        private List<String> images;

        public String getDisplay() {
            return display;
        }

        public double getQuantity() {
            return quantity;
        }

        public Long getPrice() {
            return price;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
