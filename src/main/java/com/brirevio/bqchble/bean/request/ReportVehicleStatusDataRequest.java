/*
 * Carries one vehicle status snapshot covering position, fuel, mileage, electrics, engine, doors,
 * locks, windows, tyres, parking brake and gear. Each field is set and read on its own, with no
 * validation or unit conversion. Status codes are mixed: the GPS, tyre-alarm, lock, door and
 * window codes are strings, while engine, brake and gear are ints. Every unset int or double reads
 * 0, and for engine, brake and gear, 0 is a valid state code.
 */
package com.brirevio.bqchble.bean.request;

import java.io.Serializable;

/***********************************
 ****      Describe: 上报车辆状态数据
 ***********************************/

public class ReportVehicleStatusDataRequest implements Serializable {

    //车辆VIN码
    private String vin;
    //数据上报时间
    private String messageTime;
    //GPS定位状态：
    // 01-系统故障
    // 10-没有定位
    // 11-8个星座定位卫星信息
    // 12-9个星座定位卫星信息
    // 20-2D定位
    // 21-使用WAAS系统的2D定位
    // 30-3D定位
    // 31-使用WAAS系统3D 定位状态
    // 40-RTK float（载波相位差分）
    // 41-RTK fix（载波相位差分）
    // 42-RTK  初始化
    private String gpsStatus;
    //经度
    private double longitude;
    //纬度
    private double latitude;
    //燃油百分比
    private int oilMass;
    //车辆行驶里程
    private double driveMileage;
    //车辆续航里程
    private String enduranceMileage;
    //车辆电量（电压值）V
    private String voltage;
    //发动机状态0:启动，1:熄火
    private int engineStatus;

    //轮胎胎压报警
    // 0：胎压正常
    // 1：左前胎胎压报警
    // 2：右前胎胎压报警
    // 3：左后胎胎压报警
    // 4：右后胎胎压报警
    private String tyrePressureStatus;
    //门锁状态
    //0：所有车门上锁
    //1：驾驶门1，其他为0
    //2：副驾驶门1，其他为0
    //3：左后门2，其他为0
    //4：右后门1，其他为0
    private String doorLockStatus;
    //车门车窗状态
    //0：所有车门关闭
    //1：驾驶门1，其他为0
    //2：副驾驶门1，其他为0
    //3：左后门1，其他为0
    //4：右后门1，其他为0
    //5：后备箱门1，其他为0
    //6：引擎盖1，其他为0
    private String doorOpenStatus;
    /**
     * Window state is a string with no code list here, unlike the door fields, so its format is
     * whatever the reporter sends.
     */
    private String windowStatus;
    /**
     * Maintenance mileage is held as a whole number, unlike driveMileage, which is a double.
     */
    private int maintenanceMilage;
    /**
     * The four tyre pressures are doubles in the order left front, right front, left back and
     * right back, and no unit is fixed here.
     */
    private double leftFrontTirePressure;
    private double rightFrontTirePressure;
    private double leftBackTirePressure;
    private double rightBackTirePressure;
    /**
     * Tyre temperatures are whole ints, and an unset wheel reads 0, which cannot be told apart
     * from a real 0 reading.
     */
    private int leftFrontTireTemperature;
    private int rightFrontTireTemperature;
    private int leftBackTireTemperature;
    private int rightBackTireTemperature;

    // 0：驻车
    // 1：启动
    // 2: 收
    private int electricBrakeStatus;
    //0：空档 1：R档 2：N档 3:D档
    private int gear;
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMessageTime() {
        return messageTime;
    }

    /**
     * The time is kept as text and nothing here parses it, so format and ordering are up to the
     * sender and the reader.
     */
    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getGpsStatus() {
        return gpsStatus;
    }

    /**
     * Takes the two-digit code as a String, for example "30" for a 3D fix. Leading zeros matter,
     * because "01" is the system-fault code and "1" is not listed.
     */
    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Coordinates are doubles with no range check, and an unset position reads 0.0, 0.0.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getOilMass() {
        return oilMass;
    }

    /**
     * Fuel is a whole percentage that the class does not clamp to 0-100.
     */
    public void setOilMass(int oilMass) {
        this.oilMass = oilMass;
    }

    public double getDriveMileage() {
        return driveMileage;
    }

    public void setDriveMileage(double driveMileage) {
        this.driveMileage = driveMileage;
    }

    public String getEnduranceMileage() {
        return enduranceMileage;
    }

    /**
     * Range is text while driveMileage is a double, so this value must be parsed before the two
     * can be compared.
     */
    public void setEnduranceMileage(String enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public String getVoltage() {
        return voltage;
    }

    /**
     * Voltage is a string, so callers must parse it before any numeric comparison.
     */
    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public int getEngineStatus() {
        return engineStatus;
    }

    /**
     * 0 means running and 1 means off, so an unset field reads as running.
     */
    public void setEngineStatus(int engineStatus) {
        this.engineStatus = engineStatus;
    }

    public String getTyrePressureStatus() {
        return tyrePressureStatus;
    }

    public void setTyrePressureStatus(String tyrePressureStatus) {
        this.tyrePressureStatus = tyrePressureStatus;
    }

    public String getDoorLockStatus() {
        return doorLockStatus;
    }

    public void setDoorLockStatus(String doorLockStatus) {
        this.doorLockStatus = doorLockStatus;
    }

    public String getDoorOpenStatus() {
        return doorOpenStatus;
    }

    /**
     * This is a door code kept as text, and besides the four doors it lists tailgate ("5") and
     * bonnet ("6"), which the lock codes above do not.
     */
    public void setDoorOpenStatus(String doorOpenStatus) {
        this.doorOpenStatus = doorOpenStatus;
    }

    public String getWindowStatus() {
        return windowStatus;
    }

    public void setWindowStatus(String windowStatus) {
        this.windowStatus = windowStatus;
    }

    public double getLeftFrontTirePressure() {
        return leftFrontTirePressure;
    }

    public void setLeftFrontTirePressure(double leftFrontTirePressure) {
        this.leftFrontTirePressure = leftFrontTirePressure;
    }

    public double getRightFrontTirePressure() {
        return rightFrontTirePressure;
    }

    public void setRightFrontTirePressure(double rightFrontTirePressure) {
        this.rightFrontTirePressure = rightFrontTirePressure;
    }

    public double getLeftBackTirePressure() {
        return leftBackTirePressure;
    }

    public void setLeftBackTirePressure(double leftBackTirePressure) {
        this.leftBackTirePressure = leftBackTirePressure;
    }

    public double getRightBackTirePressure() {
        return rightBackTirePressure;
    }

    public void setRightBackTirePressure(double rightBackTirePressure) {
        this.rightBackTirePressure = rightBackTirePressure;
    }

    public int getElectricBrakeStatus() {
        return electricBrakeStatus;
    }

    /**
     * 0 means parked per the note above, so an unset field reads as parked.
     */
    public void setElectricBrakeStatus(int electricBrakeStatus) {
        this.electricBrakeStatus = electricBrakeStatus;
    }

    public int getGear() {
        return gear;
    }

    /**
     * An unset gear reads 0, and the class accepts any int, not only the listed codes.
     */
    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getLeftFrontTireTemperature() {
        return leftFrontTireTemperature;
    }

    public void setLeftFrontTireTemperature(int leftFrontTireTemperature) {
        this.leftFrontTireTemperature = leftFrontTireTemperature;
    }

    public int getRightFrontTireTemperature() {
        return rightFrontTireTemperature;
    }

    public void setRightFrontTireTemperature(int rightFrontTireTemperature) {
        this.rightFrontTireTemperature = rightFrontTireTemperature;
    }

    public int getLeftBackTireTemperature() {
        return leftBackTireTemperature;
    }

    public void setLeftBackTireTemperature(int leftBackTireTemperature) {
        this.leftBackTireTemperature = leftBackTireTemperature;
    }

    public int getRightBackTireTemperature() {
        return rightBackTireTemperature;
    }

    public void setRightBackTireTemperature(int rightBackTireTemperature) {
        this.rightBackTireTemperature = rightBackTireTemperature;
    }

    public int getMaintenanceMilage() {
        return maintenanceMilage;
    }

    public void setMaintenanceMilage(int maintenanceMilage) {
        this.maintenanceMilage = maintenanceMilage;
    }
}
