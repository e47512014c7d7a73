/*
 * Gathers login and identity fields: the account identifier and credential, the device's equipId,
 * equipName and specificCode, a verification code, and three int type codes.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 登录实体请求
 ***********************************/
public class LoginRequest implements Serializable {

    private String identifier;
    /**
     * 旧手机号, only set by FixNewPhoneProtocol; null (left out of the JSON) everywhere else.
     */
    private String oldIdentifier;
    private String equipId;
    private String equipName;
    private String credential;
    private String specificCode;
    /**
     * osType, authsType and bindingType are plain ints that read 0 when their setters are not
     * called, so a caller that skips one still carries 0 for it.
     */
    private int osType;
    private int authsType;
    private int bindingType;
    /**
     * Strings such as verificationCode and specificCode stay null unless set, which lets one bean
     * carry calls that fill in only some of these fields.
     */
    private String verificationCode;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOldIdentifier(String oldIdentifier) {
        this.oldIdentifier = oldIdentifier;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public void setEquipName(String equipName) {
        this.equipName = equipName;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setAuthsType(int authsType) {
        this.authsType = authsType;
    }

    public void setBindingType(int bindingType) {
        this.bindingType = bindingType;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
