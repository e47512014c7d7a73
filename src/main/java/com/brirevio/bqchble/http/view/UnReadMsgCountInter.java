/*
 * Callback that receives a successful unReadMsgCount reply parsed into an UnReadMsgCountBean, plus
 * the raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.UnReadMsgCountBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：unReadMsgCount
 */
public interface UnReadMsgCountInter {

    void unReadMsgCountSuccese(UnReadMsgCountBean responseBean, BaseResponse response);

}
