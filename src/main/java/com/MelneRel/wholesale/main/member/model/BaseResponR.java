/*
 * Read-only reply with getters only; code is a string, so a caller must compare it with equals
 * rather than ==.
 */
package com.MelneRel.wholesale.main.member.model;

import com.MelneRel.wholesale.basic.BaseModel;

/**
 * Plain reply of the member calls: result tells success; code carries the reason on failure
 * ("-5": customer limit reached).
 */
public class BaseResponR extends BaseModel {
    private boolean result;
    private String code;

    public boolean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
