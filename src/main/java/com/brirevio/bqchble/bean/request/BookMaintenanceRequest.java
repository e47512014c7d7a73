/*
 * Holds a maintenance booking: the account and vehicle (aid, identifier, VIN), the booking name,
 * the chosen dealer by numeric id, the booked time and content as plain strings, and free-text
 * comments.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 预约保养实体请求
 ***********************************/
public class BookMaintenanceRequest implements Serializable {

    private int aid;
    private String vin;
    private String name;
    private String identifier;
    /**
     * Primitive, so it reads 0 when no dealer has been chosen through setDealerId.
     */
    private int dealerId;
    private String comments;
    /**
     * Held as a string, so its date format is whatever the caller builds; nothing here checks it.
     */
    private String maintenanceBookTime;
    private String maintenanceContent;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setMaintenanceBookTime(String maintenanceBookTime) {
        this.maintenanceBookTime = maintenanceBookTime;
    }

    public void setMaintenanceContent(String maintenanceContent) {
        this.maintenanceContent = maintenanceContent;
    }
}
