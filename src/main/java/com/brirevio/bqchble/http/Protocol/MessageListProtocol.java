/*
 * Builds a paged request for notification messages, and the reply is a MessageListBean. The caller
 * sets the identifier, read flag, page number and page size through setters. getJson copies all
 * four into a MessageListRequest and serializes it with Gson.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.MessageListBean;
import com.brirevio.bqchble.bean.request.MessageListRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class MessageListProtocol extends BaseProtocol<MessageListBean> {
    private String identifier;
    private int isRead;
    private int pageNum;
    private int pageSize;

    @Override
    public String getJson() {
        // The three int fields default to 0. A read flag, page number or page size that was never
        // set is therefore sent as 0, not left out.
        MessageListRequest requestBean = new MessageListRequest();
        requestBean.setIdentifier(identifier);
        requestBean.setIsRead(isRead);
        requestBean.setPageNum(pageNum);
        requestBean.setPageSize(pageSize);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/jpushNotification/getMessageList";
    }
}
