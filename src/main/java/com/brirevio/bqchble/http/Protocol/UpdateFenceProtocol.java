/*
 * Sends changes to a geographic fence for a vehicle: its center, radius, time window and fence id.
 * The reply is read as a BaseBean. Callers fill the fields with the setters, and getJson then
 * copies them into a new UpdateFenceRequest. No value is checked for range.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.UpdateFenceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 修改围栏
 */
public class UpdateFenceProtocol extends BaseProtocol<BaseBean> {

    private String enclosureName;
    private double centerLng;
    private double centerLat;
    /**
     * Sent under the request's radius field; as an int it carries only whole units.
     */
    private int radii;
    private String vin;
    private String startTime;
    private String endTime;
    /**
     * This id has a setter but no getter; getJson sends it as the fence id, and it stays 0 if
     * setId was never called.
     */
    private int id;

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public String getEnclosureName() {
        return enclosureName;
    }

    public void setEnclosureName(String enclosureName) {
        this.enclosureName = enclosureName;
    }


    public int getRadii() {
        return radii;
    }

    public void setRadii(int radii) {
        this.radii = radii;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id){
        this.id = id;
    }

    @Override
    public String getJson() {
        UpdateFenceRequest updateFenceRequest = new UpdateFenceRequest();
        // The center latitude and longitude are sent as doubles, exactly as set.
        updateFenceRequest.setCenterLat(centerLat);
        updateFenceRequest.setCenterLng(centerLng);
        // The fence name in the body is always the empty string, so the value held in
        // enclosureName is read only through its getter and is not serialized.
        updateFenceRequest.setFenceName("");
        updateFenceRequest.setRadius(radii);
        updateFenceRequest.setVin(vin);
        updateFenceRequest.setFenceId(id);
        updateFenceRequest.setStartTime(startTime);
        // The start and end times are forwarded as strings, with no format or ordering check.
        updateFenceRequest.setEndTime(endTime);


        return GsonUtil.getInstance().returnGson().toJson(updateFenceRequest);
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/fence/updateFence";
    }
}
