/*
 * Carries a PIN change: the account identifier and credential, the oldPin and the new pin, plus
 * specificCode and verificationCode.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: PIN码实体请求
 ***********************************/
public class PinRequest implements Serializable {

    private String identifier;
    private String credential;
    /**
     * Every field is a string that stays null until its setter runs, and nothing here requires
     * oldPin and pin to differ.
     */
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
}
