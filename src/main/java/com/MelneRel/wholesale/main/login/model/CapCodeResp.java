/*
 * Read-only pairing of a captcha image with its token; nothing here sets either value.
 */
package com.MelneRel.wholesale.main.login.model;

/**
 * 注册图形验证码：image 为 base64 图片，token 与之对应
 */
public class CapCodeResp {
    private String image;
    private String token;

    public String getImage() {
        return image;
    }

    public String getToken() {
        return token;
    }
}
