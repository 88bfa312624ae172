/*
 * Read-only staff record holding id, name, account, grade, contact details, position name and two
 * time strings; there are no setters.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 店员
 */
public class StaffBean extends BaseModel {
    private int id;
    private String name;
    private String account;
    /**
     * Grade is a plain string, so callers compare it as text; nothing here limits it to those two
     * values.
     */
    private String grade;  // 管理员 or 店员
    private String phoneNumber;
    private String userEmail;
    private String positionName;
    /**
     * Register and last-login times are both kept as unparsed strings.
     */
    private String registerTime;
    private String lastLogin;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getGrade() {
        return grade;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getLastLogin() {
        return lastLogin;
    }
}
