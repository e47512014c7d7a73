/*
 * Uploads a vehicle status snapshot built from static values in CodeConfig plus the VIN held by
 * UserManager. Nothing is set on the protocol itself, and getJson sends whatever CodeConfig holds
 * when it runs. Those values must be filled in before this request is built. The reply is a plain
 * BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.ReportVehicleStatusDataRequest;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.sp.UserManager;

public class ReportVehicleStatusDataProtocol extends BaseProtocol<BaseBean> {
    @Override
    public String getJson() {
        ReportVehicleStatusDataRequest requestBean = new ReportVehicleStatusDataRequest();
        requestBean.setVin(UserManager.getInstance().getVehicleVin());
        requestBean.setMessageTime(CodeConfig.reportTimeVehicleStatus);
        // GPS status is always sent as the string "0", whatever coordinates follow.
        requestBean.setGpsStatus("0");
        // Latitude and longitude are stored as strings and parsed with Double.parseDouble. A null
        // value throws NullPointerException and a non-numeric one throws NumberFormatException,
        // either of which ends getJson before anything is serialized.
        requestBean.setLatitude(Double.parseDouble(CodeConfig.latitude));
        requestBean.setLongitude(Double.parseDouble(CodeConfig.longitude));
        requestBean.setOilMass(CodeConfig.oilMass);
        requestBean.setDriveMileage(CodeConfig.driveMileage);
        // Endurance mileage and voltage become strings by string concatenation, so a value such as
        // 12.5 is sent as "12.5".
        requestBean.setEnduranceMileage(CodeConfig.enduranceMileage + "");
        requestBean.setVoltage(CodeConfig.voltage + "");
        requestBean.setEngineStatus(CodeConfig.engineStatus);
        requestBean.setTyrePressureStatus(CodeConfig.tirePressStatus);
        requestBean.setDoorLockStatus(CodeConfig.doorLockStatus);
        requestBean.setDoorOpenStatus(CodeConfig.doorOpenStatus);
        requestBean.setWindowStatus(CodeConfig.windowStatus);
        requestBean.setLeftFrontTirePressure(CodeConfig.leftFrontTirePressure);
        requestBean.setLeftBackTirePressure(CodeConfig.leftBackTirePressure);
        requestBean.setRightFrontTirePressure(CodeConfig.rightFrontTirePressure);
        requestBean.setRightBackTirePressure(CodeConfig.rightBackTirePressure);
        requestBean.setElectricBrakeStatus(CodeConfig.electricBrakeStatus);
        requestBean.setGear(CodeConfig.gear);
        requestBean.setLeftFrontTireTemperature(CodeConfig.leftFrontTireTemperature);
        requestBean.setLeftBackTireTemperature(CodeConfig.leftBackTireTemperature);
        requestBean.setRightFrontTireTemperature(CodeConfig.rightFrontTireTemperature);
        requestBean.setRightBackTireTemperature(CodeConfig.rightBackTireTemperature);
        // The maintenance mileage is narrowed with an int cast. If the value is floating-point,
        // the fraction is dropped, so 1500.8 is sent as 1500.
        requestBean.setMaintenanceMilage((int) CodeConfig.maintenanceMilage);

        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/reportVehicleStatusData";
    }
}
