/*
 * Adds one int to SkuObject's fields. It stays 0 until setSelect is called.
 */
package com.MelneRel.wholesale.main.goods.model;

/**
 * 规格选择格子里的一个规格值，select 1 为选中
 */
public class ExtendObject extends SkuObject {
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
