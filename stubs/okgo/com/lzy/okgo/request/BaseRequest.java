package com.lzy.okgo.request;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.request.BaseRequest, written from its callers (http/BaseProtocol and
 * the onStart(BaseRequest) of every presenter): the fluent settings of one request, built into an
 * okhttp3.Request and run on OkGo's client. Callbacks come back on the main thread (see AbsCallback).
 */

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.net.SocketTimeoutException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected long readTimeOut = -1;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        // Unlike OkGo 2.x, whose constructor also copies the common headers and params set on OkGo
        // into this request, this stub starts with empty headers and params and takes only the URL
        // and OkGo's cache mode.
        this.url = url;
        this.cacheMode = OkGo.getInstance().getCacheMode();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** 缓存的key；这里不做缓存，只记下 */
    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** 缓存模式；这里不做缓存，只记下 */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** 本次请求的读取超时时间（毫秒），覆盖全局的 */
    @SuppressWarnings("unchecked")
    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    /** 添加请求头，value为null时忽略 */
    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /** 添加参数，map为null或空时忽略 */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null && !params.isEmpty()) this.params.putAll(params);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    /** 由子类按请求方法生成okhttp的Request */
    protected abstract Request generateRequest(Request.Builder builder);

    /**
     * 执行请求：先在当前线程回调onBefore，再交给okhttp异步执行，结果送回主线程。
     * 404和5xx走onError，网络失败时response为null；超时按OkGo的重试次数重试；被取消的请求没有回调。
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);

        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (readTimeOut > 0) {
            client = client.newBuilder().readTimeout(readTimeOut, TimeUnit.MILLISECONDS).build();
        }
        Request request;
        try {
            Request.Builder builder = new Request.Builder().tag(tag);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            request = generateRequest(builder);
        } catch (Exception e) {
            sendFailResult(null, null, e, callback);
            return;
        }

        client.newCall(request).enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (e instanceof SocketTimeoutException && retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                sendFailResult(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    sendFailResult(call, response, new IllegalStateException("服务器数据异常!"), callback);
                    return;
                }
                try {
                    T t = callback.convertResponse(response);
                    sendSuccessResult(t, call, response, callback);
                } catch (Exception e) {
                    sendFailResult(call, response, e, callback);
                }
            }
        });
    }

    private <T> void sendFailResult(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) return;
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    private <T> void sendSuccessResult(final T t, final Call call, final Response response, final AbsCallback<T> callback) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) return;
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }
}
