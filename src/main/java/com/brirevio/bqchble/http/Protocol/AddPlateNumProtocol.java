/*
 * Carries a vehicle vin and a licence plate and serializes them, with the Gson from GsonUtil, into
 * an AddPlateNumRequest. That request is the body for the fixed add-licence-plate endpoint. The
 * setters have to run before getJson, and a field that was never set stays null in the request.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.AddPlateNumRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class AddPlateNumProtocol extends BaseProtocol<BaseBean> {


    private String vehicleVin;
    private String licencePlate;


    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public String getLicencePlate() {
        return licencePlate;
    }

    public void setLicencePlate(String licencePlate) {
        this.licencePlate = licencePlate;
    }


    @Override
    public String getJson() {
        AddPlateNumRequest addPlateNumRequest = new AddPlateNumRequest();
        // Both values pass through unchanged, with no trimming or format check.
        addPlateNumRequest.setLicencePlate(licencePlate);
        addPlateNumRequest.setVehicleVin(vehicleVin);
        return GsonUtil.getInstance().returnGson().toJson(addPlateNumRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/account/addLicencePlate";
    }
}
