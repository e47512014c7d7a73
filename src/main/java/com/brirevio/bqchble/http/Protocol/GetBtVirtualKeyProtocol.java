/*
 * Builds the body that requests a Bluetooth virtual key for an account id and a vin. The response
 * is parsed as CertificateRequestBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.request.VehicleUseRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 获取蓝牙虚拟钥匙
 */
public class GetBtVirtualKeyProtocol extends BaseProtocol<CertificateRequestBean> {

    private int aid;
    private String vin;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String getJson() {
        VehicleUseRequest vehicleUseRequest = new VehicleUseRequest();
        vehicleUseRequest.setAid(aid);
        // aid is 0 when setAid was never called.
        vehicleUseRequest.setVin(vin);
        return GsonUtil.getInstance().returnGson().toJson(vehicleUseRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/getBtVirtualKey";
    }
}
