/*
 * Serializes a vehicle vin and a dataFlag into a FindMyCarDataRequest and returns the fixed
 * findMyCarData endpoint, with MyCarDataBean as the response type.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.bean.request.FindMyCarDataRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class FindMyCarDataProtocol extends BaseProtocol<MyCarDataBean> {

    private String vehicleVin;
    /**
     * dataFlag is a free string passed straight through; this class places no limit on its values.
     */
    private String dataFlag;

    public String getVehicleVin() {
        return vehicleVin;
    }

    public void setVehicleVin(String vehicleVin) {
        this.vehicleVin = vehicleVin;
    }

    public String getDataFlag() {
        return dataFlag;
    }


    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }

    @Override
    public String getJson() {

        FindMyCarDataRequest findMyCarDataRequest = new FindMyCarDataRequest();
        // getJson reads both fields at call time, so setting them again before another call
        // changes the next body.
        findMyCarDataRequest.setVehicleVin(vehicleVin);
        findMyCarDataRequest.setDataFlag(dataFlag);
        return GsonUtil.getInstance().returnGson().toJson(findMyCarDataRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/vehicleData/findMyCarData";
    }
}
