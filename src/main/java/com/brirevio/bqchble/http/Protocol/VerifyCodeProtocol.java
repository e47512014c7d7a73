/*
 * Asks for a validation code to be sent, and parses the reply as a VerifyCodeBean. The body is a
 * VerifyCodeRequest holding the identifier and the specific code.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.bean.request.VerifyCodeRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class VerifyCodeProtocol extends BaseProtocol<VerifyCodeBean> {

    private String identifier;
    private String specificCode;

    @Override
    public String getJson() {
        VerifyCodeRequest verifyCodeRequest = new VerifyCodeRequest();
        verifyCodeRequest.setIdentifier(identifier);
        // It uses the same request class as UserDataProtocol, but fills the specific code here
        // instead of the equipment id.
        verifyCodeRequest.setSpecificCode(specificCode);
        return GsonUtil.getInstance().returnGson().toJson(verifyCodeRequest);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }

    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/validatorCode/sendValidatorCode";
    }
}
