/*
 * Carries a vehicle VIN and a licence plate for an add-plate call; both are strings that the
 * accessors store and return unchanged, with no checks, so either may be null.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 添加车牌号
 ***********************************/

public class AddPlateNumRequest implements Serializable {

    private String vehicleVin;
    private String licencePlate;

    public String getVehicleVin() {
        return  vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public String getLicencePlate() {
        return  licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }
}
