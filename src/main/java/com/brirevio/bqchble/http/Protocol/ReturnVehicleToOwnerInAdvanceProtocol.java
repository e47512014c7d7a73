/*
 * Ends a vehicle share early and returns the car to its owner. The caller sets the share record id
 * and the account id. getJson copies both into a StopVehicleShareInAdvanceRequest and serializes
 * it with Gson, and the reply is read as a BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.StopVehicleShareInAdvanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 提前将车辆归还车主，中止车辆使用共享
 *
 */
public class ReturnVehicleToOwnerInAdvanceProtocol extends BaseProtocol<BaseBean> {
    private String vehicleShareRecordId;
    private int aid;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVehicleShareRecordId(String vehicleShareRecordId) {
        this.vehicleShareRecordId = vehicleShareRecordId;
    }

    @Override
    public String getJson() {
        StopVehicleShareInAdvanceRequest requestBean = new StopVehicleShareInAdvanceRequest();
        requestBean.setAid(aid);
        requestBean.setVehicleShareRecordId(vehicleShareRecordId);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/returnVehicleToOwnerInAdvance";
    }
}
