/*
 * Asks to end a vehicle share early, naming the share record and an aid and carrying free-text
 * comments.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 提前终止共享车辆请求
 ***********************************/

public class StopVehicleShareInAdvanceRequest implements Serializable{
    /**
     * An unset aid reads 0 because the field is a primitive.
     */
    private int aid;
    private String vehicleShareRecordId;
    private String comments;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getVehicleShareRecordId() {
        return vehicleShareRecordId;
    }

    public void setVehicleShareRecordId(String vehicleShareRecordId) {
        this.vehicleShareRecordId = vehicleShareRecordId;
    }

    /**
     * Comments may be null or empty, and the accessors store and return them unchanged.
     */
    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
