/*
 * Callback contract for a file download, reporting progress, the finished File, or an error with
 * its OkHttp call and response.
 */
package com.brirevio.bqchble.http.httpinterface;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public interface HttpDownloadInterface {
    void success(File file, Call call, Response response);

    void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    void onError(Call call, Response response, Exception e);
}
