package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.DeleteRequest, written from its callers (http/BaseProtocol):
 * a DELETE with the body that BaseBodyRequest builds.
 */

import okhttp3.Request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).delete(generateRequestBody()).build();
    }
}
