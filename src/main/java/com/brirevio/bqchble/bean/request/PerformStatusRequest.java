/*
 * Wraps one srid string that identifies the task whose status is queried, and stores it as given.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 获取联系人检车车辆状态
 ***********************************/

public class PerformStatusRequest implements Serializable {
    /**
     *任务编号
     */
    private String srid;

    public String getSrid() {
        return srid;
    }

    public void setSrid(String srid) {
        this.srid = srid;
    }
}
