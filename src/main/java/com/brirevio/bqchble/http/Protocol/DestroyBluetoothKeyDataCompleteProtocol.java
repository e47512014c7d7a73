/*
 * Serializes an aid and a vehicleShareRecordId into a StopVehicleShareInAdvanceRequest and returns
 * the fixed destroyBluetoothKeyDataComplete endpoint. The response type is BaseBean. Both setters
 * should run before getJson, because getJson reads the fields when it is called.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.StopVehicleShareInAdvanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class DestroyBluetoothKeyDataCompleteProtocol extends BaseProtocol<BaseBean> {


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
        StopVehicleShareInAdvanceRequest stopVehicleShareInAdvanceRequest = new StopVehicleShareInAdvanceRequest();
        // An aid that was never set goes out as 0, and a record id that was never set goes out as
        // null.
        stopVehicleShareInAdvanceRequest.setAid(aid);
        stopVehicleShareInAdvanceRequest.setVehicleShareRecordId(vehicleShareRecordId);
        return GsonUtil.getInstance().returnGson().toJson(stopVehicleShareInAdvanceRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/bluetooth/destroyBluetoothKeyDataComplete";
    }
}
