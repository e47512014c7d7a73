/*
 * Builds the remote vehicle control command, and the reply is a RemoteControlBean. The caller sets
 * the instruction, switchControl, identifier, pin and vin, along with hotTime, coolHot,
 * temperatureSet, airQuantity, circulation and runTime. getJson copies all of them into a
 * RemoteControlRequest, adds the device id and a fixed channel, and serializes the result with
 * Gson.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.bean.request.RemoteControlRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 *  车辆远程操作
 *
 */
public class RemoteControlProtocol extends BaseProtocol<RemoteControlBean> {

    /**
     * Int fields default to 0 and String fields default to null when their setters are not called.
     * A command that sets only some values still sends 0 or null for all the others.
     */
    private String instruction;
    private int switchControl;
    private String identifier;
    private String pin;
    private int hotTime;
    private int coolHot;
    private String temperatureSet;
    private int airQuantity;
    private int circulation;
    private int runTime;
    private String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getSwitchControl() {
        return switchControl;
    }

    public void setSwitchControl(int switchControl) {
        this.switchControl = switchControl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getHotTime() {
        return hotTime;
    }

    public void setHotTime(int hotTime) {
        this.hotTime = hotTime;
    }

    public int getCoolHot() {
        return coolHot;
    }

    public void setCoolHot(int coolHot) {
        this.coolHot = coolHot;
    }

    public String getTemperatureSet() {
        return temperatureSet;
    }

    public void setTemperatureSet(String temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

    public int getAirQuantity() {
        return airQuantity;
    }

    public void setAirQuantity(int airQuantity) {
        this.airQuantity = airQuantity;
    }

    public int getCirculation() {
        return circulation;
    }

    public void setCirculation(int circulation) {
        this.circulation = circulation;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    @Override
    public String getJson() {
        RemoteControlRequest requestBean = new RemoteControlRequest();
        requestBean.setAirQuantity(airQuantity);
        // The device id is not a settable field here. It is read from BqchBleApplication.getIMEI
        // each time getJson runs, and the channel is written as 2 in every request.
        requestBean.setEquipId(BqchBleApplication.getIMEI());
        requestBean.setChannel(2);
        requestBean.setCirculation(circulation);
        requestBean.setCoolHot(coolHot);
        requestBean.setHotTime(hotTime);
        requestBean.setIdentifier(identifier);
        // The identifier, instruction and pin are copied exactly as given, with no check here that
        // any of them was set. An unset pin goes to the request bean as null.
        requestBean.setInstruction(instruction);
        requestBean.setPin(pin);
        requestBean.setVin(vin);
        requestBean.setRunTime(runTime);
        requestBean.setSwitchControl(switchControl);
        requestBean.setTemperatureSet(temperatureSet);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/remoteControl/remoteVehicleControl";
    }
}
