/*
 * Pairs an order number with one nested PaysBean; both classes only store values through getters
 * and setters, with no checks, defaults or derived fields, so each field stays null until its
 * setter is called.
 */
package com.MelneRel.wholesale.main.sales.model;

import com.MelneRel.wholesale.basic.BaseModel;

public class BasicPay extends BaseModel {
    private String orderNo;

    private PaysBean pays;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PaysBean getPays() {
        return pays;
    }

    public void setPays(PaysBean pays) {
        this.pays = pays;
    }

    public static class PaysBean extends BaseModel {
        private String pt;
        /**
         * Boxed Long rather than long, so an unset value reads back as null and any caller that
         * unboxes it must handle that case.
         */
        private Long pa;
        private String auth;
        private String pwd;

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public Long getPa() {
            return pa;
        }

        public void setPa(Long pa) {
            this.pa = pa;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
