package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.callback.StringCallback, written from its callers (http/BaseProtocol):
 * the response body as a String.
 */

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
