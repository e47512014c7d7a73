/*
 * Describes an electronic fence as a circle centred on centerLat/centerLng with an integer radius,
 * tied to a vehicle VIN and to a start/end time window held as strings.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 创建电子围栏实体请求
 ***********************************/
public class AddFenceRequest implements Serializable {

    /**
     * Unset doubles stay 0.0, so a forgotten setter gives the point 0,0 rather than an error.
     */
    private double centerLat;
    private double centerLng;
    private String fenceName;
    private int radius;
    private String vin;
    /**
     * UpdateFenceRequest extends this class, so every field declared here is also sent with a
     * fence update.
     */
    private String startTime;
    private String endTime;

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public void setFenceName(String fenceName) {
        this.fenceName = fenceName;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
