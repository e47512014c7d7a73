/*
 * Asks for a vehicle's key sharing list by account id and VIN; aid reads 0 when setAid is not
 * called.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 钥匙分享列表实体请求
 ***********************************/
public class VehicleUseRequest implements Serializable {

    private int aid;
    private String vin;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
