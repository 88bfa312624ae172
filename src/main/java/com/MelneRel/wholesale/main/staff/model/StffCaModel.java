/*
 * Holds three int counts, capacityCnt, availCnt and usedCnt, on top of the ApiResp base. The
 * fields are public as well as having accessors, and nothing enforces that availCnt plus usedCnt
 * equals capacityCnt.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.network.model.ApiResp;

public class StffCaModel extends ApiResp{
    public int capacityCnt;

    public int getCapacityCnt() {
        return capacityCnt;
    }

    public void setCapacityCnt(int capacityCnt) {
        this.capacityCnt = capacityCnt;
    }

    public int getAvailCnt() {
        return availCnt;
    }

    public void setAvailCnt(int availCnt) {
        this.availCnt = availCnt;
    }

    public int getUsedCnt() {
        return usedCnt;
    }

    public void setUsedCnt(int usedCnt) {
        this.usedCnt = usedCnt;
    }

    public int availCnt;
    public int usedCnt;

}
