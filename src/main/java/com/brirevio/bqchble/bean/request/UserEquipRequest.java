/*
 * Carries what binding an in-car device needs, namely its IMEI, a name and an aid, each stored as
 * given.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:绑定车机并绑定车辆实体请求
 ***********************************/
public class UserEquipRequest implements Serializable {
    private String imei;
    private String equipName;
    private int aid;

    public String getImei() {
        return imei;
    }

    /**
     * The IMEI is kept as a String, so leading zeros survive, and no length or digit check is
     * made.
     */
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
}
