/*
 * Builds the header map fresh from shareIns on every call, so it always reflects the login held at
 * that moment. setHeader copies the same entries onto an AsyncHttpClient.
 */
package com.MelneRel.wholesale.main.goods.model;

import com.MelneRel.wholesale.common.NSUser;
import com.MelneRel.wholesale.common.shareIns;
import com.loopj.android.http.AsyncHttpClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts the signed-in user's credentials on a request: headers "accid", "token" and "userid",
 * taken from the login saved in shareIns (a header is left out while its value is unset).
 */
public class EncryptLib {

    public static Map<String, String> headers() {
        // Runs on every call, before nsPack is read.
        shareIns.into();
        NSUser u = shareIns.nsPack;
        // LinkedHashMap keeps the insertion order accid, token, userid, so setHeader adds the
        // headers in that order.
        Map<String, String> map = new LinkedHashMap<>();
        if (u.accID != null) map.put("accid", u.accID);
        if (u.uToken != null) map.put("token", u.uToken);
        if (u.uID != null) map.put("userid", u.uID);
        return map;
    }

    public static void setHeader(AsyncHttpClient client) {
        for (Map.Entry<String, String> e : headers().entrySet()) {
            // Headers added to the client go with its later requests, not only with the next one.
            client.addHeader(e.getKey(), e.getValue());
        }
    }
}
