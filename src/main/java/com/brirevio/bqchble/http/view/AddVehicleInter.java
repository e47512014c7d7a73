/*
 * Callback that receives a successful addVehicle reply parsed into an AddVehicleBean, plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：addVehicle
 */
public interface AddVehicleInter {

    void addVehicleSuccess(AddVehicleBean responseBean, BaseResponse response);

}
