/*
 * Carries a Bluetooth key share, with the sharer and vehicle, the target user and whether the
 * target is an in-car unit, a pin, and usage limits by time window and by function. Start and end
 * times are unparsed strings, so nothing here checks that the start comes before the end. osType
 * and usageTimeRestriction are ints and read 0 until set.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:蓝牙钥匙分享
 ***********************************/
public class ShareBleKeyRequest implements Serializable {

    private String pin;  //使用pin码
    private String usageEndTime; //使用结束时间
    private String usageStartTime; //使用开始时间
    /**
     * Function limits are held in a single string, and the class fixes no format for listing
     * several functions.
     */
    private String usageFunctionRestriction;
    private String targetUserName;
    private int osType;   //目标设备是否是车机
    private int usageTimeRestriction; //使用时间限制
    private int aid;
    private String vin;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public int getUsageTimeRestriction() {
        return usageTimeRestriction;
    }

    /**
     * Any int is accepted, and nothing here ties it to the start and end strings.
     */
    public void setUsageTimeRestriction(int usageTimeRestriction) {
        this.usageTimeRestriction = usageTimeRestriction;
    }

    public String getUsageStartTime() {
        return usageStartTime;
    }

    public void setUsageStartTime(String usageStartTime) {
        this.usageStartTime = usageStartTime;
    }

    public String getUsageEndTime() {
        return usageEndTime;
    }

    public void setUsageEndTime(String usageEndTime) {
        this.usageEndTime = usageEndTime;
    }

    public String getUsageFunctionRestriction() {
        return usageFunctionRestriction;
    }

    public void setUsageFunctionRestriction(String usageFunctionRestriction) {
        this.usageFunctionRestriction = usageFunctionRestriction;
    }
}
