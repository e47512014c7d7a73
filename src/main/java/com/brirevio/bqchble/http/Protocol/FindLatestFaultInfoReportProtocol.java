/*
 * Sets only the vin on an AddVehicleRequest, which GsonUtil's Gson serializes as the body for the
 * fixed findLatestFaultInfoReport endpoint. The response type is FindLatestFaultInfoReportBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.FindLatestFaultInfoReportBean;
import com.brirevio.bqchble.bean.request.AddVehicleRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class FindLatestFaultInfoReportProtocol extends BaseProtocol<FindLatestFaultInfoReportBean> {


    private String vehicleVin;


    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    @Override
    public String getJson() {
        AddVehicleRequest addVehicleRequest = new AddVehicleRequest();
        // No other field of AddVehicleRequest is set, so they keep that class's defaults.
        addVehicleRequest.setVin(vehicleVin);
        return GsonUtil.getInstance().returnGson().toJson(addVehicleRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/faultInfo/findLatestFaultInfoReport";
    }
}
