// Part of the replacement server (see ShopServer): one request, with its query, form and JSON parameters.
package com.MelneRel.wholesale.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String path, body;
    public final Map<String, String> params = new HashMap<>();
    public final JsonObject json;
    private final HttpExchange ex;

    Req(HttpExchange ex, byte[] raw) throws Exception {
        this.ex = ex;
        java.net.URI uri = ex.getRequestURI();
        // "//api/x" (a host ending in "/" joined to "/api/x") parses as an authority: keep it in the path
        path = (uri.getRawAuthority() == null ? uri.getPath() : "//" + uri.getRawAuthority() + uri.getPath()).replaceAll("/+", "/");
        body = new String(raw, StandardCharsets.UTF_8);
        parse(ex.getRequestURI().getRawQuery());
        JsonObject j = null;
        String t = body.trim();
        if (t.startsWith("{")) {
            j = JsonParser.parseString(t).getAsJsonObject();
        } else if (!t.isEmpty() && String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).contains("urlencoded")) {
            parse(t);
        }
        json = j == null ? new JsonObject() : j;
    }

    private void parse(String q) throws Exception {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** A parameter from the query, the form or the top level of the JSON body; null when absent. */
    public String get(String name) {
        if (params.containsKey(name)) return params.get(name);
        JsonElement e = json.get(name);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The last part of the path. */
    public String last() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }
}
