/*
 * Carries a certificate application made of the account id, the device's equipId and equipName,
 * and the userCsr string, all stored exactly as given with no checks.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 申请证书实体请求
 ***********************************/
public class CertificateRequest implements Serializable {

    private int aid;
    private String equipId;
    private String equipName;
    private String userCsr;

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setUserCsr(String userCsr) {
        this.userCsr = userCsr;
    }
}
