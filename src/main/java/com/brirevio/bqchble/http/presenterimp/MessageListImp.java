/*
 * Fetches one page of messages for an identifier and passes it to a MessageListInter view. The
 * caller's read filter, page number and page size are copied onto a MessageListProtocol, which is
 * posted. On success the result is dropped if the context is cancelled. A server-side
 * SERVICE_ERROR shows a toast instead of reaching the view. Anything else is forwarded with its
 * response, and failures reaching onError are not reported.
 */
package com.brirevio.bqchble.http.presenterimp;

import android.content.Context;

import com.lzy.okgo.request.BaseRequest;
import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.Protocol.MessageListProtocol;
import com.brirevio.bqchble.http.httpinterface.HttpUtilsInterface;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.view.MessageListInter;
import com.brirevio.bqchble.util.ToastUtils;

/**
 * 消息列表
 */
public class MessageListImp extends BasePresenterCancel {
    private Context mContext;
    private MessageListInter inter;

    public MessageListImp(Context mContext, MessageListInter inter) {
        this.mContext = mContext;
        this.inter = inter;
    }

    /**
     * isRead, pageNum and pageSize are sent exactly as given. No range or default is applied here,
     * so paging bounds depend on the caller and the server.
     */
    public void getMessageList(String identifier, int isRead, int pageNum, int pageSize) {
        MessageListProtocol messageListProtocol = new MessageListProtocol();
        messageListProtocol.setIdentifier(identifier);
        messageListProtocol.setIsRead(isRead);
        messageListProtocol.setPageNum(pageNum);
        messageListProtocol.setPageSize(pageSize);
        messageListProtocol.loadDataByPost(mContext, true, "", new HttpUtilsInterface<MessageListBean>() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(MessageListBean result, BaseResponse response) {
                if (isCancel(mContext)) {
                    return;
                }
                // A null result passes this check and goes on to the view. Only a non-null result
                // whose respCode equals CodeConfig.SERVICE_ERROR is held back and replaced by the
                // toast "network connection failed, please try again later".
                if (null != result && result.respCode == CodeConfig.SERVICE_ERROR) {
                    ToastUtils.show("网络连接失败，请稍候再试");
                    return;
                }
                inter.getMessageListSuccese(result, response);
            }

            @Override
            public void onError(BaseResponse baseResponse, Exception e) {

            }

            @Override
            public void onAfter(String url, Exception e) {
            }
        });
    }
}
