/*
 * Builds a DeleteMsgRequest whose only field is the id given to setId. GsonUtil's Gson serializes
 * it as the body for the fixed deleteById endpoint, and an id that was never set goes in as null.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.DeleteMsgRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class DeleteMsgProtocol extends BaseProtocol<BaseBean> {
    private String id;

    @Override
    public String getJson() {
        DeleteMsgRequest deleteMsgRequest = new DeleteMsgRequest();
        deleteMsgRequest.setId(id);
        return GsonUtil.getInstance().returnGson().toJson(deleteMsgRequest);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/jpushNotification/deleteById";
    }
}
