/*
 * Its type argument is read by Session through reflection, so implement it directly with a
 * concrete argument.
 */
package com.MelneRel.wholesale.session;

import org.json.JSONException;

/**
 * Receives a Session reply on the main thread. The type argument picks how the body is handed
 * over: String (raw text), JSONObject or JSONArray; without one the parsed JSON value is given.
 */
public interface SessionHandleInterface<T> {
    /**
     * Throwing JSONException here is caught and logged by Session.
     */
    void ReviceJSON(SessionResult<T> session) throws JSONException;
}
