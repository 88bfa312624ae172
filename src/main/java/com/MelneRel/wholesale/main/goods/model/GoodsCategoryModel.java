/*
 * An id/name pair for one top-level category. Both fields are set only in the constructor and have
 * no setters, so an instance never changes.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 商品大分类（id 0 为“全部商品”）
 */
public class GoodsCategoryModel extends BaseModel {
    private int id;
    private String name;

    public GoodsCategoryModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
