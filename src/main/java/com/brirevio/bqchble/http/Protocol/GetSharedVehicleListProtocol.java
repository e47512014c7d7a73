/*
 * Builds the request for the shared vehicle list. The caller sets the account id with setAid, and
 * getJson wraps it alone in a VehicleUseRequest and serializes it with the Gson from GsonUtil. The
 * reply is read as a GetVehicleUseRequestListBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.bean.request.VehicleUseRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class GetSharedVehicleListProtocol extends BaseProtocol<GetVehicleUseRequestListBean> {
    private int aid;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    @Override
    public String getJson() {
        VehicleUseRequest requestBean = new VehicleUseRequest();
        requestBean.setAid(aid);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/getSharedVehicleList";
    }
}
