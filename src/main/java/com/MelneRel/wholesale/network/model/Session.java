/*
 * Builds a new OkGo HttpHeaders on every call by copying each entry of the map returned by
 * EncryptLib.headers(), so each request gets its own header set.
 */
package com.MelneRel.wholesale.network.model;

import com.MelneRel.wholesale.main.goods.model.EncryptLib;
import com.lzy.okgo.model.HttpHeaders;

import java.util.Map;

/**
 * Request headers of the signed-in session for OkGo requests.
 */
public class Session {

    public static HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // Copied entry by entry because the map and OkGo's HttpHeaders are different types; an
        // empty map gives empty headers.
        for (Map.Entry<String, String> e : EncryptLib.headers().entrySet()) {
            headers.put(e.getKey(), e.getValue());
        }
        return headers;
    }
}
