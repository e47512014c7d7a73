/*
 * Builds the request that ends a vehicle share early, sending only the account aid and the share
 * record id, and names its endpoint. The reply is parsed as a BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.StopVehicleShareInAdvanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class StopVehicleShareInAdvanceProtocol extends BaseProtocol<BaseBean> {
    private int aid;
    /**
     * This id is a string picked by the caller; it is copied into the body unchanged, and it is
     * null if never set.
     */
    private String vehicleShareRecordId;

    public void setAid(int aid) {
        this.aid = aid;
    }


    public void setVehicleShareRecordId(String vehicleShareRecordId) {
        this.vehicleShareRecordId = vehicleShareRecordId;
    }

    @Override
    public String getJson() {
        // The aid goes out as 0 when setAid was never called, since the int field keeps its
        // default.
        StopVehicleShareInAdvanceRequest stopVehicleShareInAdvanceRequest = new StopVehicleShareInAdvanceRequest();
        stopVehicleShareInAdvanceRequest.setAid(aid);
        stopVehicleShareInAdvanceRequest.setVehicleShareRecordId(vehicleShareRecordId);
        return GsonUtil.getInstance().returnGson().toJson(stopVehicleShareInAdvanceRequest);
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/bluetooth/stopVehicleShareInAdvance";
    }
}
