/*
 * Callback that receives a successful returnVehicleToOwnerInAdvance reply as the parsed BaseBean
 * together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：returnVehicleToOwnerInAdvance
 */
public interface ReturnVehicleToOwnerInAdvanceInter {

    void returnVehicleToOwnerInAdvanceSuccese(BaseBean responseBean, BaseResponse response);

}
