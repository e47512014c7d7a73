/*
 * Points at a fixed getAllDealerInfo endpoint and takes no parameters. getJson serializes a plain
 * string instead of a request bean, so the body carries no request fields.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.GetAllDealerInfoBean;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class GetAllDealerInfoProtocol extends BaseProtocol<GetAllDealerInfoBean> {
    @Override
    public String getJson() {
        return GsonUtil.getInstance().returnGson().toJson("");
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/dealerInfo/getAllDealerInfo";
    }
}
