/*
 * Holds the server and web page addresses the app uses, as string constants with no other state
 * and no required call order. The API endpoints are built by appending a path to BASE_URL, so
 * changing BASE_URL moves all of them together. IMAGE_URL has its own root. The privacy, terms and
 * manual pages are written out in full and do not follow BASE_URL.
 */
package com.brirevio.bqchble.config;

/**
 * Every field is a static final String made from literals or BASE_URL plus a literal, so each is a
 * compile-time constant. Java copies such values into the classes that use them, so code that
 * reads a changed value must be recompiled too.
 */
public class URLConstant {

    //接口根地址
    public static final String BASE_URL = "https://gateway.example:8753/v1/";
    //图片服务器地址
    public static final String IMAGE_URL = "https://gateway.example:9225/";

    /**
     * Only the root of the web page host. The pages below repeat that host as literals rather than
     * appending to Policy_URL, so editing this field leaves them unchanged.
     */
    public static final String Policy_URL = "http://h5.example:8755/";//隐私协议
    public static final String HTTP_PRIVACY_AGREEMENT = "http://h5.example:8755/bt-book/catalog/privacyPolicy";//隐私协议
    /**
     * Has exactly the same value as HTTP_USER_AGREEMENT, so both open the same terms page.
     */
    public static final String HTTP_PRIVACY = "http://h5.example:8755/bt-book/catalog/userTerms";//通行证隐私
    public static final String HTTP_USER_BOOK = "http://h5.example:8755/bt-book/catalog/userManual";//用户手册
    public static final String HTTP_USER_AGREEMENT = "http://h5.example:8755/bt-book/catalog/userTerms";//用户协议
    /**
     * Unlike the pages above, this is built on BASE_URL, so it is a gateway API call. BASE_URL
     * ends in "/" and the paths start without one, so the join has a single slash: BASE_URL
     * followed by "appDirectionsInfo/getAppDirectionsVersion". New paths must also start without
     * "/", or the result would contain "//".
     */
    public static final String HTTP_PRIVACY_UPDATE = BASE_URL+"appDirectionsInfo/getAppDirectionsVersion";


    //验证码获取接口
    public static final String VERIFY_CODE = BASE_URL+"validatorCode/sendValidatorCode";
    //注册接口
    public static final String REGISTER_PHONENUM = BASE_URL+"account/setPasswordRegister";
    //登陆接口
    public static final String LOGIN = BASE_URL+"account/login";
    //登出接口
    public static final String LOGOUT = BASE_URL+"account/logout";

    /**
     * Resolves to the "appVersionInfo/getAppVersionInfo" path under BASE_URL.
     */
    public static final String APP_VERSION = BASE_URL+"appVersionInfo/getAppVersionInfo";//检测新版本接口

    public static final String FORGET_PASD = BASE_URL+"account/forgetPassword";//忘记密码

    /**
     * This and the next two endpoints share the "account/" path segment on the same gateway.
     */
    public static final String ACCOUNT_DETAIL_INFO = BASE_URL+"account/findDetailedDataForUser";//获取用户详细信息
    /**
     * The head image upload goes to the API gateway, not to IMAGE_URL.
     */
    public static final String UPLOAD_HEAD = BASE_URL+"account/uploadHeadImg";
    public static final String ACCOUNT_CANCELLATION = BASE_URL+"account/cancellation";


    /**
     * Its path ends in "findPageData", so the records come back page by page through this single
     * endpoint.
     */
    public static final String FIND_PAGE_DATA = BASE_URL+"historyTrack/findPageData";//获取历史轨迹记录


    /**
     * Shares its comment with CHECK_PIN on the next line, but this one sits under "bluetooth/" and
     * CHECK_PIN under "account/". They are separate endpoints, so callers must pick the right one.
     */
    public static final String VERIFY_PIN = BASE_URL+"bluetooth/verifyPin";//验证pin码
    public static final String CHECK_PIN = BASE_URL+"account/checkPin";//验证pin码
    /**
     * Under "account/", like CHECK_PIN, not under the "bluetooth/" path used by VERIFY_PIN.
     */
    public static final String UPDATE_PIN = BASE_URL+"account/updatePin";//修改pin码
    /**
     * The only endpoint here under the "vehicleData/" path segment.
     */
    public static final String FIND_CAR_DATA = BASE_URL+"vehicleData/findMyCarData";
    /**
     * The path "accountVehicle/delVehicleByVin" names the VIN as the key. ADD_VEHICLE_PLATE and
     * CONFIRM_TO_USE_VEHICLE use the same "accountVehicle/" segment.
     */
    public static final String DEL_VEHICLE = BASE_URL+"accountVehicle/delVehicleByVin";
    /**
     * Another "account/" endpoint, built on BASE_URL like the others.
     */
    public static final String GET_TOKEN = BASE_URL+"account/getToken";
    //  添加上报车辆状态数据
    public static final String REPORT_CAR_DATA = BASE_URL+"bluetooth/reportVehicleStatusData";
    //  申请证书
    public static final String CERT_REQUEST = BASE_URL+"bluetooth/certificateRequest";
    //    添加白名单
    public static final String ADD_USER_BLACK_LIST = BASE_URL+"bluetooth/addUserEquipToBlacklist";
    //    获取白名单列表
    public static final String GET_USER_EQUIP_LIST = BASE_URL+"bluetooth/getUserEquipList";
    //    获取蓝牙虚拟钥匙
    public static final String GET_BT_VIRTUAL_KEY = BASE_URL+"bluetooth/getBtVirtualKey";
    //    添加分享密钥
    public static final String SHARE_KEY = BASE_URL+"bluetooth/shareVehicleToOthers";
    //    取消分享密钥
    public static final String STOP_SHARE_KEY = BASE_URL+"bluetooth/stopVehicleShareInAdvance";
    //    获取分享密钥列表
    public static final String GET_SHARE_KEY_LIST = BASE_URL+"bluetooth/getVehicleUseRequestList";
    //    获取分享密钥列表 TAB2
    public static final String GET_SHARE_KEY_LIST2 = BASE_URL+"bluetooth/getSharedVehicleList";
    //    移除白名单
    public static final String REMOVE_EQUIP = BASE_URL+"bluetooth/removeUserEquipFromBlacklist";
    //    销毁蓝牙钥匙数据
    public static final String DESTORY_BLUETOOTH = BASE_URL+"bluetooth/destroyBluetoothKeyDataComplete";
    //    上报安全事件
    public static final String REPORT_SECU_EVENT = BASE_URL+"bluetooth/reportSecurityEvent";
    //   绑定车牌号
    public static final String ADD_VEHICLE_PLATE = BASE_URL+"accountVehicle/addVehicle";
    //   查询数据中心指令状态
    public static final String FIND_INSTRUCTIONSTATUS = BASE_URL+"remoteControl/findInstructionStatus";
    //   远端控制
    public static final String REMOTE_CONTROL = BASE_URL+"remoteControl/remoteVehicleControl";
    //   确认使用车辆
    public static final String CONFIRM_TO_USE_VEHICLE = BASE_URL+"accountVehicle/confirmToUseVehicle";
    //   车管家id预约保养
    public static final String BOOK_MAINTENANCE = BASE_URL+"vehicleMaintenance/bookMaintenance";
    //   车管家设置联系人和联系方式
    public static final String ADD_CONTACT_INFO = BASE_URL+"contactInfo/addOrUpdateContactInfo";
    //   经销商信息获取
    public static final String GET_ALL_DEALER_INFO = BASE_URL+"dealerInfo/getAllDealerInfo";
    //   车辆主动归还
    public static final String RETURN_TO_USE_VEHICLE = BASE_URL+"bluetooth/returnVehicleToOwnerInAdvance";
    //   上传app log文件
    public static final String LOG_FILE = BASE_URL+"appLogFile/uploadAppLogFile";
    //   查询远端控制接口
    public static final String PERFORM_STATUS = BASE_URL+"remoteControl/getInstructionPerformStatus";
    //   查询消息列表
    public static final String MESSAGE_LIST = BASE_URL+"jpushNotification/getMessageList";
    //   获取消息数量
    public static final String UNREAD_COUNT = BASE_URL+"jpushNotification/getUnreadCount";
    //   阅读消息更新状态
    public static final String UPDATE_ISREAD = BASE_URL+"jpushNotification/updateIsRead";
    //   清空消息列表
    public static final String DELETE_ALL = BASE_URL+"jpushNotification/deleteAll";
    //   修改密码
    public static final String CHANGE_PASD = BASE_URL+"account/updatePassword";
    //   修改手机号码旧号码
    public static final String UPDATE_OLD_PHONE = BASE_URL+"account/updateAndCheckOldPhoneNum";
    //   添加车牌号
    public static final String ADD_LICENCE_PLATE = BASE_URL+"account/addLicencePlate";
    //   判断是否有pin码
    public static final String IS_NULL_PIN = BASE_URL+"account/isNullPin";
    //   最新故障信息
    public static final String LATEST_FAULT_INFO_REPORT = BASE_URL+"faultInfo/findLatestFaultInfoReport";
    //   车辆故障码
    public static final String READ_VEHICLE_ECU_FAULT_CODE = BASE_URL+"remoteControl/readVehicleECUFaultCode";
    //   更新手机号码新号码
    public static final String UPDATE_NEW_PHONE = BASE_URL+"account/updateAndCheckNewPhoneNum";
    //   创建圈子
    public static final String ADD_FENCE = BASE_URL+"fence/addFence";
    //   修改圈子
    public static final String UPDATE_FENCE = BASE_URL+"fence/updateFence";
    //   获取全部圈子
    public static final String GET_FENCE_LIST = BASE_URL+"fence/getFenceList";
    //   打开围栏告警开关，或者关闭开关
    public static final String FENCE_ISOPEN = BASE_URL+"fence/fenceIsOpen";
    //   查询是否实名认证，判断是否可以到充值页面
    public static final String MNO_FIND_REALNAME_AUTH_STATUS = BASE_URL+"mno/findRealNameAuthStatus";
    //   获取实名认证查充值能力接口
    public static final String MNO_REALNAME_AUTH = BASE_URL+"mno/realNameAuth";
    //   查询余额
    public static final String MNO_QUERY_BALANCE = BASE_URL+"mno/queryBalance";
}
