/*
 * Read-only login reply: the caller checks status first and reads the account, token and user
 * fields only after a successful login.
 */
package com.MelneRel.wholesale.main.login.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * 登录结果：status 为 1 时登录成功，否则 errDesc 为失败原因
 */
public class Login extends BaseModel {
    /**
     * SplshActivity treats only the value 1 as success; every other value sends the user to the
     * login page.
     */
    private int status;
    private String errDesc;
    private String accId;
    private String token;
    private String userId;
    private String userName;
    private String accName;

    public int getStatus() {
        return status;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public String getAccId() {
        return accId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccName() {
        return accName;
    }
}
