/*
 * Asks for one page of a vehicle's records, giving the VIN plus pageNum and pageSize.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 分页查询实体请求
 ***********************************/
public class FindPageDataRequest implements Serializable {

    private String vin;
    /**
     * Both paging ints default to 0 when unset, and no range is checked here.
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
}
