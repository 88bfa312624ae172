/*
 * Read-only job position: a string id and the display name that the job list shows.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 岗位
 */
public class StaffJobBean extends BaseModel {
    private String id;
    private String displayName;

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
