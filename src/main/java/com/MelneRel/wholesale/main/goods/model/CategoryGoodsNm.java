/*
 * Holds the current and the new category id used when goods are moved between categories, both as
 * strings.
 */
package com.MelneRel.wholesale.main.goods.model;

/**
 * 接收商品移动分类的筛选
 */
public class CategoryGoodsNm {
    /**
     * Current and target ids are plain strings with no check; either may be null until set.
     */
    private String curCatID;
    private String newCatID;

    public String getCurCatID() {
        return curCatID;
    }

    public void setCurCatID(String curCatID) {
        this.curCatID = curCatID;
    }

    public String getNewCatID() {
        return newCatID;
    }

    public void setNewCatID(String newCatID) {
        this.newCatID = newCatID;
    }
}
