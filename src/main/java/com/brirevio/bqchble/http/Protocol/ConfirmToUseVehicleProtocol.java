/*
 * Builds the body for confirming use of a vehicle. It combines the identifier, vin, pin, aid and
 * share record id set by the caller with a device value from BqchBleApplication. getJson fills a
 * ConfirmToUseVehicleRequest and serializes it with GsonUtil's Gson, and getUrl returns the fixed
 * endpoint. The response is parsed as CertificateRequestBean, the same type
 * CertificateRequestProtocol uses.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.request.ConfirmToUseVehicleRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class ConfirmToUseVehicleProtocol extends BaseProtocol<CertificateRequestBean> {


    private String identifier;

    private String vin;
    private String pin;
    private int aid;
    private String vehicleShareRecordId;


    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getVehicleShareRecordId() {
        return vehicleShareRecordId;
    }

    public void setVehicleShareRecordId(String vehicleShareRecordId) {
        this.vehicleShareRecordId = vehicleShareRecordId;
    }



    @Override
    public String getJson() {
        ConfirmToUseVehicleRequest confirmToUseVehicleRequest = new ConfirmToUseVehicleRequest();
        confirmToUseVehicleRequest.setAid(aid);
        confirmToUseVehicleRequest.setIdentifier(identifier);
        confirmToUseVehicleRequest.setVehicleShareRecordId(vehicleShareRecordId);
        // The pin is sent as set, without the md5 step that other protocols here apply to
        // credentials.
        confirmToUseVehicleRequest.setPin(pin);
        confirmToUseVehicleRequest.setVin(vin);
        // The equipment id has no setter. It is read from BqchBleApplication.getIMEI() each time
        // getJson runs, so the body carries the value current at serialization, not at
        // construction.
        confirmToUseVehicleRequest.setEquipId(BqchBleApplication.getIMEI());
        return GsonUtil.getInstance().returnGson().toJson(confirmToUseVehicleRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/accountVehicle/confirmToUseVehicle";
    }
}
