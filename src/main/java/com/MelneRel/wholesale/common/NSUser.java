/*
 * Mutable session record that starts logged out with account ID "0" until AppConfig.setLoginData
 * overwrites it.
 */
package com.MelneRel.wholesale.common;

public class NSUser {
    public String uToken;
    public String uID;
    public boolean loginStatus;
    public String LgUserName;
    public String accName;

    public String accID;

    public NSUser() {
        this.loginStatus = false;
        this.accID = "0";
    }
}
