/*
 * The category fields start with a top-level id of "0" and a fixed default name, a sub id of "0"
 * and a null sub name. clear() swaps in a fresh instance but carries over the from value, so every
 * other field goes back to these defaults.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

/**
 * Shared state of the chosen top-level and sub category, kept in one instance fetched through
 * instance().
 */
public class classification_goods {
    private static classification_goods _instances;
    private String MaxName = "默认分类";
    private String MaxId = "0";
    private String MinName;
    private String MinId = "0";
    /**
     * Public, so it can be changed directly as well as through setOBJ.
     */
    public String OBJ = null;

    /**
     * List of keyMap entries supplied by the caller. It is null until setList is called.
     */
    private List<keyMap> list;

    private String flag;

    private String flages;

    /**
     * Starts as an empty string and is the only value that clear() keeps.
     */
    private String from = "";


    /**
     * Creates the instance on the first call. After clear(), this returns the replacement object.
     */
    public static classification_goods instance() {
        if (_instances == null) {
            _instances = new classification_goods();
        }
        return _instances;
    }


    public String getMaxName() {
        return MaxName;
    }

    public void setMaxName(String maxName) {
        MaxName = maxName;
    }

    public String getMaxId() {
        return MaxId;
    }

    public void setMaxId(String maxId) {
        MaxId = maxId;
    }

    public String getMinName() {
        return MinName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOBJ() {
        return OBJ;
    }

    public void setOBJ(String OBJ) {
        this.OBJ = OBJ;
    }

    public void setMinName(String minName) {
        MinName = minName;
    }

    public String getMinId() {
        return MinId;
    }

    public void setMinId(String minId) {
        MinId = minId;
    }

    public List<keyMap> getList() {
        return list;
    }

    public void setList(List<keyMap> list) {
        this.list = list;
    }

    public String getFlages() {
        return flages;
    }

    public void setFlages(String flages) {
        this.flages = flages;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Reads from before the replacement. Callers that still hold the old reference keep its old
     * values and must call instance() again to see the reset.
     */
    public void clear() {
        String from = getFrom();
        _instances = new classification_goods();
        _instances.setFrom(from);
    }
}
