/*
 * Callback that receives a successful deleteAllMessage reply as the parsed BaseBean plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：deleteAllMessage
 */
public interface DeleteAllMessageInter {

    void deleteAllSuccese(BaseBean responseBean, BaseResponse response);

}
