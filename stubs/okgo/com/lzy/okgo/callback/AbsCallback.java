package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.callback.AbsCallback, written from its callers (http/BaseProtocol).
 * Order: onBefore (on the thread that calls execute), then onSuccess or onError, then onAfter;
 * all but onBefore, and downloadProgress, run on the main thread.
 */

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** 请求网络开始前，在调用execute的线程 */
    public void onBefore(BaseRequest request) {
    }

    /** 把响应转成T，在okhttp的线程；抛出异常则走onError */
    public abstract T convertResponse(Response response) throws Exception;

    /** 对返回数据进行操作的回调，UI线程 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 请求失败，响应错误，数据解析错误等，都会回调该方法，UI线程；网络失败时response为null */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 请求网络结束后，UI线程；成功时e为null，失败时t为null */
    public void onAfter(T t, Exception e) {
    }

    /** 下载过程中的进度回调，UI线程 */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
