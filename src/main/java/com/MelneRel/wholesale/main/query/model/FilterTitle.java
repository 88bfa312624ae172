/*
 * Tab model whose isSelected flag QueryTopAdapter reads to pick the title colour, while name is
 * the text shown.
 */
package com.MelneRel.wholesale.main.query.model;

import com.MelneRel.wholesale.basic.BaseModel;

/** A tab of the order query (confirmed, finished, unpaid). */
public class FilterTitle extends BaseModel {
    private String name;
    private boolean isSelected;
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean isSelected) { this.isSelected = isSelected; }
}

