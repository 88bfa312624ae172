/*
 * Write-only request body; both values are plain strings, and nothing here checks which field
 * names are valid.
 */
package com.MelneRel.wholesale.main.mine.model;

/**
 * 店铺信息修改：field 为要改的字段，val 为新值
 */
public class EditStore {
    private String field;
    private String val;

    public void setField(String field) {
        this.field = field;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
