/*
 * Callback that receives a successful fixOldPhone reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：fixOldPhone
 */
public interface FixOldPhoneInter {

    void fixOldPhoneSuccess(BaseBean responseBean, BaseResponse response);

}
