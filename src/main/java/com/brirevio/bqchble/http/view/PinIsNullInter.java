/*
 * Callback that receives a successful pinIsNull reply parsed into a PinBean, plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.PinBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：pinIsNull
 */
public interface PinIsNullInter {

    void pinIsNullSuccess(PinBean responseBean, BaseResponse response);

}
