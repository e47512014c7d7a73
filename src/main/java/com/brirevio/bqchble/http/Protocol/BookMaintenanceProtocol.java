/*
 * Gathers the details of a maintenance booking and serializes them into a BookMaintenanceRequest
 * for the fixed booking endpoint. The class has only setters, so a caller fills every field it
 * needs before calling getJson. getJson reads all eight fields at once and hands the request to
 * GsonUtil's Gson; getUrl needs no state.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.BookMaintenanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class BookMaintenanceProtocol extends BaseProtocol<BaseBean> {


    private String vin;
    private int aid;
    /**
     * The booking time is a plain string passed through without parsing, so its format is whatever
     * the caller supplies.
     */
    private String maintenanceBookTime;
    private String maintenanceContent;
    private String name;
    private String identifier;
    /**
     * dealerId and aid are primitive ints, so a booking built without setDealerId or setAid sends
     * 0 for them.
     */
    private int dealerId;
    private String comments;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setMaintenanceBookTime(String maintenanceBookTime) {
        this.maintenanceBookTime = maintenanceBookTime;
    }

    public void setMaintenanceContent(String maintenanceContent) {
        this.maintenanceContent = maintenanceContent;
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

    @Override
    public String getJson() {
        BookMaintenanceRequest bookMaintenanceRequest = new BookMaintenanceRequest();
        bookMaintenanceRequest.setAid(aid);
        bookMaintenanceRequest.setVin(vin);
        bookMaintenanceRequest.setName(name);
        bookMaintenanceRequest.setIdentifier(identifier);
        bookMaintenanceRequest.setDealerId(dealerId);
        // The comments field is copied as is and goes in as null if it was never set.
        bookMaintenanceRequest.setComments(comments);
        bookMaintenanceRequest.setMaintenanceBookTime(maintenanceBookTime);
        bookMaintenanceRequest.setMaintenanceContent(maintenanceContent);
        return GsonUtil.getInstance().returnGson().toJson(bookMaintenanceRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/vehicleMaintenance/bookMaintenance";
    }
}
