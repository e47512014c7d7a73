/*
 * Builds the request that shares a vehicle's Bluetooth key with another user, and names the
 * gateway endpoint it goes to; the reply is parsed as a BaseBean. Callers fill the fields through
 * the setters, and getJson then copies them into a new ShareBleKeyRequest and serializes it with
 * the shared Gson instance. No field is checked. Any value never set goes out as its Java default:
 * 0 for the ints and null for the strings.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.ShareBleKeyRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class ShareBleKeyProtocol extends BaseProtocol<BaseBean> {
    private int aid;
    private String vin;
    private String pin;//车辆用户的pin
    private String targetUserName;
    /**
     * Kept as an int and passed into the request unchanged; the usage start and end strings beside
     * it are likewise sent as given, with no parsing and no check that the start comes before the
     * end.
     */
    private int usageTimeRestriction;
    private String usageStartTime;
    private String usageEndTime;
    private String usageFunctionRestriction;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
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

    @Override
    public String getJson() {
        // A fresh request object is built on every call, so a setter called after one
        // serialization only changes the next body.
        ShareBleKeyRequest shareBleKeyRequest = new ShareBleKeyRequest();
        shareBleKeyRequest.setAid(aid);
        shareBleKeyRequest.setVin(vin);
        shareBleKeyRequest.setPin(pin);
        // The OS type cannot be set by callers; every body built here carries the fixed value 2.
        shareBleKeyRequest.setOsType(2);
        shareBleKeyRequest.setTargetUserName(targetUserName);
        shareBleKeyRequest.setUsageFunctionRestriction(usageFunctionRestriction);
        shareBleKeyRequest.setUsageTimeRestriction(usageTimeRestriction);
        shareBleKeyRequest.setUsageStartTime(usageStartTime);
        shareBleKeyRequest.setUsageEndTime(usageEndTime);
        return GsonUtil.getInstance().returnGson().toJson(shareBleKeyRequest);
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/bluetooth/shareVehicleToOthers";
    }
}
