/*
 * Callback for a successful uploadAppLogFile reply that takes the raw okhttp3 Response rather than
 * a BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;

import okhttp3.Response;

/**
 * 接口：uploadAppLogFile
 */
public interface UploadAppLogFileInter {

    void UploadAppLogFileSuccess(BaseBean responseBean, Response response);

}
