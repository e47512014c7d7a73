/*
 * Builds a paged history-track query for one vin, and the response is FindPageDataBean.
 */
package com.brirevio.bqchble.http.Protocol;

import com.brirevio.bqchble.bean.FindPageDataBean;
import com.brirevio.bqchble.bean.request.FindPageDataRequest;
import com.brirevio.bqchble.http.BaseProtocol;
import com.brirevio.bqchble.util.GsonUtil;

/**
 * 分页查询历史轨迹
 */
public class FindPageDataProtocol extends BaseProtocol<FindPageDataBean> {

    private String vin;
    /**
     * pageNum and pageSize are not checked here; either one is 0 if its setter was never called.
     */
    private int pageNum;
    private int pageSize;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getJson() {
        // A new request object is made on each call, so one protocol instance can be reused for
        // the next page after setPageNum.
        FindPageDataRequest findPageDataRequest = new FindPageDataRequest();
        findPageDataRequest.setVin(vin);
        findPageDataRequest.setPageNum(pageNum);
        findPageDataRequest.setPageSize(pageSize);
        return GsonUtil.getInstance().returnGson().toJson(findPageDataRequest);
    }

    @Override
    public String getUrl() {
        return "https://gateway.example:8753/v1/historyTrack/findPageData";
    }
}
