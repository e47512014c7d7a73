/*
 * Builds the body for a certificate request from an aid, an equipment id and name, and a userCsr
 * string. It serializes a CertificateRequest with GsonUtil's Gson for the fixed bluetooth
 * certificate endpoint. Unlike most protocols here, its response type is CertificateRequestBean.
 * Callers set the fields and then call getJson, which reads them at that moment.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.request.CertificateRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class CertificateRequestProtocol extends BaseProtocol<CertificateRequestBean> {


    private int aid;
    private String equipId;
    private String equipName;
    private String userCsr;


    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getUserCsr() {
        return userCsr;
    }

    public void setUserCsr(String userCsr) {
        this.userCsr = userCsr;
    }


    @Override
    public String getJson() {
        CertificateRequest certificateRequest = new CertificateRequest();
        certificateRequest.setAid(aid);
        certificateRequest.setEquipId(equipId);
        certificateRequest.setEquipName(equipName);
        // The userCsr string goes into the request exactly as set; no encoding or validation is
        // applied here, and it stays null if never set.
        certificateRequest.setUserCsr(userCsr);
        return GsonUtil.getInstance().returnGson().toJson(certificateRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/bluetooth/certificateRequest";
    }
}
