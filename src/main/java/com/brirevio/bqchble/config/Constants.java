/*
 * Holds string constants shared across the app: action names used as event keys, two fixed
 * acknowledgement frames, four-character message IDs for the vehicle link protocol, and key
 * material as text. Every field is a public static final String, so callers compare against these
 * values instead of repeating literals. These are compile-time constants, so javac copies their
 * values into each class that uses them, and every dependent class must be rebuilt after a value
 * changes.
 */
package com.brirevio.bqchble.config;

/**
 * Only static fields are declared and there is no private constructor, so the class can still be
 * instantiated, though an instance holds no state.
 */
public class Constants {
    /**
     * 蓝牙
     */
    public static final String ACTION_BLE_SUCCESS = "action.ble.success";
    /**
     * Each action name is a distinct string matched as a whole value, so a new action must not
     * reuse existing text, even text that differs only in case.
     */
    public static final String ACTION_REFRESH = "action.refresh.success";
    public static final String ACTION_REFRESH_FIRST_PAGE = "action.refresh.first.page";
    public static final String ACTION_BIND_CAR = "action.refresh.bindcar";
    public static final String ACTION_DOOR_UNLOCKED = "action.door.unlocked";
    public static final String ACTION_DOOR_LOCKED = "action.door.locked";
    /**
     * Unlike its neighbours, this value is the constant's own upper-case name rather than a dotted
     * lower-case name, and any comparison must use exactly this text.
     */
    public static final String ACTION_BLE_OPEN = "ACTION_BLE_OPEN";
    public static final String ACTION_CAR_BLE_REFRESH = "action.car.ble.refresh.success";
    /**
     * 第一次认证
     */
    public static final String ACTION_AUTHENTICATION_SUCCESS = "action.authentication.success";

    /**
     * 蓝牙数据包
     */
    public static final String  ACTION_PS_SUCCESS="action.ps.success";
    public static final String  ACTION_PE_SUCCESS="action.pe.success";
    public static final String  ACTION_PIN_CHANGE="action.pin.change";
    public static final String ACTION_UI_DEFAULT="action.ui.default";
    public static final String ACTION_OUT_USER_TIME="action.out.user.time";
    public static final String ACTION_USER_CAR="action.user.car";
    public static final String ACTION_MODULES_FAULT="action.modules.fault";//模块故障
    public static final String ACTION_CONNECTED = "action.ble.connect.success";


    public static final String ACTION_BLE_FIND_CAR="action.ble.find.car";
    public static final String ACTION_USER_BLE_KEY="action.user.ble.key";
    public static final String ACTION_BLE_CLSEOD="action.ble.connect.closed";
    public static final String ACTION_BLE_CHECK_CAR_DATA="action.ble.check.car.data";
    public static final String ACTION_BLE_CHECK_CAR_DATA_SUCCESS="action.ble.check.car.data.success";
    /**
     * These values keep the capital S in Signal, so a check against an all-lower-case spelling
     * will not match.
     */
    public static final String ACTION_Ble_Signal_STB="action.ble.Signal.STB";
    public static final String ACTION_Ble_Signal_STB_SUCCESS="action.ble.Signal.STB.success";

    public static final String  ACTION_TWO_NOTIFICATION="action.two.notification";



    /**
     *  应答
     */
    public static final String ACK_ONE="EE000D0A";
    /**
     * Both acknowledgement frames are hex text that differ only in their second byte: 00 for
     * ACK_ONE and 01 for ACK_TWO.
     */
    public static final String ACK_TWO="EE010D0A";

    /**
     * AppIdentification
     */
    public static final String Common_Authentication_MesId="1001";
    /**
     * Message IDs are four hex digits, as 110A and 910A show, so compare them as text or parse
     * them in base 16, never base 10. Many come in pairs that differ only in the leading digit,
     * such as 1001 with Authentication_Response_MesId 9001, and 1000 with 9000.
     */
    public static final String Full_Authentication_MesId= "1002";
    public static final String User_Identification_MesId= "1004";
    public static final String Vehicle_Status_Query_MesId= "1005";
    public static final String Heartbeat_MesId= "1000";
    /**
     * The pairing is reversed here: the request, Security_Challenge_Request, is 9008, and this
     * response is 1008, so the leading digit alone does not tell a request from a response.
     */
    public static final String Security_Challenge_Response= "1008";
    public static final String APP_User_Identification_Query_Response= "1007";
    /**
     * The control IDs 1011 to 1017 have no 9011 to 9017 counterparts; the only 901x value defined
     * is Vehicle_Control_Response_MesId, 9010.
     */
    public static final String Door_Lock_MesId= "1011";
    public static final String AC_Control_MesId= "1014";
    public static final String Window_MesId= "1013";
    public static final String Flash_Horn_MesId= "1016";
    public static final String IGN_MesId= "1012";
    public static final String Sunroof_Curtain_MesId= "1015";
    public static final String Trunk_MesId= "1017";
    public static final String Connection_Status_Change_MesId= "9107";


    public static final String Authentication_Response_MesId= "9001";
    public static final String User_Identification_Response_MesId= "9004";
    public static final String Vehicle_Status_uery_Response_MesId= "9005";
    public static final String Heartbeat_Response_MesId= "9000";
    public static final String Security_Challenge_Request= "9008";
    /**
     * This has the same value, 1007, as APP_User_Identification_Query_Response, so a switch cannot
     * use both as case labels, and an incoming 1007 cannot be told apart by its ID alone.
     */
    public static final String Back_Foreground = "1007";
    public static final String Vehicle_Control_Response_MesId= "9010";


    public static final String APP_ONOF_Notification = "1702";
    public static final String DISCONNECT_BLE = "9702";
    public static final String APP_User_Identification_Query_Request= "9007";
    /**
     * 110A answers RSSI_Query_Request 910A, another pair where 9 is the request.
     */
    public static final String RSSI_Query_Response= "110A";
    public static final String RSSI_Query_Request= "910A";
    public static final String Vehicle_Status_Notification_MesId= "9105";
    public static final String APP_Location_Change_Acknowledgment_MesId= "1106";
    /**
     * The notifications 9105 and 9106 are each acknowledged by swapping the 9 for a 1, giving 1105
     * here and 1106 above.
     */
    public static final String Vehicle_Status_Notification_Acknowledgment_MesId= "1105";
    public static final String Location_Change_Notification_MesId = "9106";

    public static final String RSSI_Notification= "1201";
    /**
     * The STB pair follows the usual direction: 1202 is the request and 9202 the response.
     */
    public static final String TBOX_Signal_STB_Request= "1202";
    public static final String TBOX_Signal_STB_Response= "9202";

    /**
     * 1107 pairs with Connection_Status_Change_MesId 9107 by the same leading-digit rule.
     */
    public static final String Netowork_Connection_Status_Change_MesId= "1107";
    public static final String APP_Idle_Notification= "9108";
    public static final String Tbox_Locating_Modules_Fault_Notification= "9109";

    public static final String Private_Key2="PRIVATE_KEY_2_PLACEHOLDER";
    public static final String Private_Key="PRIVATE_KEY_PLACEHOLDER";
    public static final String Private_Key3="PRIVATE_KEY_3_PLACEHOLDER";
    /**
     * The public keys are stored as bare single-line Base64 with no PEM header or footer lines, so
     * loading code must pass the text straight to a Base64 decoder.
     */
    public static final String Public_Key2="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1q9Q8Mxnv+LrQw2TuoXuk955tV/VuopLc2mgl1BR+9Tfd2P9Psa477TXgf88IffrSFYoHVj+7ofrM+gP2ysWQMhZSFmjlyvBTIsEiP769h938hu7aKGvSRcMHv5jJOE3gqqZXRZFHmTr54szsbiPrbMt24ZkcoNfPzk93WWbZA4lcNgUW3VxkOJZcK26Ufm8fYWQboXC+QqReM7u9tqop4FM+HxvYT7Rg9+TkGKrIrenU9K/si1wEqrNK61aqvlaLJP8N4ga166HP/tQke+8qmJe92V5J5uR/BT28dguc0Zcfi1nSisW1F92sqW4r31yn5KYXUjLxOJEX2ydPO1hFQIDAQAB";
    public static final String Public_Key="MIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEAySNh3fOjqSPhIgvRs7c5gdlaG11CCBxQEtGgpT6pdbjBQ4JIQIDaPjyYo+5jXTRXWm42+Q5r778/qzSzp/c53BH3p3lvUdjgniUToVTWKjmPSStVEqVRV3PlahPRTaexssghCP7/AvOcbEizZKEVh9luMlMLnHKrUq+e38QPjRoOUc5GdhcuOPOuo0KiKxC0h8kna6U3rflMfT/ZEaNuCK2lhj00OxKnYbsOpaVLRRdUmTtSDSF4wIUIludR56lAXPpl0GbkIS4HoiuH8UHYE/1pEhwkzUAMtnDFGX3MqRhn97EMGqzEhYh9+EFRmWJxGwDIEe/RLcVmMV/tZfe9MQIBAw==";
    public static final String Public_Key3="MIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEAz4aMO+HI1s6/gl7IbrvKNoybDUAeOa9WxyKF7uuOYFgezpp4fvK02mZD264toF0+GJirt3jmEetgwwJPiK9I4Pkl7LQIWvGVEMUsruoGxdntEnIan+P8bhHvqNqf0Zz+n9wy3wk4LD95geP75jO79Y+O8TwSSKtMFzhJV2h4/toFGDSgFGp9Wcinf+lgkQ7GqU8gl7mKMWD7DLZlpgHbkHH5nvfCzRQNPYa0usziSEwCQDps8MpjV9XrgMxH8WkY7M5J6MnqFHTGwaZ3/cTTJgg/oXkePmoNoJ3dHjJtS18/wq2x6+dl0GxnQx1kjeUIuNtK4Vo/6kB+AqOOJ/qq1QIBAw==";
    /**
     * CSR_KEY uses the same bare single-line Base64 form as the public keys.
     */
    public static final String CSR_KEY="MIICyDCCAbACAQAwgYQxCzAJBgNVBAYTAkNOMRAwDgYDVQQIDAdTaUNodWFuMQswCQYDVQQHDAJDRDEUMBIGA1UECgwLb25laW90d29ybGQxEDAOBgNVBAsMB2FwcDAzMTIxEDAOBgNVBAMMB2FwcDAzMTIxHDAaBgkqhkiG9w0BCQEWDWFwcDAzMTJAMS5jb20wggEgMA0GCSqGSIb3DQEBAQUAA4IBDQAwggEIAoIBAQDPhow74cjWzr+CXshuu8o2jJsNQB45r1bHIoXu645gWB7Omnh+8rTaZkPbri2gXT4YmKu3eOYR62DDAk+Ir0jg+SXstAha8ZUQxSyu6gbF2e0Schqf4/xuEe+o2p/RnP6f3DLfCTgsP3mB4/vmM7v1j47xPBJIq0wXOElXaHj+2gUYNKAUan1ZyKd/6WCRDsapTyCXuYoxYPsMtmWmAduQcfme98LNFA09hrS6zOJITAJAOmzwymNX1euAzEfxaRjszknoyeoUdMbBpnf9xNMmCD+heR4+ag2gnd0eMm1LXz/CrbHr52XQbGdDHWSN5Qi420rhWj/qQH4Co44n+qrVAgEDoAAwDQYJKoZIhvcNAQELBQADggEBAKVBMmGmR+jCbEEvDwxVAkPYIXjN1HtpxOIXzFoR0+CGUc+7Gxe30PKFCixPkEkYo2p0mSAljCfLmghmuOfVgj/A5Vq0zZcopzpticlYxt5qKSFTvfVLnQy6v+VWUyRGmf0YkI69dCK9TcjOhJAGbEV4/EMgq5FvPzvLe8S6tGQr1jtla2UbILXdPu7/I06/ap5qz34RWml0fNCBbRvNrYsT8Y+i27aI6S8pXWZy9JrxYlXl/2UsUKTx2/FdkKk769LfjYNk97y2GudhNhqmWmvaQzrHCuqfU4YA7sdGvoj0t8G9YQFbVWsGTARUrLEsctte/8UHkTxI7A/wCW6zvhU=";



}
