/*
 * Callback that receives a successful queryBalance reply parsed into a QueryBalanceBean, plus the
 * raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.QueryBalanceBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：queryBalance
 */
public interface QueryBalanceInter {

    void queryBalanceSuccess(QueryBalanceBean responseBean, BaseResponse response);

}
