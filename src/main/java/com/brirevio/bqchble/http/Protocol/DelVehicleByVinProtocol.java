/*
 * Serializes a vin, aid and pin into an AddVehicleRequest and sends it as the body for the fixed
 * delete-vehicle endpoint. FindLatestFaultInfoReportProtocol also uses that request type.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.AddVehicleRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class DelVehicleByVinProtocol extends BaseProtocol<BaseBean> {

    private String vehicleVin;
    private int aid;
    private String pin;


    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    @Override
    public String getJson() {
        AddVehicleRequest addVehicleRequest = new AddVehicleRequest();
        // The vehicleVin field is written through setVin. Fields of AddVehicleRequest that are not
        // set here keep whatever defaults that class gives them.
        addVehicleRequest.setVin(vehicleVin);
        addVehicleRequest.setAid(aid);
        addVehicleRequest.setPin(pin);
        return GsonUtil.getInstance().returnGson().toJson(addVehicleRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/accountVehicle/delVehicleByVin";
    }
}
