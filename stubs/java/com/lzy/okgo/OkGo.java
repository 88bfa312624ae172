// Stand-in for OkGo: global okhttp3 client, common headers/params, retry count and an in-memory
// response cache; requests are built by get/post/put/delete and cancelled by tag.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client = new OkHttpClient();
    private CacheMode cacheMode;
    private long cacheTime = -1;
    private int retryCount;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final HttpParams commonParams = new HttpParams();
    /**
     * Unlike OkGo, which keeps its cache in a database, this cache is a plain map.
     */
    private final Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    private static class CacheEntry {
        Response response;
        MediaType type;
        byte[] bytes;
        long time;
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    /** The cache lives as long as the application process that initialised it. */
    public OkGo init(Application app) {
        // The app argument is ignored here, while OkGo keeps it as its context.
        cache.clear();
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Milliseconds a cached response stays usable; -1 keeps it for ever. */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        commonParams.urlParamsMap.putAll(params.urlParamsMap);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /** A fresh copy of the cached response (readable body), or null when none or expired. */
    public Response getCache(String key) {
        CacheEntry e = cache.get(key);
        if (e == null) return null;
        if (cacheTime >= 0 && System.currentTimeMillis() - e.time > cacheTime) {
            cache.remove(key);
            return null;
        }
        return e.response.newBuilder().body(ResponseBody.create(e.type, e.bytes)).build();
    }

    public void putCache(String key, Response response, MediaType type, byte[] bytes) {
        CacheEntry e = new CacheEntry();
        e.response = response.newBuilder().body(null).build();
        e.type = type;
        e.bytes = bytes;
        e.time = System.currentTimeMillis();
        cache.put(key, e);
    }
}
