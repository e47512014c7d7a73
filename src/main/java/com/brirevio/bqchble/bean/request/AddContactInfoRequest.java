/*
 * Collects the fields of an emergency-contact add or edit call, tying the account (aid) and the
 * vehicle (VIN and plate) to a contact name and phone plus an emergency name and phone.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 新增或编辑紧急联系人实体请求
 ***********************************/
public class AddContactInfoRequest implements Serializable {

    private int aid;
    private String vehicleVin;
    private String licencePlate;
    /**
     * A primitive int, so it reads 0 unless setId is called; aid behaves the same way, while every
     * String field stays null until its setter runs.
     */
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
}
