/*
 * Response of the supplier list: one page of ItemsBean rows plus totalCounts across all pages.
 * Comparing the rows loaded so far with totalCounts tells whether more pages remain.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * One page of suppliers with the total count.
 */
public class SupplierResp extends BaseModel {
    private int totalCounts;
    private List<ItemsBean> items;

    public int getTotalCounts() {
        return totalCounts;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * SupplierAdapter binds name, contacts and phone; supplierId is not displayed but stays with
     * the row.
     */
    public static class ItemsBean extends BaseModel {
        private String supplierId;
        private String name;
        private String contacts;
        private String phone;

        public String getSupplierId() {
            return supplierId;
        }

        public String getName() {
            return name;
        }

        public String getContacts() {
            return contacts;
        }

        public String getPhone() {
            return phone;
        }
    }
}
