// Stand-in for OkGo's GetRequest: params travel in the url.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url, "GET");
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
