/*
 * Builds the body for the deleteAll notification endpoint from an identifier and an isRead value.
 * It does this as a serialized IdentifierRequest, sent to a fixed URL.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.IdentifierRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class DeleteAllMessageProtocol extends BaseProtocol<BaseBean> {

    private String identifier;
    /**
     * isRead is a boxed Integer, so leaving it unset passes null to the request rather than 0.
     */
    private Integer isRead;

    @Override
    public String getJson() {
        IdentifierRequest identifierRequest = new IdentifierRequest();
        identifierRequest.setIdentifier(identifier);
        identifierRequest.setIsRead(isRead);
        return GsonUtil.getInstance().returnGson().toJson(identifierRequest);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/jpushNotification/deleteAll";
    }
}
