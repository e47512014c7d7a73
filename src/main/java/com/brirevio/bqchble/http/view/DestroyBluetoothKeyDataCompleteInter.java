/*
 * Callback that receives a successful destroyBluetoothKeyDataComplete reply as the parsed BaseBean
 * together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：destroyBluetoothKeyDataComplete
 */
public interface DestroyBluetoothKeyDataCompleteInter {

    void destroyBluetoothKeyDataCompleteSuccese(BaseBean responseBean, BaseResponse response);

}
