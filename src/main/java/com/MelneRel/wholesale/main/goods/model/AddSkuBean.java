/*
 * Model, built on BaseModel, for adding SKUs to one goods item, holding the goods id, name, main
 * and sub category names and a list of SkuItems. Its accessors use a capital G (getGName,
 * getGMaxName) and only read and write the fields.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

public class AddSkuBean extends BaseModel {
    private String gName;//商品名称
    /**
     * Held by reference; null until setSkuItems is called.
     */
    private List<SkuItems> SkuItems;
    private String gid;
    private String gMaxName;
    private String gMinName;

    public String getGMaxName() {
        return gMaxName;
    }

    public void setGMaxName(String gMaxName) {
        this.gMaxName = gMaxName;
    }

    public String getGMinName() {
        return gMinName;
    }

    public void setGMinName(String gMinName) {
        this.gMinName = gMinName;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<SkuItems> getSkuItems() {
        return SkuItems;
    }

    public void setSkuItems(List<SkuItems> SkuItems) {
        this.SkuItems = SkuItems;
    }
}
