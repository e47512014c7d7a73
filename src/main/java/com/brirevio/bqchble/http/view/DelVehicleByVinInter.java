/*
 * Callback that receives a successful delVehicleByVin reply as the parsed BaseBean plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：delVehicleByVin
 */
public interface DelVehicleByVinInter {

    void delVehicleByVinSucceese(BaseBean responseBean, BaseResponse response);

}
