/*
 * Collects the parameters for a remote vehicle command: the target device and vehicle, an
 * instruction code, body-control values, credentials and climate settings. One object serves every
 * command, so which fields matter depends on the instruction; instruction 8, for example, reads
 * airQuantity, while instruction 7 reads switchControl. No accessor validates or cross-checks
 * fields. Every int field reads 0 until set, and 0 is itself a meaningful code for several of
 * them.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 远程控制
 ***********************************/

public class RemoteControlRequest implements Serializable {
    /**
     * 车身设备ID
     */
    private String equipId;

    /**
     * vin码
     */
    private String vin;
    /*********************** 远传控车请求参数 BEGIN *****************************/
    /**
     * 控车类型
     * 0: 打开空调
     * 1: 关闭空调
     * 2: 远程启动
     * 3: 取消远程启动
     * 4：热管理
     * 5：取消热管理
     * 6：开启热管理
     *
     * 7：空气净化开关 传参数说明：（instruction=7） switchControl	统计标志字节 1=开 0=关
     * 8：空气净化档位 传参数说明：（instruction=8） airQuantity	风量 1-5
     *
     * 9：雨刮间歇模式开关 传参数说明：（instruction=9） switchControl	统计标志字节 1=开 0=关
     * 10：雨刮间歇模式档位 传参数说明：（instruction=10） airQuantity	风量 0-4
     *
     * 11：开关天幕
     * 12：天幕全开或全关
     * 13：天幕通风
     * 14：天幕连续通风
     * 15：天幕透光 1 开  0 关
     */
    private String instruction;

    /*********************** 远传控车请求参数 END *****************************/

    /*********************** 车身控制请求参数 BEGIN *****************************/
    /**
     * 通道号
     * 通道号: 1
     * 鸣笛闪灯：0 设防  1 撤防 2 无效
     * 设防/撤防：0 有效（设防）  1 无效（撤防
     */
    private int channel;
    /**
     * 开关 switch闭
     */
    private int switchControl;
    private String identifier;
    private String pin;

    /*********************** 车身控制请求参数 END *****************************/

    /**
     * 加热时间
     */
    private int hotTime;
    /**
     * 冷暖风 1冷风  2热风
     */
    private int coolHot;
    /**
     * 温度设定
     */
    private String temperatureSet;
    /**
     * 风量 1-7
     */
    private int airQuantity;

    /**
     * 循环 0：内循环 1：外循环
     */
    private int circulation;

    /**
     * 运行时间
     */
    private int runTime;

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

    public String getInstruction() {
        return instruction;
    }

    /**
     * The code is stored as a String, so it goes in as text such as "7", and nothing checks that
     * it is one of the listed codes.
     */
    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * An unset channel reads 0, which the notes above treat as a real value (arm), so set it
     * explicitly for each body-control request.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSwitchControl() {
        return switchControl;
    }

    /**
     * Several instructions share this field, and for codes 7 and 9, 1 means on and 0 means off, so
     * leaving it unset sends off.
     */
    public void setSwitchControl(int switchControl) {
        this.switchControl = switchControl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getHotTime() {
        return hotTime;
    }

    public void setHotTime(int hotTime) {
        this.hotTime = hotTime;
    }

    public int getCoolHot() {
        return coolHot;
    }

    public void setCoolHot(int coolHot) {
        this.coolHot = coolHot;
    }

    public String getTemperatureSet() {
        return temperatureSet;
    }

    public void setTemperatureSet(String temperatureSet) {
        this.temperatureSet = temperatureSet;
    }

    public int getAirQuantity() {
        return airQuantity;
    }

    /**
     * The range depends on the instruction: 1-5 for code 8, 0-4 for code 10, and 1-7 per the field
     * note otherwise. Nothing here enforces any of these ranges.
     */
    public void setAirQuantity(int airQuantity) {
        this.airQuantity = airQuantity;
    }

    public int getCirculation() {
        return circulation;
    }

    /**
     * An unset value reads 0, which selects internal circulation rather than meaning no choice.
     */
    public void setCirculation(int circulation) {
        this.circulation = circulation;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }
}
