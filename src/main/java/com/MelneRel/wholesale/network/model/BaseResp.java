/*
 * Base for responses in the older envelope. Its fields are read only through the helpers, and the
 * two tests read different fields, so a response can fail on Status while its ErrCode says nothing
 * about login.
 */
package com.MelneRel.wholesale.network.model;

import java.io.Serializable;

/**
 * Envelope of the older API: {"Status":1,"ErrCode":0,"ErrMsg":"","Data":...}; each subclass
 * declares its own Data. Status 1 is success and ErrCode 401 means the login has expired.
 */
public class BaseResp implements Serializable {
    private int Status;
    private int ErrCode;
    private String ErrMsg;

    public String getErrMsg() {
        return ErrMsg;
    }

    public boolean isStatesSuccess() {
        return Status == 1;
    }

    public boolean isToLogin() {
        // Reuses ApiResp.CODE_TO_LOGIN, so both envelopes agree on the expired-login code.
        return ErrCode == ApiResp.CODE_TO_LOGIN;
    }
}
