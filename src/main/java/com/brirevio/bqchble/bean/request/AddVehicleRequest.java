/*
 * Bundles what an add-vehicle call needs: the account (aid and identifier), the VIN, a PIN and an
 * IMEI, all held as strings except aid.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 添加车辆实体请求
 ***********************************/
public class AddVehicleRequest implements Serializable {

    private String identifier;
    private String vin;
    /**
     * An int, so it is 0 when setAid is never called.
     */
    private int aid;
    private String pin;
    private String imei;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
