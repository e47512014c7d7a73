/*
 * Callback pair for remoteControl: a RemoteControlBean with the raw BaseResponse on success, or
 * the response and the exception on error.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：remoteControl
 */
public interface RemoteControlInter {

    void remoteControlSuccess(RemoteControlBean responseBean, BaseResponse response);

    void remoteControlError(BaseResponse response, Exception e);

}
