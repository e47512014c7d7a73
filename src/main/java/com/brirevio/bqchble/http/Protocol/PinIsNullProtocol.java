/*
 * Checks whether the account named by the caller's identifier has a random code set, and the
 * answer is read as a PinBean. getJson places the identifier alone in a PinRequest and serializes
 * it with Gson.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.PinBean;
import com.brirevio.bqchble.bean.request.PinRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 *  是否设置随机码
 *
 */
public class PinIsNullProtocol extends BaseProtocol<PinBean> {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getJson() {
        PinRequest requestBean = new PinRequest();
        requestBean.setIdentifier(identifier);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/isNullPin";
    }
}
