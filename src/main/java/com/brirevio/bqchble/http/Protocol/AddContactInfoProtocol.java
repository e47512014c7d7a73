/*
 * Builds the body for adding or updating an emergency contact. Setters fill fields, and getJson
 * copies them into a new AddContactInfoRequest and serializes it with the shared Gson from
 * GsonUtil. getUrl gives a fixed gateway endpoint, and the response type is BaseBean. Call the
 * setters first, because getJson reads the fields at the moment it runs.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.AddContactInfoRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 新增或编辑紧急联系人
 */
public class AddContactInfoProtocol extends BaseProtocol<BaseBean> {

    /**
     * The int fields go out as 0 when their setter is never called.
     */
    private int aid;
    private String vehicleVin;
    private String licencePlate;
    private int id;
    private String name;
    private String contactPhone;
    private String emergencyName;
    private String emergencyPhone;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setEmergencyName(String emergencyName) {
        this.emergencyName = emergencyName;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    @Override
    public String getJson() {
        // A new request object is built on each call, so setter changes made between calls show up
        // in the next JSON.
        AddContactInfoRequest addContactInfoRequest = new AddContactInfoRequest();
        addContactInfoRequest.setAid(aid);
        addContactInfoRequest.setVehicleVin(vehicleVin);
        addContactInfoRequest.setLicencePlate(licencePlate);
        addContactInfoRequest.setId(id);
        addContactInfoRequest.setName(name);
        addContactInfoRequest.setContactPhone(contactPhone);
        addContactInfoRequest.setEmergencyName(emergencyName);
        addContactInfoRequest.setEmergencyPhone(emergencyPhone);
        // How null strings appear in the JSON depends on how the Gson instance from GsonUtil is
        // configured.
        return GsonUtil.getInstance().returnGson().toJson(addContactInfoRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/contactInfo/addOrUpdateContactInfo";
    }
}
