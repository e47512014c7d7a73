/*
 * Asks for the number of unread notifications of one account and parses the reply as an
 * UnReadMsgCountBean. The body carries only the aid.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.UnReadMsgCountBean;
import com.brirevio.bqchble.bean.request.AddContactInfoRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 获取未读消息数量
 */
public class UnReadMsgCountProtocol extends BaseProtocol<UnReadMsgCountBean> {

    private int aid;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    @Override
    public String getJson() {
        // The body is built from an AddContactInfoRequest with only the aid set, so it serializes
        // just that one value.
        AddContactInfoRequest addContactInfoRequest = new AddContactInfoRequest();
        addContactInfoRequest.setAid(aid);

        return GsonUtil.getInstance().returnGson().toJson(addContactInfoRequest);
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/jpushNotification/getUnreadCount";
    }
}
