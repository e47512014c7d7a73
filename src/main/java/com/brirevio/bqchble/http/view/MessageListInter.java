/*
 * Callback that receives a successful getMessageList reply parsed into a MessageListBean, plus the
 * raw BaseResponse.
 */
package com.brirevio.bqchble.http.view;

import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;

/**
 * 接口：getMessageList
 */
public interface MessageListInter {

    void getMessageListSuccese(MessageListBean responseBean, BaseResponse response);

}
