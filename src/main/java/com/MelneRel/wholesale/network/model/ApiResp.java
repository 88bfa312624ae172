/*
 * Generic response wrapper; its type parameter fixes the class that data is read into. The two
 * helpers compare code with the constants, so callers branch on success, on expired login, and
 * otherwise treat the response as a failure.
 */
package com.MelneRel.wholesale.network.model;

import java.io.Serializable;

/**
 * Envelope of the JSON API: {"code":0,"message":"...","data":...}. code 0 is success and code 401
 * means the login has expired.
 */
public class ApiResp<T> implements Serializable {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TO_LOGIN = 401;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * Any code other than 0 counts as a failure, 401 included, which isToLogin singles out.
     */
    public boolean isStatesSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isToLogin() {
        return code == CODE_TO_LOGIN;
    }
}
