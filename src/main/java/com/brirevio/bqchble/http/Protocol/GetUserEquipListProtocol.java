/*
 * Requests the list of Bluetooth devices tied to an account, and the reply is typed as
 * GetUserEquipListBean. The caller supplies only the account id. getJson adds the device
 * identifier from BqchBleApplication.getIMEI, so that value is read when the request is
 * serialized, not set by the caller.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetUserEquipListBean;
import com.brirevio.bqchble.bean.request.AddVehicleRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 账户获取蓝牙设备列表
 *
 */
public class GetUserEquipListProtocol extends BaseProtocol<GetUserEquipListBean> {
    private int aid;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    @Override
    public String getJson() {
        AddVehicleRequest requestBean = new AddVehicleRequest();
        requestBean.setAid(aid);
        requestBean.setImei(BqchBleApplication.getIMEI());
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/bluetooth/getUserEquipList";
    }
}
