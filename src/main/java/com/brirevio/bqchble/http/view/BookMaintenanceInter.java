/*
 * Callback that receives a successful bookMaintenance reply as the parsed BaseBean plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：bookMaintenance
 */
public interface BookMaintenanceInter {

    void bookMaintenanceSuccess(BaseBean responseBean, BaseResponse response);

}
