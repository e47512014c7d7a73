/*
 * Requests a token; only getUrl is overridden, so everything else comes from BaseProtocol and the
 * reply is read as a TokenBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.TokenBean;
import com.brirevio.bqchble.http.BaseProtocol;

/**
 * 向服务器获取token
 */
public class TokenProtocol extends BaseProtocol<TokenBean> {
    @Override
    public String getUrl() {
        return "https://mobilegw.example:8753/v1/account/getToken";
    }
}
