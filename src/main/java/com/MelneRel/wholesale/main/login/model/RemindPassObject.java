/*
 * Mutable pair of a remembered user name and password; the setters store whatever they are given,
 * including null, without any check.
 */
package com.MelneRel.wholesale.main.login.model;

/**
 * 记住的登录账号
 */
public class RemindPassObject {
    private String userName;
    private String userPass;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
}
