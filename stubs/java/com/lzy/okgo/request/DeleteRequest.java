// Stand-in for OkGo's DeleteRequest: params travel in the url.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * This stub builds on the plain Request, so it has no upJson and no body, whereas OkGo's
 * DeleteRequest extends BodyRequest.
 */
public class DeleteRequest<T> extends Request<T, DeleteRequest<T>> {
    public DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
