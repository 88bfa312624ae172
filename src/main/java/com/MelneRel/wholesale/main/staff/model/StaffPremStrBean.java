/*
 * Tree node holding a name and child nodes of its own type; nothing here initialises children, so
 * getChildren can return null.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

import java.util.List;

/**
 * 权限树的一个节点
 */
public class StaffPremStrBean extends BaseModel {
    private String name;
    private List<StaffPremStrBean> children;

    public String getName() {
        return name;
    }

    public List<StaffPremStrBean> getChildren() {
        return children;
    }
}
