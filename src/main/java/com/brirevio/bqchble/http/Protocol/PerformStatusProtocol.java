/*
 * Asks for the execution status of a remote instruction, identified by the srid the caller sets,
 * and expects a PerformStatusBean. The srid is the only value sent: it is wrapped in a
 * PerformStatusRequest and serialized with Gson.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.bean.request.PerformStatusRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 *  获取指令执行状态信息
 *
 */
public class PerformStatusProtocol extends BaseProtocol<PerformStatusBean> {
    private String srid;

    public void setSrid(String srid) {
        this.srid = srid;
    }

    @Override
    public String getJson() {
        PerformStatusRequest requestBean = new PerformStatusRequest();
        requestBean.setSrid(srid);
        return GsonUtil.getInstance().returnGson().toJson(requestBean);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/remoteControl/getInstructionPerformStatus";
    }
}
