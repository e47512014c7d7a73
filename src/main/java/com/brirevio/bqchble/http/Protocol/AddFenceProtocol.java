/*
 * Holds the settings for a new fence, given by a center point and a radius, and turns them into
 * the JSON body for the add-fence endpoint. Setters fill the center coordinates, radius, vin and a
 * start and end time. getJson copies these into an AddFenceRequest and serializes it with
 * GsonUtil's Gson, and getUrl returns the fixed endpoint. The getters return the stored values
 * unchanged.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.AddFenceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class AddFenceProtocol extends BaseProtocol<BaseBean> {


    private double centerLat;
    private double centerLng;
    private String enclosureName;
    /**
     * radii is an int, so the radius in the request has no fractional part. It is written through
     * setRadius.
     */
    private int radii;
    private String vin;

    /**
     * startTime and endTime are kept as strings and sent as given; nothing here checks their
     * format.
     */
    private String startTime;

    private String endTime;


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

    @Override
    public String getJson() {
        AddFenceRequest addFenceRequest = new AddFenceRequest();
        // Coordinates that were never set go out as 0.0, because the fields are primitive doubles.
        addFenceRequest.setCenterLat(centerLat);
        addFenceRequest.setCenterLng(centerLng);
        addFenceRequest.setFenceName("");
        addFenceRequest.setRadius(radii);
        addFenceRequest.setVin(vin);
        addFenceRequest.setStartTime(startTime);
        addFenceRequest.setEndTime(endTime);
        return GsonUtil.getInstance().returnGson().toJson(addFenceRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/fence/addFence";
    }
}
