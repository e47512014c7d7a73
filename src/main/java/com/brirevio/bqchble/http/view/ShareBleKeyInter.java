/*
 * Callback that receives a successful shareBleKey reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：shareBleKey
 */
public interface ShareBleKeyInter {

    void shareBleKeySuccese(BaseBean responseBean, BaseResponse response);

}
