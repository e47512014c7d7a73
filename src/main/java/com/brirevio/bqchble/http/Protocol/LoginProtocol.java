/*
 * Builds the login request, and the reply is a LoginBean. Callers fill the protocol through its
 * setters. getJson then copies the account, verification code and specific code into a
 * LoginRequest, turns the password into the credential, adds device details from the application
 * and android.os.Build, and serializes the result with Gson.
 */
package com.brirevio.bqchble.http.Protocol;

import android.os.Build;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.request.LoginRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.SecurityUtils;

public class LoginProtocol extends BaseProtocol<LoginBean> {
    private String account;
    private String password;
    private int bindingType;
    private int authType;
    private int osType;
    private String verificationCode;
    private String specificCode;
    private String equipId;
    private String equipName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getBindingType() {
        return bindingType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getSpecificCode() {
        return specificCode;
    }

    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getEquipName() {
        return equipName;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    @Override
    public String getJson() {
        LoginRequest requestBean = new LoginRequest();
        requestBean.setIdentifier(account);
        // The device id comes from BqchBleApplication.getIMEI. The device name joins Build.BRAND
        // and Build.MODEL with one space, so a brand X and a model Y become "X Y".
        requestBean.setEquipId(BqchBleApplication.getIMEI());
        requestBean.setEquipName(Build.BRAND + " " + Build.MODEL);
        // The plain password is never placed in the request. Only the result of SecurityUtils.md5
        // on it is sent, as the credential.
        requestBean.setCredential(SecurityUtils.md5(password));
        requestBean.setSpecificCode(specificCode);
        // OS type, auth type and binding type are written as the fixed values 2, 1 and 1 in every
        // request this method builds.
        requestBean.setOsType(2);
        requestBean.setAuthsType(1);
        requestBean.setBindingType(1);
        requestBean.setVerificationCode(verificationCode);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/login";
    }
}
