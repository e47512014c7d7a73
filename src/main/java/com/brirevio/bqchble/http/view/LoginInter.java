/*
 * Callback pair for login: a LoginBean with the raw BaseResponse on success, or the response and
 * the exception on failure.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：login
 */
public interface LoginInter {

    void loginSucceese(LoginBean responseBean, BaseResponse response);
    void loginFailed(BaseResponse response, Exception e);
}
