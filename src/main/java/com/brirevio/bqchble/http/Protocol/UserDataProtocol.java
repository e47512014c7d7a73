/*
 * Fetches the detailed profile data for a user and parses the reply as a LoginBean. The body
 * carries the caller-set identifier plus a device id read at build time.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.request.VerifyCodeRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class UserDataProtocol extends BaseProtocol<LoginBean> {
    private String identifier;

    @Override
    public String getJson() {
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
        verifyCodeRequest.setIdentifier(identifier);
        // The equipment id is read from BqchBleApplication.getIMEI on every call to getJson, not
        // stored in a field.
        verifyCodeRequest.setEquipId(BqchBleApplication.getIMEI());
        return GsonUtil.getInstance().returnGson().toJson(verifyCodeRequest);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/account/findDetailedDataForUser";
    }
}
