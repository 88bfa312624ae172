// Stand-in for OkGo's Request: collects url, tag, headers, params and cache settings, then runs the
// call on okhttp3's threads; convertResponse runs there, the callbacks on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final String method;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
        OkGo okGo = OkGo.getInstance();
        headers.putAll(okGo.getCommonHeaders().headersMap);
        params.putAll(okGo.getCommonParams().urlParamsMap);
        cacheMode = okGo.getCacheMode();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        if (headers != null) this.headers.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, long value) {
        return params(key, String.valueOf(value));
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The request body, or null when the params travel in the url. */
    protected RequestBody body() {
        return null;
    }

    protected HttpUrl urlWithParams() {
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) b.addQueryParameter(e.getKey(), e.getValue());
        }
        return b.build();
    }

    protected HttpUrl baseUrl() {
        return HttpUrl.parse(url);
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        RequestBody body = body();
        okhttp3.Request.Builder rb = new okhttp3.Request.Builder()
                .url(body == null ? urlWithParams() : baseUrl()).method(method, body).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) rb.header(e.getKey(), e.getValue());
        }
        final okhttp3.Request request = rb.build();
        final Handler main = new Handler(Looper.getMainLooper());
        final String key = cacheKey != null ? cacheKey : request.url().toString();
        final boolean useCache = cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST;

        // onStart runs on the calling thread in this stub, whereas OkGo posts it to the main
        // thread before the call starts.
        callback.onStart(this);
        if (useCache) {
            final okhttp3.Response cached = okGo.getCache(key);
            if (cached != null) {
                try {
                    final T data = callback.convertResponse(cached);
                    main.post(() -> callback.onCacheSuccess(Response.success(data, cached)));
                } catch (Throwable ignored) {
                    // an unreadable cache entry is skipped; the network answer follows
                }
            }
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                // Any IOException is retried here, up to the retry count; OkGo retries only when
                // the failure is a SocketTimeoutException.
                if (retried++ < okGo.getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(main, callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                MediaType type = raw.body().contentType();
                byte[] bytes;
                try {
                    bytes = raw.body().bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Every status code goes to convertResponse in this stub, whereas OkGo reports 404
                // and codes of 500 or more as a network error through onError without converting
                // the body.
                Response<T> result;
                try {
                    T data = callback.convertResponse(copy(raw, type, bytes));
                    if (useCache && raw.isSuccessful()) okGo.putCache(key, raw, type, bytes);
                    result = Response.success(data, copy(raw, type, bytes));
                } catch (Throwable t) {
                    result = Response.error(copy(raw, type, bytes), t);
                }
                if (!call.isCanceled()) deliver(main, callback, result);
            }
        });
    }

    private static okhttp3.Response copy(okhttp3.Response raw, MediaType type, byte[] bytes) {
        return raw.newBuilder().body(okhttp3.ResponseBody.create(type, bytes)).build();
    }

    private static <T> void deliver(Handler main, final AbsCallback<T> callback, final Response<T> response) {
        main.post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
