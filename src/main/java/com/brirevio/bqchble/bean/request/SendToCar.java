/*
 * Holds a car-search result as two strings, the found location and the search time, with unchecked
 * accessors.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:   FindMyCar
 ***********************************/
public class SendToCar implements Serializable{
    /**
     * 6	查找车辆地址
     */
    private String searchLocation;
    /**
     * 7	查找车辆时间
     */
    private String searchLocationDate;

    public String getSearchLocationDate() {
        return searchLocationDate;
    }

    public void setSearchLocationDate(String searchLocationDate) {
        this.searchLocationDate = searchLocationDate;
    }

    public String getSearchLocation() {
        return searchLocation;
    }

    /**
     * The location is free text; nothing here splits it into coordinates or checks its format.
     */
    public void setSearchLocation(String searchLocation) {
        this.searchLocation = searchLocation;
    }
}
