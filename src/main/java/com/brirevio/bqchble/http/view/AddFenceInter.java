/*
 * Callback that receives a successful addFence reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：addFence
 */

public interface AddFenceInter {
    void addFenceSuccese(BaseBean responseBean, BaseResponse response);
}
