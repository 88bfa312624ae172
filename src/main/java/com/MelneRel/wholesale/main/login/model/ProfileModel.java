/*
 * Read-only profile of the current sub-account (role name, user name and account), with getters
 * only and no validation.
 */
package com.MelneRel.wholesale.main.login.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 当前子账户信息；老板账号的 account 为空
 */
public class ProfileModel extends BaseModel {
    private String roleName;
    private String userName;
    private String account;

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccount() {
        return account;
    }
}
