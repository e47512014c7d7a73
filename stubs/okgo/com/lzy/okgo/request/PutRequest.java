package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.PutRequest, written from its callers (http/BaseProtocol):
 * a PUT with the body that BaseBodyRequest builds.
 */

import okhttp3.Request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).put(generateRequestBody()).build();
    }
}
