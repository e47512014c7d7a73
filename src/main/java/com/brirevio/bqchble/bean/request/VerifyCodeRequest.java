/*
 * Carries the fields of a verification-code request, all as strings: a device ID, an identifier, a
 * specific code and a logout type.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 发送验证码实体请求
 ***********************************/

public class VerifyCodeRequest implements Serializable {

    private String equipId;
    private String identifier;
    private String specificCode;
    private String logoutType;

    public String getLogoutType() {
        return logoutType;
    }

    /**
     * The logout type is text, so any codes it carries must be compared as strings, and nothing
     * here restricts its values.
     */
    public void setLogoutType(String logoutType) {
        this.logoutType = logoutType;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSpecificCode() {
        return specificCode;
    }

    /**
     * Stores the code exactly as given, with no trimming, so any surrounding spaces are kept.
     */
    public void setSpecificCode(String specificCode) {
        this.specificCode = specificCode;
    }
}
