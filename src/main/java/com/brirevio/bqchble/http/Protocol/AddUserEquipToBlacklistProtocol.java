/*
 * Puts an equipment's imei and name together with an aid into a UserEquipRequest. It serializes
 * that request with GsonUtil's Gson as the body for the fixed blacklist endpoint, and the response
 * type is BaseBean. Values must be set before getJson is called, because getJson reads the fields
 * at that moment.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.UserEquipRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class AddUserEquipToBlacklistProtocol extends BaseProtocol<BaseBean> {

    private String imei;
    private String equipName;
    private int aid;


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }


    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }


    @Override
    public String getJson() {
        UserEquipRequest userEquipRequest = new UserEquipRequest();
        // aid is an int here, so a value that was never set goes out as 0.
        userEquipRequest.setAid(aid);
        userEquipRequest.setEquipName(equipName);
        userEquipRequest.setImei(imei);
        return GsonUtil.getInstance().returnGson().toJson(userEquipRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/bluetooth/addUserEquipToBlacklist";
    }
}
