/*
 * Queries the data balance of a mobile device. The caller supplies the msisdn, getJson wraps it in
 * a QueryBalanceRequest and serializes it with Gson, and the reply is read as a QueryBalanceBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.QueryBalanceBean;
import com.brirevio.bqchble.bean.request.QueryBalanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 *  提供移动设备的流量余额查询接口
 *
 */
public class QueryBalanceProtocol extends BaseProtocol<QueryBalanceBean> {
    private String msisdn;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String getJson() {
        QueryBalanceRequest requestBean = new QueryBalanceRequest();
        requestBean.setMsisdn(msisdn);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/mno/queryBalance";
    }
}
