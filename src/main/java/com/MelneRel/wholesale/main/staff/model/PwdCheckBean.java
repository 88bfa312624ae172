/*
 * Read-only result of the phone check: a status flag and a phone number, with no setters.
 */
package com.MelneRel.wholesale.main.staff.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 修改密码前核实手机号的结果
 */
public class PwdCheckBean extends BaseModel {
    private boolean checkStatus;
    private String phone;

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public String getPhone() {
        return phone;
    }
}
