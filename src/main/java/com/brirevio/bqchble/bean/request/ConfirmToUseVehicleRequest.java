/*
 * Bundles what a vehicle-share confirmation sends: who confirms, which vehicle, a pin, the share
 * record and an optional target device. Every field is independent and mutable with no validation.
 * Only aid is a primitive, so it reads 0 until set, while the string fields read null.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 确认使用车辆请求   用于车辆分享接口
 ***********************************/

public class ConfirmToUseVehicleRequest implements Serializable {
    /**
     * 用于登录的用户名
     */
    private String identifier;
    private String vin;
    private int aid;
    private String pin;
    /**
     * 车辆分享记录的ID, pin码所属的行程ID
     */
    private String vehicleShareRecordId;
    /**
     * 目标车机的IMEI 用于蓝牙钥匙分享和分享时间平移,其他场景下为空
     */
    private String equipId;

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

    /**
     * The record ID is stored as a String, so IDs are matched as text, and no trimming or format
     * check is done here.
     */
    public void setVehicleShareRecordId(String vehicleShareRecordId) {
        this.vehicleShareRecordId = vehicleShareRecordId;
    }

    public String getEquipId() {
        return equipId;
    }

    /**
     * The field note says this stays empty outside key sharing and time shifting, so readers
     * should expect null here.
     */
    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }
}
