/*
 * Callback that receives a successful addPlate reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：addPlate
 */
public interface AddPlateNumInter {

    void addPlateSuccess(BaseBean responseBean, BaseResponse response);

}
