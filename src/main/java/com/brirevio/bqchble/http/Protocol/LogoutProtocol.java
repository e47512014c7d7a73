/*
 * Builds the logout request. The identifier and logout type set by the caller are copied into a
 * VerifyCodeRequest and serialized with Gson, and the reply is read as a plain BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.VerifyCodeRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 注销
 *
 */
public class LogoutProtocol extends BaseProtocol<BaseBean> {
    private String identifier;
    private String logoutType;

    public String getIdentifier() {
        return identifier;
    }

    public String getLogoutType() {
        return logoutType;
    }

    public void setLogoutType(String logoutType) {
        this.logoutType = logoutType;
    }

    @Override
    public String getJson() {
        // A field whose setter was never called stays null and is handed to the request bean as
        // null. Whether Gson then writes it out or omits it depends on how the GsonUtil instance
        // is configured.
        VerifyCodeRequest requestBean = new VerifyCodeRequest();
        requestBean.setIdentifier(identifier);
        requestBean.setLogoutType(logoutType);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/account/logout";
    }
}
