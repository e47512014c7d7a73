/*
 * Holds app-wide mutable state as public static fields: numeric result codes, vehicle readings
 * (mileage, tires, doors, gear, oil, voltage), user and key status flags, location, a permission
 * list and string keys for control types and stored items. Any class reads or assigns these fields
 * directly, with no locking. The volatile fields only make each single write visible to other
 * threads. clearData puts the mileage, tire, gear, oil, voltage and light fields back to fixed
 * reset values.
 */
package com.brirevio.bqchble.config;

import android.Manifest;

public class CodeConfig {
    /**
     * Result codes are plain non-final ints: SUCCESE is 0, SERVICE_ERROR is 500, and the rest lie
     * between 11001 and 11024.
     */
    public static int VERIFYCODE_ERROR =11024;
    public static int VERIFYCODE_TIMEOUT =11023;
    public static int LOGIN_TIMEOUT =11022;
    public static int PASD_ERROR_THRICE =11021;
    public static int SUCCESE =0;
    public static int DEVICE_ID_ERROR =11020;
    public static int GestureNum = 0;
    public static String SelectedAddresse;
    public static int SERVICE_ERROR =500;
    public static int PASD_ERROR =11004;
    public static int ACCOUNT_NOTHING =11001;
    public static int ACCOUNT_PASD_ERROR =11003;
    public static int ACOUNT_EXIST =11002;

    /*1：未激活 2：正常： 3 停用*/
    public static int BleStatus;
    public static String description = "";
    /**
     * Because this is volatile, a write on one thread is seen by readers on other threads, but a
     * check-then-update sequence is still not atomic.
     */
    public static volatile String doorOpenStatus;
    public static volatile String doorLockStatus;
    public static String windowStatus;
    public static String tirePressStatus;
    /**
     * The string concatenation makes this "01".
     */
    public static String isMultipleAdvertisement = "0" +"1";
    public static boolean isShake;
    /*1: android 2: ios*/
    public static String phoneType = "0" +"2";
    public static boolean ishakeShow;
    public static boolean isShowView;
    public static boolean isAuthentication;
    public static boolean isOnceAuthentication;

    public static int CarDealerId;
    public static String CarShopName;

    /*0 不是车主/领取钥匙 1是车主 2取得了钥匙 3 车主拒绝 */
    public static int isOwner;

    /*认证状态 0 未认证 1 已认证*/
    public static int authStatus;

    /*激活蓝牙状态 0 未激活 1 已激活*/
    public static int workStatus;


    /* 0：正常 1：漏气 */
    public static int electricBrakeStatus =0;
    public static int gear;

    public static int engineStatus;
    /*机油量*/
    public static int oilMass = 0xfe;
    /*车灯*/
    public static int lightStatus = -1;



    public static boolean isFirstAuthentication;
    public static boolean isChangeBle;

    public static String latitude ;
    public static String longitude ;
    public static boolean isBleIdentification = false;
    public static boolean isBleIdentificationShowDailog = false;
    public static boolean isConnectBle = false;
    public static boolean isBiometricPromptShow = true;
    public static boolean isRssiUnusual = false;
    public static boolean isIdleNoti = true;
    public static String AES_KEY;


    /**
     * Starts at 6553.4, but clearData sets it to -0.1, which is the value driveMileage uses both
     * at start and after a reset.
     */
    public static volatile double enduranceMileage=6553.4;

    /*剩余续航里程*/
    public static volatile double driveMileage=-0.1;

    /*车辆维护里程*/
    public static double maintenanceMilage;

    /*爱车提醒-车辆状态*/
    public static volatile String reportTimeVehicleStatus ;

    /*爱车提醒-胎温 默认无效值 205*/
    public static int leftFrontTireTemperature =205,rightFrontTireTemperature =205,leftBackTireTemperature =205,rightBackTireTemperature =205;
    /*爱车提醒-胎压 默认无效值 -1*/
    public static double leftFrontTirePressure =-1, rightFrontTirePressure =-1, leftBackTirePressure =-1, rightBackTirePressure =-1;

    public static final long NET_CONTROL_OUT_TIME = 23000;
    public static int PinErrorNum;
    public static int hasNewPin;
    public static double Lnt;
    public static double Lat;

    /*方向盘*/
    public static boolean isModulesFault;

    /*天窗*/
    public static int sunroofStatus;

    /*联网状态下的遮阳篷*/
    public static int sunshadeStatus;

    public static int  workModel;

    /**
     * Six permission names kept in one array; any caller can reassign the array reference and its
     * elements.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    public static int radii =0;

    public static boolean showOpenBlueDialog;


    public static final String VEHICLE_LOCATION = "VEHICLE_LOCATION";


    /**
     * Some values differ from their constant names (LOGIN_BREN holds "LOGINBEAN"), so refer to the
     * constant rather than retyping the literal.
     */
    public static final String LOUVER_CONTROL ="louver-control";
    public static final String AIRCONDITTION_CONTROL ="airCondition-control";
    public static final String DOOR_CONTROL ="door-control";
    public static final String WINDOW_CONTROL ="window-control";
    public static final String TRUNK_CONTROL ="trunk-control";
    public static final String ENGINE_CONTROL="engine-control";
    public static final String LIGHTANDWHISTLE_CONTROL="lightAndwhistle-control";
    public static final String USER_DETAIL ="USER_DETAIL";
    public static final String MY_4S_LIST ="MY_4S_LIST";
    public static final String ROADRESCUEBEAN ="ROADRESCUEBEAN";
    public static final String LOGIN_BREN = "LOGINBEAN";
    public static final String SEARCH_LIST ="SEARCH_LIST";
    public static final String SCHEDULE_LIST ="SCHEDULE_LIST";
    public static final String SNED_HISTORY ="SNED_HISTORY";


    public static double insideTemperature;
    public static double outsideTemperature;

    public static double voltage = 6553.4;
    public static long weatherTime;
    /**
     * Several reset values differ from the field initializers: lightStatus goes from -1 to 0, gear
     * from 0 to 1, and maintenanceMilage from 0.0 to 6553.5. So the state after a reset is not the
     * same as on a fresh start. Door, owner, auth and flag fields are left untouched.
     */
    public static void clearData (){
        enduranceMileage=-0.1;
        driveMileage=-0.1;
        maintenanceMilage=6553.5;
        leftFrontTireTemperature =205;
        rightFrontTireTemperature =205;
        leftBackTireTemperature =205;
        rightBackTireTemperature =205;
        leftFrontTirePressure =-1;
        rightFrontTirePressure =-1;
        leftBackTirePressure =-1;
        rightBackTirePressure =-1;
        // An empty string, not null, so after a reset this field never holds the null it has
        // before its first assignment.
        reportTimeVehicleStatus = "";
        electricBrakeStatus = 0;
        gear = 1;
        oilMass = 0xfe;
        voltage = 6553.4;
        lightStatus = 0;
    }
}
