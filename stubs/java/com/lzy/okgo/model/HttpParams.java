// Stand-in for OkGo's HttpParams: ordered parameters added to every request.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    /**
     * This stub keeps one string per key, whereas OkGo's urlParamsMap holds a list of values for
     * each key.
     */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
