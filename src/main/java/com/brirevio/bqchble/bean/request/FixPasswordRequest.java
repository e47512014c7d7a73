/*
 * Holds a password change: the account identifier, the current credential and the newCredential
 * that replaces it; nothing here compares the two or checks either one for null.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 修改密码实体请求
 ***********************************/
public class FixPasswordRequest implements Serializable {

    private String identifier;
    private String credential;
    private String newCredential;

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setNewCredential(String newCredential) {
        this.newCredential = newCredential;
    }
}
