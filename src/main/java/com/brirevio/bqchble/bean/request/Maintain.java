/*
 * Holds maintenance appointment details and their time as two independent strings with plain,
 * unchecked accessors.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:   FindMyCar
 ***********************************/
public class Maintain implements Serializable{

    /**
     * 4	保养预约信息
    **/
    private String maintainAppointmentInfo;

    /*
    * 5	保养预约时间
    */
    private String maintainAppointmentDate;

    public String getMaintainAppointmentInfo() {
        return maintainAppointmentInfo;
    }

    public void setMaintainAppointmentInfo(String maintainAppointmentInfo) {
        this.maintainAppointmentInfo = maintainAppointmentInfo;
    }

    /**
     * The time is kept as free-form text with no date parsing or format check, so writers and
     * readers must agree on the format themselves.
     */
    public String getMaintainAppointmentDate() {
        return maintainAppointmentDate;
    }

    public void setMaintainAppointmentDate(String maintainAppointmentDate) {
        this.maintainAppointmentDate = maintainAppointmentDate;
    }
}
