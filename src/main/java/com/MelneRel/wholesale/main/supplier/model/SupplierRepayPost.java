/*
 * Request body for settling purchase debts, built through setters only, with no getters, so it is
 * written out and never read back. One PaysBean covers every debt listed in debtIds for the single
 * supplier.
 */
package com.MelneRel.wholesale.main.supplier.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * Payment of purchase debts: the order numbers settled, the supplier and the payment.
 */
public class SupplierRepayPost extends BaseModel {
    /**
     * Several order numbers can be settled by one payment. The setter stores the caller's list
     * itself, so later changes to that list show up in the body.
     */
    private List<String> debtIds;
    private String supplierId;
    private PaysBean pays;

    public void setDebtIds(List<String> debtIds) {
        this.debtIds = debtIds;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setPays(PaysBean pays) {
        this.pays = pays;
    }

    /**
     * pt is the payment type id, pa the amount in the ItemOut unit.
     */
    public static class PaysBean extends BaseModel {
        private String pt;
        private Long pa;

        public void setPt(String pt) {
            this.pt = pt;
        }

        public void setPa(Long pa) {
            this.pa = pa;
        }
    }
}
