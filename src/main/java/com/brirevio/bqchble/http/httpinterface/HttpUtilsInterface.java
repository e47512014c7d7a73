package com.brirevio.bqchble.http.httpinterface;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 访问接口 返回接口
 *
 */
public interface HttpUtilsInterface<BEAN> {

    /**
     * @param request 请求
     */
    void onStart(BaseRequest request);

    /**
     * @param t        实体类
     * @param response 响应
     */
    void onSuccess(BEAN t, BaseResponse response);

    /**
     * @param response 错误的响应
     */
    void onError(BaseResponse response, Exception e);

    /**
     * Every presenter in this package implements this as a no-op, so nothing relies on its
     * arguments.
     */
    void onAfter(String s, Exception e);
}
