package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.PostRequest, written from its callers (http/BaseProtocol):
 * a POST with the body that BaseBodyRequest builds.
 */

import okhttp3.Request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).post(generateRequestBody()).build();
    }
}
