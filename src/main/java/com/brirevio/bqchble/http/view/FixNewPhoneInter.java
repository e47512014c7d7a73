/*
 * Callback that receives a successful fixNewPhone reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：fixNewPhone
 */
public interface FixNewPhoneInter {

    void fixNewPhoneSuccess(BaseBean responseBean, BaseResponse response);

}
