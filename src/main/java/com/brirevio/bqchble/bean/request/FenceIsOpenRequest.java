/*
 * Carries a VIN, a fence ID and an on/off flag for changing a geofence's state, and the accessors
 * pass values through unchanged.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 改变电子围栏状态
 ***********************************/
public class FenceIsOpenRequest implements Serializable {

    private String vin;

    /**
     * 是否开启电子围栏
     */
    private int isOpen;

    /**
     * 电子围栏Id
     */
    private int fenceId;

    public int getIsOpen() {
        return isOpen;
    }

    /**
     * Takes any int, because nothing here limits it to 0 or 1, and an unset flag reads 0.
     */
    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getFenceId() {
        return fenceId;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
