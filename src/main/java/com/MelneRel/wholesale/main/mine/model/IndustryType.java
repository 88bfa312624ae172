/*
 * Mutable id and name pair for one industry type, with plain getters and setters and no
 * validation.
 */
package com.MelneRel.wholesale.main.mine.model;

/**
 * 行业类型
 */
public class IndustryType {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
