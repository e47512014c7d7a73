/*
 * Callback that receives a successful findMyCarData reply parsed into a MyCarDataBean, plus the
 * raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：findMyCarData
 */
public interface FindMyCarDataInter {

    void findMyCarDataSucceese(MyCarDataBean responseBean, BaseResponse response);

}
