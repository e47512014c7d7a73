/*
 * Generic callback with a start hook, a typed BEAN success result with its OkHttp call and
 * response, and an error hook.
 */
package com.brirevio.bqchble.http.httpinterface;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpUpdateFilesInterface<BEAN> {
    void success(BEAN t, Call call, Response response);

    void onstart();

    void onError(Call call, Response response, Exception e);
}
