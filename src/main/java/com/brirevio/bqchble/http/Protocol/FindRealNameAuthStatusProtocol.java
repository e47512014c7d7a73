/*
 * Places an msisdn into a QueryBalanceRequest, serialized by GsonUtil's Gson, as the body for the
 * fixed findRealNameAuthStatus endpoint. The response is parsed as FindRealNameAuthStatusBean. The
 * msisdn is the only value set, and it is null if setMsisdn was never called.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.FindRealNameAuthStatusBean;
import com.brirevio.bqchble.bean.request.QueryBalanceRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class FindRealNameAuthStatusProtocol extends BaseProtocol<FindRealNameAuthStatusBean> {

    private String msisdn;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    @Override
    public String getJson() {
        QueryBalanceRequest queryBalanceRequest = new QueryBalanceRequest();
        queryBalanceRequest.setMsisdn(msisdn);
        return GsonUtil.getInstance().returnGson().toJson(queryBalanceRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/mno/findRealNameAuthStatus";
    }
}
