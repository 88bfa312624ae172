/*
 * Filled in only by Session, which is why setError is package-private.
 */
package com.MelneRel.wholesale.session;

import com.MelneRel.wholesale.network.model.ErrorMessageBean;

/**
 * Outcome of a Session: isSuccess for an HTTP 2xx reply, JSON the body, error the reply's
 * {"code","message"} (the "error" member of a 2xx body, or the body of a failed one).
 */
public class SessionResult<T> {
    /**
     * False also for a 2xx reply whose body did not parse into the requested type.
     */
    public boolean isSuccess;
    /**
     * May be null for a failed parse or a body of JSON null.
     */
    public T JSON;
    private ErrorMessageBean error;

    public ErrorMessageBean getError() {
        return error;
    }

    void setError(ErrorMessageBean error) {
        this.error = error;
    }
}
