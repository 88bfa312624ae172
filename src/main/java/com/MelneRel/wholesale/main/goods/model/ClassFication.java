/*
 * A shared singleton holding the category data: main categories as raw JSONObject entries and sub
 * categories as keyMap entries.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

import org.json.JSONObject;

/**
 * status：接收分类
 */
public class ClassFication {
    /**
     * Main categories are kept as org.json JSONObject, so callers read their keys themselves; sub
     * categories use keyMap.
     */
    private List<JSONObject> MaxSources;
    private List<keyMap> Mindatas;
    private static ClassFication _instances;

    public List<JSONObject> getMaxSources() {
        return MaxSources;
    }

    public void setMaxSources(List<JSONObject> maxSources) {
        MaxSources = maxSources;
    }

    public List<keyMap> getMindatas() {
        return Mindatas;
    }

    public void setMindatas(List<keyMap> mindatas) {
        Mindatas = mindatas;
    }

    /**
     * Lazily creates and returns the single shared instance; the method has the same name as the
     * field it fills.
     */
    public static ClassFication _instances() {
        if (_instances == null) {
            _instances = new ClassFication();
        }
        return _instances;
    }
}
