/*
 * Pairs one top-level class id and name with a list of second-level class names held as plain
 * strings. The fields are public and also have accessors, so writes through either path change the
 * same state.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

/**
 * 商品分类的
 * 二级分类对象
 */


public class MinClassModel {


    public int GoodsMaxId;
    public String GoodsName;
    public List<String> MinClassList;

    public int getGoodsMaxId() {
        return GoodsMaxId;
    }

    public void setGoodsMaxId(int GoodsMaxId) {
        this.GoodsMaxId = GoodsMaxId;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public List<String> getMinClassList() {
        return MinClassList;
    }

    public void setMinClassList(List<String> MinClassList) {
        this.MinClassList = MinClassList;
    }
}
