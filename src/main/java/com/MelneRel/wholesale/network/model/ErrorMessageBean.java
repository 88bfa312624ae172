/*
 * Holds the code and message of a failed request; the code is a String here, unlike ApiResp's int
 * code.
 */
package com.MelneRel.wholesale.network.model;

/**
 * Error body of a failed request: {"code":"...","message":"..."}.
 */
public class ErrorMessageBean {
    private String code;
    private String message;

    /**
     * The empty constructor leaves both fields null.
     */
    public ErrorMessageBean() {
    }

    public ErrorMessageBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
