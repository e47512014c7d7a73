/*
 * Carries the account id and the identifier/credential pair for an account cancellation call; it
 * has only setters, so the private fields are reached only through serialization or reflection.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 注销账号实体请求
 ***********************************/
public class AccountCancellationRequest implements Serializable {

    /**
     * A long here, unlike the int aid in the other request beans shown.
     */
    private long aid;
    private String credential;
    private String identifier;

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
