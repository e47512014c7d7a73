/*
 * One shared OkHttpClient is rebuilt from a single builder after each setter. Unlike OkGo 2.x,
 * this stub keeps no response cache: the cache mode is only stored and the cache time is dropped.
 */
package com.lzy.okgo;

/*
 * Stand-in for OkGo 2.x (com.lzy.okgo.OkGo), written from its callers in this app
 * (base/BqchBleApplication.initOkGo, http/BaseProtocol, http/presenterimp/BasePresenterCancel):
 * a global okhttp3 client with the settings initOkGo makes, the request factories and cancel by tag.
 */

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class OkGo {

    private static Application context;
    private static OkGo instance;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private OkHttpClient okHttpClient;
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private int mRetryCount = 0;

    private OkGo() {
        okHttpClient = okHttpClientBuilder.build();
    }

    /**
     * 必须在Application中调用
     */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /** 主线程的Handler，回调都经它送回主线程 */
    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 全局的连接超时时间（毫秒） */
    public OkGo setConnectTimeout(long connectTimeout) {
        okHttpClientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = okHttpClientBuilder.build();
        return this;
    }

    /** 全局的读取超时时间（毫秒） */
    public OkGo setReadTimeOut(long readTimeOut) {
        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        okHttpClient = okHttpClientBuilder.build();
        return this;
    }

    /** 全局的写入超时时间（毫秒） */
    public OkGo setWriteTimeOut(long writeTimeout) {
        okHttpClientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = okHttpClientBuilder.build();
        return this;
    }

    /** 全局的缓存模式；这里不做缓存，只记下 */
    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return mCacheMode;
    }

    /** 缓存有效期；这里不做缓存 */
    public OkGo setCacheTime(long cacheTime) {
        // The argument is ignored here, whereas OkGo uses it as the lifetime of cached responses.
        return this;
    }

    /** 超时（SocketTimeoutException）后的重试次数 */
    public OkGo setRetryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** cookie的存储，交给okhttp的CookieJar */
    public OkGo setCookieStore(CookieJar cookieStore) {
        okHttpClientBuilder.cookieJar(cookieStore);
        okHttpClient = okHttpClientBuilder.build();
        return this;
    }

    /**
     * 取消tag相同的请求（排队中的和正在执行的），被取消的请求不再有任何回调
     */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
