/*
 * Callback that receives a successful getVehicleUseRequestList reply parsed into a
 * GetVehicleUseRequestListBean, together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getVehicleUseRequestList
 */
public interface GetVehicleUseRequestListInter {

    void getVehicleUseRequestListSuccese(GetVehicleUseRequestListBean responseBean, BaseResponse response);

}
