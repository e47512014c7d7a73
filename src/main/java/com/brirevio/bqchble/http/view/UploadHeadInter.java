/*
 * Callback for a successful uploadHead reply that takes the raw okhttp3 Response rather than a
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;

import okhttp3.Response;

/**
 * 接口：uploadHead
 */
public interface UploadHeadInter {

    void uploadHeadSuccese(BaseBean responseBean, Response response);

}
