/*
 * Holds one inbound-call record made of a type code, a time-related string and rescue text, each
 * read and written through unchecked accessors.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:   B-Call
 ***********************************/
public class BCall implements Serializable{

    /**
     *呼入类型: 1:远程开关车 2:B-Call 3:E-Call 4:I-Call  5：O-Call
     */
    private Integer bcallType;
    /**
     * 时长
     */
    private String bcallDate;
    /**
     * 救援信息
     */
    private String rescueInfo;
    public String getBcallDate() {
        return bcallDate;
    }

    public void setBcallDate(String bcallDate) {
        this.bcallDate = bcallDate;
    }

    /**
     * The type is an Integer rather than an int, so it returns null until set; comparing it with
     * an int literal then unboxes it and throws NullPointerException.
     */
    public Integer getBcallType() {
        return bcallType;
    }

    public void setBcallType(Integer bcallType) {
        this.bcallType = bcallType;
    }

    public String getRescueInfo() {
        return rescueInfo;
    }

    public void setRescueInfo(String rescueInfo) {
        this.rescueInfo = rescueInfo;
    }
}
