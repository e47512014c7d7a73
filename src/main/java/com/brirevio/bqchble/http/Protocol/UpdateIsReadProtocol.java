/*
 * Sets the read flag of one notification, chosen by its string id, and parses the reply as a
 * BaseBean. The body holds just the id and the flag.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.UpdateIsReadRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class UpdateIsReadProtocol extends BaseProtocol<BaseBean> {

    private String id;
    /**
     * If setIsRead is never called, this stays 0 and 0 is what gets sent.
     */
    private int isRead;


    public void setId(String id){
        this.id = id;
    }

    @Override
    public String getJson() {
        UpdateIsReadRequest updateIsReadRequest = new UpdateIsReadRequest();
        updateIsReadRequest.setId(id);
        updateIsReadRequest.setIsRead(isRead);

        return GsonUtil.getInstance().returnGson().toJson(updateIsReadRequest);
    }

    public void setIsRead(int isRead) { this.isRead =isRead;}

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/jpushNotification/updateIsRead";
    }
}
