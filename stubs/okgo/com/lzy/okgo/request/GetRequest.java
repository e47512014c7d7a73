package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.GetRequest, written from its callers (http/BaseProtocol):
 * a GET with the params as the URL's query string.
 */

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
