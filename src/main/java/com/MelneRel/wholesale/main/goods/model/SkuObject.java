/*
 * One SKU attribute entry made of two id/name pairs, gaId/gaName and gaVid/gaVName, each with a
 * getter and a setter. It implements Serializable so that SkuItems holding it can be serialized.
 * ExtendObject extends it with a selection flag.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.io.Serializable;

/**
 * 一个规格值（如 颜色:红）；随 SkuItems 一起序列化深拷贝
 */
public class SkuObject implements Serializable {
    private int gaId;
    private String gaName;
    private int gaVid;
    private String gaVName;

    public int getGaId() {
        return gaId;
    }

    public void setGaId(int gaId) {
        this.gaId = gaId;
    }

    public String getGaName() {
        return gaName;
    }

    public void setGaName(String gaName) {
        this.gaName = gaName;
    }

    public int getGaVid() {
        return gaVid;
    }

    public void setGaVid(int gaVid) {
        this.gaVid = gaVid;
    }

    public String getGaVName() {
        return gaVName;
    }

    public void setGaVName(String gaVName) {
        this.gaVName = gaVName;
    }
}
