// Stand-in for OkGo's BodyRequest: a request whose params or JSON travel in the body.
package com.lzy.okgo.request.base;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** With a JSON body the params go into the url. */
    @Override
    protected HttpUrl baseUrl() {
        return json != null ? urlWithParams() : super.baseUrl();
    }

    @Override
    protected RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }
}
