/*
 * Builds the body that sets or changes a PIN. It carries the identifier, the login credential as
 * its md5, the old and new PIN, specificCode and the verification code. The response is parsed as
 * AddVehicleBean, the same type used by the add-vehicle call.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.bean.request.PinRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.SecurityUtils;

/**
 * 设置/修改pin码
 */
public class PinProtocol extends BaseProtocol<AddVehicleBean> {

    private String identifier;
    private String credential;
    private String oldPin;
    private String pin;
    private String specificCode;
    private String verificationCode;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setOldPin(String oldPin) {
        this.oldPin = oldPin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String getJson() {
        PinRequest pinRequest = new PinRequest();
        pinRequest.setIdentifier(identifier);
        // The login password goes out as its md5, like every other credential here; FixPinActivity
        // passes "", so the server gets md5("") there and checks oldPin instead.
        pinRequest.setCredential(SecurityUtils.md5(credential));
        // oldPin and pin are passed through as set; only the credential is hashed.
        pinRequest.setOldPin(oldPin);
        pinRequest.setPin(pin);
        pinRequest.setSpecificCode(specificCode);
        pinRequest.setVerificationCode(verificationCode);
        return GsonUtil.getInstance().returnGson().toJson(pinRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/updatePin";
    }
}
