/*
 * Sends a vehicle vin, a fence id and an open flag in a FenceIsOpenRequest to switch a fence on or
 * off. The response is BaseBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.request.FenceIsOpenRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 打开/关闭电子围栏
 */
public class FenceIsOpenProtocol extends BaseProtocol<BaseBean> {

    private String vin;
    private int id;
    private int isOpen;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The int is passed through unchanged; this class does no range check.
     */
    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public String getJson() {
        FenceIsOpenRequest fenceIsOpenRequest = new FenceIsOpenRequest();
        fenceIsOpenRequest.setVin(vin);
        // The id field goes out under the request's fenceId property.
        fenceIsOpenRequest.setFenceId(id);
        fenceIsOpenRequest.setIsOpen(isOpen);
        return GsonUtil.getInstance().returnGson().toJson(fenceIsOpenRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/fence/fenceIsOpen";
    }
}
