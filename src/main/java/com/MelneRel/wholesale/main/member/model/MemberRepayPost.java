/*
 * Write-only request body: the setters fill in the debts, the member, the SMS flag and one
 * payment, and nothing here reads them back.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * Repayment request: the debts settled (none means all of the member's debts), and the payment.
 */
public class MemberRepayPost extends BaseModel {
    private List<String> debtIds;
    private String memberId;
    /**
     * False unless setIsSendSms(true) is called.
     */
    private boolean isSendSms;
    private PaysBean pays;

    public void setDebtIds(List<String> debtIds) {
        this.debtIds = debtIds;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setIsSendSms(boolean isSendSms) {
        this.isSendSms = isSendSms;
    }

    public void setPays(PaysBean pays) {
        this.pays = pays;
    }

    /**
     * pt is the payment type id, pa the amount in the ItemOut unit.
     */
    public static class PaysBean extends BaseModel {
        private String pt;
        /**
         * Boxed, so an amount that was never set stays null rather than 0.
         */
        private Long pa;

        public void setPt(String pt) {
            this.pt = pt;
        }

        public void setPa(Long pa) {
            this.pa = pa;
        }
    }
}
