/*
 * Requests the owner's list of vehicle use applications. The caller sets the account id, but
 * getJson reads the VIN from UserManager at the moment it runs. The vehicle VIN must therefore be
 * stored in UserManager before this request is built, or the request carries whatever value
 * UserManager currently holds.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.bean.request.VehicleUseRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 获取车辆使用申请信息列表 (车主方获取车辆使用申请信息列表)
 *
 */
public class GetVehicleUseRequestListProtocol extends BaseProtocol<GetVehicleUseRequestListBean> {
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
        requestBean.setVin(UserManager.getInstance().getVehicleVin());
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/getVehicleUseRequestList";
    }
}
