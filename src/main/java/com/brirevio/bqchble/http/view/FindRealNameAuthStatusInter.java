/*
 * Callback that receives a successful findRealNameAuthStatus reply parsed into a
 * FindRealNameAuthStatusBean, together with the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.FindRealNameAuthStatusBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：findRealNameAuthStatus
 */
public interface FindRealNameAuthStatusInter {

    void findRealNameAuthStatusSuccess(FindRealNameAuthStatusBean responseBean, BaseResponse response);

}
