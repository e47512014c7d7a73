/*
 * Builds the body that checks a new phone number. It reuses LoginRequest with account as the
 * identifier, oldIdentifier beside it, and the verification code and specificCode. No password is
 * included, and the response is BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.LoginRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 修改手机号码，验证新号码
 */
public class FixNewPhoneProtocol extends BaseProtocol<BaseBean> {

    private String account;
    private String oldIdentifier;
    private String verificationCode;
    private String specificCode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOldIdentifier(String oldIdentifier) {
        this.oldIdentifier = oldIdentifier;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }

    @Override
    public String getJson() {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setIdentifier(account);
        // Both numbers go in one request, so the server can tie the new number to the old one.
        loginRequest.setOldIdentifier(oldIdentifier);
        loginRequest.setVerificationCode(verificationCode);
        loginRequest.setSpecificCode(specificCode);
        return GsonUtil.getInstance().returnGson().toJson(loginRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/updateAndCheckNewPhoneNum";
    }
}
