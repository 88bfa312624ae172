/*
 * A shared singleton holding two integer lists, one for colours and one for sizes, so different
 * callers can pass selected attribute values through one object.
 */
package com.MelneRel.wholesale.main.goods.model;

import java.util.List;

public class Attributes {
    private List<Integer> listColor;
    private List<Integer> listSize;

    private static Attributes _instances;

    /**
     * Creates the object on the first call and returns that same instance afterwards; the lists
     * stay null until set.
     */
    public static Attributes Attributes() {
        if (_instances == null) {
            _instances = new Attributes();
        }
        return _instances;
    }

    public List<Integer> getListColor() {
        return listColor;
    }

    public void setListColor(List<Integer> listColor) {
        this.listColor = listColor;
    }

    public List<Integer> getListSize() {
        return listSize;
    }

    public void setListSize(List<Integer> listSize) {
        this.listSize = listSize;
    }
}
