/*
 * Callback for a successful register reply, parsed into the LoginBean type that login also uses.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：register
 */
public interface RegisterInter {

    void registerSucceese(LoginBean responseBean, BaseResponse response);

}
