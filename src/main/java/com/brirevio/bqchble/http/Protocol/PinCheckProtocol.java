/*
 * Builds the body that checks a PIN for an identifier. The response is BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.PinRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 验证pin码
 */
public class PinCheckProtocol extends BaseProtocol<BaseBean> {

    private String identifier;
    private String pin;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String getJson() {
        PinRequest pinRequest = new PinRequest();
        pinRequest.setIdentifier(identifier);
        // The PIN is sent as set, without the md5 step that is applied to passwords.
        pinRequest.setPin(pin);
        return GsonUtil.getInstance().returnGson().toJson(pinRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/checkPin";
    }
}
