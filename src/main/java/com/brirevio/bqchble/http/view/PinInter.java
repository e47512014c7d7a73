/*
 * Callback for a successful Pin reply, parsed into the AddVehicleBean type that AddVehicleInter
 * also uses.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口:Pin
 */
public interface PinInter {
    void pinSuccess(AddVehicleBean responseBean, BaseResponse response);
}
