/*
 * Callback that receives a successful stopVehicleShareInAdvance reply as the parsed BaseBean plus
 * the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：stopVehicleShareInAdvance
 */
public interface StopVehicleShareInAdvanceInter {

    void stopVehicleShareInAdvanceSuccese(BaseBean responseBean, BaseResponse response);

}
