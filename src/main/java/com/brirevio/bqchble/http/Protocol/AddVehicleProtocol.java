/*
 * Builds the add-vehicle body from identifier, aid, pin and vin, and serializes it with the shared
 * Gson. The response is parsed as AddVehicleBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.bean.request.AddVehicleRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 用identifier+vin+pin添加车辆
 */
public class AddVehicleProtocol extends BaseProtocol<AddVehicleBean> {

    private String identifier;
    private int aid;
    private String pin;
    private String vin;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String getJson() {
        AddVehicleRequest addVehicleRequest = new AddVehicleRequest();
        addVehicleRequest.setIdentifier(identifier);
        addVehicleRequest.setAid(aid);
        // The pin is sent exactly as set; only the password-style credential in other requests
        // goes through md5.
        addVehicleRequest.setPin(pin);
        addVehicleRequest.setVin(vin);
        return GsonUtil.getInstance().returnGson().toJson(addVehicleRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/accountVehicle/addVehicle";
    }
}
