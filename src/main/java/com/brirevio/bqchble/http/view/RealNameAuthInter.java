/*
 * Callback for a successful realNameAuth reply that takes the raw okhttp3 Response rather than a
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;

import okhttp3.Response;

/**
 * 接口：realNameAuth
 */
public interface RealNameAuthInter {

    void realNameAuthSuccess(BaseBean responseBean, Response response);

}
