/*
 * Callback that receives a successful logout reply as a BaseBean plus the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：logout
 */
public interface LogoutInter {

    void logoutSuccese(BaseBean responseBean, BaseResponse response);

}
