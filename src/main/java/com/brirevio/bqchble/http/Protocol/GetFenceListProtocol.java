/*
 * Sets only the vin on a FindPageDataRequest, serialized by GsonUtil's Gson, as the body for the
 * fixed getFenceList endpoint. The response type is GetFenceListBean, and a vin that was never set
 * goes in as null.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.bean.request.FindPageDataRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

public class GetFenceListProtocol extends BaseProtocol<GetFenceListBean> {

    private String vin;

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public String getJson() {
        FindPageDataRequest findPageDataRequest = new FindPageDataRequest();
        // No other field of FindPageDataRequest is set here.
        findPageDataRequest.setVin(vin);
        return GsonUtil.getInstance().returnGson().toJson(findPageDataRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.vehicle.example:8753/v1/fence/getFenceList";
    }
}
