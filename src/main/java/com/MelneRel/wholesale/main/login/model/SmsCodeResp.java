/*
 * Read-only reply; stat is a string code, so compare it with equals rather than as a number.
 */
package com.MelneRel.wholesale.main.login.model;

/**
 * 短信验证码/注册结果：stat 为 "0000" 时成功，desc 为说明
 */
public class SmsCodeResp {
    private String stat;
    private String desc;

    public String getStat() {
        return stat;
    }

    public String getDesc() {
        return desc;
    }
}
