/*
 * A shared singleton that stores a main category name and id along with a keyMap list, for the
 * delete-category flow.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

/**
 * status：商品删除分类存储
 */

public class Delete_goods_Type {
    private static Delete_goods_Type _instances;

    /**
     * Creates the instance on the first call and then always returns it; its fields stay set
     * between callers until overwritten.
     */
    public static Delete_goods_Type Delete_goods_Type() {
        if (_instances == null) {
            _instances = new Delete_goods_Type();
        }
        return _instances;
    }

    private String gMaxname;
    /**
     * Category id held as a String here.
     */
    private String gMaxId;

    public String getgMaxname() {
        return gMaxname;
    }

    public void setgMaxname(String gMaxname) {
        this.gMaxname = gMaxname;
    }

    public String getgMaxId() {
        return gMaxId;
    }

    public void setgMaxId(String gMaxId) {
        this.gMaxId = gMaxId;
    }

    /**
     * Field declared after the accessors above; it is null until setDatas is called.
     */
    private List<keyMap> datas;
    public List<keyMap> getDatas() {
        return datas;
    }

    public void setDatas(List<keyMap> datas) {
        this.datas = datas;
    }
}
