/*
 * Reports a security event with no input from the caller. getJson reads the account id and vehicle
 * VIN from UserManager, and the device id from BqchBleApplication.getIMEI, when it serializes, so
 * those values must be stored before it runs. The event type is always sent as 1.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.ReportSecurityEventRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.sp.UserManager;

public class ReportSecurityEventProtocol extends BaseProtocol<BaseBean> {
    @Override
    public String getJson() {
        ReportSecurityEventRequest requestBean = new ReportSecurityEventRequest();
        requestBean.setAid(UserManager.getInstance().getAid());
        requestBean.setVin(UserManager.getInstance().getVehicleVin());
        requestBean.setEquipId(BqchBleApplication.getIMEI());
        requestBean.setSecurityEventType(1);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/reportSecurityEvent";
    }
}
