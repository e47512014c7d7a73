/*
 * Builds the registration body in a LoginRequest: account as the identifier, the password as its
 * md5, the verification code and specificCode. The response is LoginBean, unlike the BaseBean
 * returned by the other LoginRequest-based calls.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.request.LoginRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.SecurityUtils;

/**
 * 注册
 */
public class RegisterProtocol extends BaseProtocol<LoginBean> {

    private String account;
    private String password;
    private String verificationCode;
    private String specificCode;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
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
        // The password is hashed when getJson runs, so it has to be set before getJson is called.
        loginRequest.setCredential(SecurityUtils.md5(password));
        loginRequest.setVerificationCode(verificationCode);
        loginRequest.setSpecificCode(specificCode);
        return GsonUtil.getInstance().returnGson().toJson(loginRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/setPasswordRegister";
    }
}
