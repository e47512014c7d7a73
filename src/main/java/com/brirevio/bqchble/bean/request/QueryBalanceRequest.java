/*
 * Carries only the msisdn string of a balance query; it stays null until setMsisdn is called.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 查询余额实体请求
 ***********************************/
public class QueryBalanceRequest implements Serializable {

    private String msisdn;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
