/*
 * Carries one security event report, with the reporter, the vehicle and device, a numeric event
 * type, the app's position and a text description. Event type, aid and coordinates are primitives.
 * An unset type therefore reads 0, which is the code for illegal start, and unset coordinates read
 * 0.0 rather than missing.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe:  报警信息记录
 ***********************************/
public class ReportSecurityEventRequest implements Serializable {

    //用于登陆的用户ID， -1代表车机
    private int  aid;
    //上报用户汽车VIN码
    private String vin;
    //安全消息类型
    /*  0	车辆非法启动(智能防盗告警)
        1	车辆震动告警(智能防盗告警)
        2	车辆侧翻(智能防盗告警)
        3	车门非法打开(智能防盗告警)
        4	车门非法关闭
        5	围栏内
        6	围栏外
        7   车辆蓄电池电量不足
        8   终端发生故障
        9   车载终端被拆
        10  非法点火
        11  GPS天线短路
        12  GPS天线断路
        13  GPS模块故障
        14  碰撞报警
        15  车门开启
        16  车门关闭
        17  车辆上锁
        18  车辆解锁
        19  车辆启动
        */
    private int securityEventType;

    //用户APP经度
    private double appLongitude;

    //用户APP纬度
    private double appLatitude  ;

    //上报用户设备ID
    private String equipId;

    //报警处理描述
    private String securityEventDescription;

    public int getSecurityEventType() {
        return securityEventType;
    }

    /**
     * Accepts any int, since the codes 0-19 listed above are not enforced and out-of-range values
     * pass through unchanged.
     */
    public void setSecurityEventType(int securityEventType) {
        this.securityEventType = securityEventType;
    }

    public String getEquipId() {
        return equipId;
    }

    public void setEquipId(String equipId) {
        this.equipId = equipId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getAid() {
        return aid;
    }

    /**
     * Per the field note, -1 marks the in-car unit as the reporter instead of a user, and any
     * other value is stored as given.
     */
    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getSecurityEventDescription() {
        return securityEventDescription;
    }

    public void setSecurityEventDescription(String securityEventDescription) {
        this.securityEventDescription = securityEventDescription;
    }

    public double getAppLatitude() {
        return appLatitude;
    }

    /**
     * Latitude and longitude have no range check, so a swapped pair is stored without complaint.
     */
    public void setAppLatitude(double appLatitude) {
        this.appLatitude = appLatitude;
    }

    public double getAppLongitude() {
        return appLongitude;
    }

    public void setAppLongitude(double appLongitude) {
        this.appLongitude = appLongitude;
    }
}
