/*
 * Callback that receives a successful getToken reply parsed into a TokenBean, plus the raw
 * BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.TokenBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getToken
 */
public interface GetTokenInter {

    void getTokenSuccess(TokenBean responseBean, BaseResponse response);

}
