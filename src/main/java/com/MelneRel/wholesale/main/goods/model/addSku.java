/*
 * A request body with two string fields set through setters. The class has no getters.
 */
package com.MelneRel.wholesale.main.goods.model;

/**
 * 新增规格值：attrType 为规格（颜色/尺码）的 attributeId
 */
public class addSku {
    private String attrName;
    private String attrType;

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }
}
