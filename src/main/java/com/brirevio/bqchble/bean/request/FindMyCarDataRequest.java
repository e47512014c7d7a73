/*
 * Pairs a VIN with a flag that selects which category of car data is requested, and keeps both as
 * plain strings.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 车辆信息实体
 ***********************************/
public class FindMyCarDataRequest implements Serializable {

    private String vehicleVin;

    /**
     * 请求的数据条件
     * 0:	停车信息（防盗信息，能量值）
     * 1:	检查车辆状态
     * 2:	车辆故障
     * 3:	车辆保养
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

    /**
     * The flag is text, so the codes listed above must be sent as "0" to "3", and other strings
     * are not rejected here.
     */
    public void setDataFlag(String dataFlag) {
        this.dataFlag = dataFlag;
    }
}
