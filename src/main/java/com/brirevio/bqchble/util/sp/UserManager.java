/*
 * Keeps app, login, vehicle and Bluetooth settings in one SPUtils key-value store behind a lazily
 * created process-wide singleton, with a save/get pair for each value. Each getter reads the key
 * its matching saver writes. Many keys append the current user ID from getUser, so those entries
 * are kept per user and depend on saveUser having been called first. Key material, the pairing
 * code and the pin are passed through SecurityUtils on write and read, so they should be read only
 * through their getters. Some getters substitute defaults, and isOpenIndex both reads and updates
 * the stored app version.
 */
package com.brirevio.bqchble.util.sp;

import android.content.Context;
import android.text.TextUtils;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.util.GsonUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.SecurityUtils;

import java.util.List;

public class UserManager {
    /**
     * Declared volatile so the unlocked null test in getInstance never sees a partly constructed
     * instance published by another thread.
     */
    private static volatile UserManager mInstance;
    /**
     * The only backing store; every accessor below delegates to it, so all values share one
     * preferences file.
     */
    private SPUtils mSpUtils;
    private UserManager(Context con) {
        mSpUtils = new SPUtils(con);
    }

    /**
     * Creates the instance on the first call using the context held in
     * BqchBleApplication.mContext, so that field must be set before anything calls this; every
     * later call returns the same object.
     */
    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                // Checked again under the lock so that two threads which both passed the outer
                // test do not each construct an instance.
                if (mInstance == null) {
                    mInstance = new UserManager(
                            BqchBleApplication.mContext);
                }
            }
        }
        return mInstance;
    }

    /**
     * @描述 获取车辆详情
     */
    public String getCarDetail() {
        // Global key with no user suffix, so one stored value is shared by whichever user is
        // logged in.
        return mSpUtils.getStringValue("CarDetail");
    }

    /**
     * @描述 保存车辆详情
     */
    public void saveCarDetail(String carDetail) {
        mSpUtils.saveStringValue("CarDetail", carDetail);
    }

    /**
     * @描述 保存token
     */
    public void saveToken(String token) {
        mSpUtils.saveStringValue("token", token);
    }

    /**
     * @描述 获取token
     */
    public String getToken() {
        return mSpUtils.getStringValue("token");
    }

    /**
     * @描述 保存蓝牙地址
     */
    public void saveBleAddress(String address) {
        // The key is the prefix plus getUser(); with user "42" the value goes under "address42",
        // so calling saveUser later makes both save and get address a different entry.
        mSpUtils.saveStringValue("address"+getUser(), address);
    }

    /**
     * @描述获取蓝牙地址
     */
    public String getBleAddress() {
        // Returns only what saveBleAddress wrote while the same user ID was current.
        return mSpUtils.getStringValue("address"+getUser());
    }

    /*
     * @描述 保存蓝牙mac地址
     * */
    public void saveBleMac(String mac) {
        mSpUtils.saveStringValue("mac"+getUser(), mac);
    }

    /*
     * @描述 获取蓝牙mac地址
     * */
    public String getBleMac() {
        return mSpUtils.getStringValue("mac"+getUser());
    }

    /**
     * @描述 存取Tbox rsa公钥
     */
    public void saveTboxRsaPublicKey(String publicKey) {
        // Stores the encrypted form, so the raw entry is not the key itself; read it back through
        // getTboxRsaPublicKey, which decrypts.
        mSpUtils.saveStringValue("tboxRsaPublicKey"+getUser(),
                SecurityUtils.encryption(publicKey));
    }

    /**
     * @描述 获取tbox rsa公钥
     */
    public String getTboxRsaPublicKey() {
        // Decrypts whatever is stored under the current user's key, the reverse of the encryption
        // in saveTboxRsaPublicKey.
        return SecurityUtils.decryption(mSpUtils
                .getStringValue("tboxRsaPublicKey"+getUser()));
    }

    /**
     * @描述 保存手机蓝牙配对码
     */
    public void saveBtPairingCode(String pairingCode) {
        // Same encrypt-then-store pattern as the RSA keys, scoped to the current user.
        mSpUtils.saveStringValue("btPairingCode"+getUser(),
                SecurityUtils.encryption(pairingCode));
    }

    /**
     * @描述 获取手机蓝牙配对码
     */
    public String getBtPairingCode() {
        return SecurityUtils.decryption(mSpUtils
                .getStringValue("btPairingCode"+getUser()));
    }

    /**
     * @描述 存取app rsa公钥
     */
    public void saveAppRsaPublicKey(String publicKey) {
        // Encrypted and user-scoped; getAppRsaPublicKey must be used to get the plain value back.
        mSpUtils.saveStringValue("appRsaPublicKey"+getUser(),
                SecurityUtils.encryption(publicKey));
    }

    /**
     * @描述获取app rsa公钥
     */
    public String getAppRsaPublicKey() {
        return SecurityUtils.decryption(mSpUtils
                .getStringValue("appRsaPublicKey"+getUser()));
    }

    /**
     * @描述存取rssi信号量值
     */
    public void saveListRSSI(List<Integer> lsRssi) {
        // Global key, unlike the Bluetooth address and MAC, so the list is not separated per user.
        mSpUtils.saveDataList("RSSI", lsRssi);
    }

    /**
     * @描述 获取rssi信号量值
     */
    public List<Integer> getListRSSI() {
        return mSpUtils.getDataList("RSSI");
    }

    /**
     * @描述 存取app rsa私钥
     */
    public void saveAppRsaPrivateKey(String privateKey) {
        // Encrypted before storing and decrypted only in getAppRsaPrivateKey, under the current
        // user's key.
        mSpUtils.saveStringValue("appRsaPrivateKey"+getUser(),
                SecurityUtils.encryption(privateKey));
    }

    /**
     * @描述 获取app rsa私钥
     */
    public String getAppRsaPrivateKey() {
        return SecurityUtils.decryption(mSpUtils
                .getStringValue("appRsaPrivateKey"+getUser()));
    }

    /**
     * @描述 保存蓝牙虚拟钥匙
     */

    public void saveBtVirtualKey(String virtualKey) {
        // Encrypted and user-scoped like the RSA keys; a different current user reads a different
        // entry.
        mSpUtils.saveStringValue("btVirtualKey"+getUser(),
                SecurityUtils.encryption(virtualKey));
    }

    /**
     * @描述 获取蓝牙虚拟钥匙
     */
    public String getBtVirtualKey() {
        return SecurityUtils.decryption(mSpUtils
                .getStringValue("btVirtualKey"+getUser()));
    }

    /**
     * @描述 保存登录方式
     */
    public void saveLoginWay(String loginWay) {
        mSpUtils.saveStringValue("loginWay"+getUser(), loginWay);
    }

    /**
     * @描述 获取登录方式
     */
    public String getLoginWay() {
        String way = mSpUtils.getStringValue("loginWay"+getUser());
        // An empty or missing entry is returned as "1", so a user who never saved a login way gets
        // "1" rather than null or "".
        return TextUtils.isEmpty(way) ? "1" : way;
    }

    /**
     * @描述 保存是否保持登录跳过控车认证状态
     */
    public void saveKeepPin(boolean keepPin) {
        mSpUtils.saveBooleanValue("keepPin"+getUser(), keepPin);
    }

    /**
     * @描述 获取是否保持登录跳过控车认证状态
     */
    public Boolean getKeepPin() {
        // Returns false when the current user has never saved this flag.
        return mSpUtils.getBooleanValue("keepPin"+getUser(), false);
    }

    /**
     * @描述 保存是否保持连接跳过蓝牙认证状态
     */
    public void saveKeepBlePin(boolean keepBlePin) {
        mSpUtils.saveBooleanValue("keepBlePin"+getUser(), keepBlePin);
    }

    /**
     * @描述 获取是否保持连接跳过蓝牙认证状态
     */
    public Boolean getKeepBlePin() {
        // Defaults to false per user, independent of keepPin.
        return mSpUtils.getBooleanValue("keepBlePin"+getUser(), false);
    }

    /**
     * @描述保存gesturePinPsd
     */
    public void saveGesturePinPsd(String gesturePinPsd) {
        // Stored per user as given, without the SecurityUtils step used for the pin.
        mSpUtils.saveStringValue("gesturePinPsd"+getUser(), gesturePinPsd);
    }

    /**
     * @描述获取gesturePinPsd
     */
    public String getGesturePinPsd() {
        return mSpUtils.getStringValue("gesturePinPsd"+getUser());
    }

    /**
     * @描述保存gesturePsd
     */
    public void saveGesturePsd(String gesturePsd) {
        mSpUtils.saveStringValue("gesturePsd"+getUser(), gesturePsd);
    }

    /**
     * @描述获取gesturePsd
     */
    public String getGesturePsd() {
        return mSpUtils.getStringValue("gesturePsd"+getUser());
    }

    /**
     * @描述 保存控车方式
     */
    public void saveControlWay(String way) {
        mSpUtils.saveStringValue("controlWay"+getUser(), way);
    }

    /**
     * @描述 获取控车方式
     */
    public String getControlWay() {
        String way = mSpUtils.getStringValue("controlWay"+getUser());
        // Same fallback as getLoginWay: nothing stored for this user reads as "1".
        return TextUtils.isEmpty(way) ? "1" : way;
    }

    /**
     * @描述 保存用户头像
     */
    public void saveAvatar(String userAvatar) {
        mSpUtils.saveStringValue("avatar", userAvatar);
    }

    /**
     * @描述 获取用户头像
     */
    public String getAvatar() {
        return mSpUtils.getStringValue("avatar");
    }

    /**
     * @描述 保存用户ID
     */
    public void saveUser(String user) {
        // Call before any per-user saver; changing it does not move existing per-user entries, it
        // only switches which ones later calls reach.
        mSpUtils.saveStringValue("user", user);
    }

    /**
     * @描述 获取用户ID
     */
    public String getUser() {
        // Supplies the suffix for every user-scoped key in this class, so its value decides which
        // user's entries the other accessors touch.
        return mSpUtils.getStringValue("user");
    }

    /**
     * @描述 保存uuid
     */
    public void saveUuid(String uuid) {
        mSpUtils.saveStringValue("uuid", uuid);
    }

    /**
     * @描述 获取uuid
     */
    public String getUuid() {
        return mSpUtils.getStringValue("uuid");
    }

    /**
     * @描述 保存用户密码
     */
    public void savePassword(String password) {
        mSpUtils.saveStringValue("password", password);
    }

    /**
     * @描述 获取用户密码
     */
    public String getPassword() {
        return mSpUtils.getStringValue("password");
    }

    /**
     * @描述 保存用户 老密码
     */
    public void saveOldPassword(String password) {
        mSpUtils.saveStringValue("oldPassword", password);
    }

    /**
     * @描述 获取用户 老密码
     */
    public String getOldPassword() {
        return mSpUtils.getStringValue("oldPassword");
    }

    /**
     * @描述 保存车架编号
     */
    public void saveVehicleVin(String vehicleVin) {
        mSpUtils.saveStringValue("vehicleVin", vehicleVin);
    }

    /**
     * @描述 获取车架编号
     */
    public String getVehicleVin() {
        return mSpUtils.getStringValue("vehicleVin");
    }

    /**
     * @描述 保存是否拥有虚拟钥匙
     */
    public void saveBleKeyValid(int bleKeyValid) {
        mSpUtils.saveIntValue("bleKeyValid", bleKeyValid);
    }

    /**
     * @描述 获取是否拥有虚拟钥匙
     */
    public int getBleKeyValid() {
        // Returns 0 when nothing has been saved, the same value as an explicitly stored 0.
        return mSpUtils.getIntValue("bleKeyValid", 0);
    }

    /**
     * @描述 保存是否登录
     */
    public void saveIsLogin(boolean isLogin) {
        mSpUtils.saveBooleanValue("isLogin", isLogin);
    }

    /**
     * @描述 获取是否登录
     */
    public boolean getIsLogin() {
        // Uses the one-argument form, so the default for a missing entry comes from SPUtils.
        return mSpUtils.getBooleanValue("isLogin");
    }

    /**
     * @描述 保存registeId
     */
    public void saveRegisteID(String registeId) {
        mSpUtils.saveStringValue("registeId", registeId);
    }

    /**
     * @描述 获取registeId
     */
    public String getRegistrID() {
        return mSpUtils.getStringValue("registeId");
    }

    /**
     * @描述 是否记住密码
     */
    public void saveRememberPasd(boolean isFlag) {
        mSpUtils.saveBooleanValue("rememberPasd", isFlag);
    }

    /**
     * @描述 获取是否记住密码
     */
    public boolean getRememberPasd() {
        return mSpUtils.getBooleanValue("rememberPasd");
    }

    /**
     * @描述 之后是否自动登录
     */
    public void saveAutokLogin(boolean isFlag) {
        mSpUtils.saveBooleanValue("autokLogin", isFlag);
    }

    /**
     * @描述 获取之后是否自动登录
     */
    public boolean getAutokLogin() {
        return mSpUtils.getBooleanValue("autokLogin");
    }

    /**
     * @描述 获取gps授权状态
     */
    public String getIsAuth() {
        return mSpUtils.getStringValue("isAuth");
    }

    /**
     * @描述 保存gps授权状态
     */
    public void saveIsAuth(String isAuth) {
        mSpUtils.saveStringValue("isAuth", isAuth);
    }

    /**
     * @描述 保存未读信息
     */
    public void saveMsgCount(String msgCount) {
        // The stored key is spelled "mgsCount"; getMsgCount reads the same literal, so both must
        // change together.
        mSpUtils.saveStringValue("mgsCount", msgCount);
    }

    /**
     * @描述 获取未读信息
     */
    public String getMsgCount() {
        return mSpUtils.getStringValue("mgsCount");
    }


    /**
     * @描述 清空登录信息
     */
    public void clear() {
        // Delegates to the store's own clear with no key list, so which global and per-user
        // entries are removed is decided by SPUtils.
        mSpUtils.clear();
    }

    /**
     * @描述
     * 获取省
     */
    public String getProvince() {
        return mSpUtils.getStringValue("province");
    }

    /**
     * @描述
     * 保存省
     */
    public void saveProvince(String province) {
        mSpUtils.saveStringValue("province", province);
    }

    /**
     * @描述
     * 获取pin(控车密码)
     */
    public String getPin() {
        // Decrypts the current user's entry written by savePin.
        return SecurityUtils.decryption(mSpUtils.getStringValue("pin"+getUser()));
    }

    /**
     * @描述
     * 保存pin(控车密码)
     */
    public void savePin(String pin) {
        // Encrypted and stored under "pin" plus the user ID, so each user keeps a separate control
        // pin.
        mSpUtils.saveStringValue("pin"+getUser(), SecurityUtils.encryption(pin));

    }

    /**
     * @描述
     * 获取cert
     */
    public String getCert() {
        // Stored per user as plain text, unlike the pin and keys, which pass through
        // SecurityUtils.
        return mSpUtils.getStringValue("cert"+getUser());

    }

    /**
     * @描述
     * 保存cert
     */
    public void saveCert(String cert) {
        mSpUtils.saveStringValue("cert"+getUser(), cert);

    }

    /**
     * @描述 证书申请是第一次还是第n次
     */
    public String getCertReqIsFirst() {
        // User-scoped string; its values are whatever the caller passed to saveCertReqIsFirst.
        return mSpUtils.getStringValue("certReqIsFirst"+getUser());

    }

    /**
     * @描述 证书申请是第一次还是第n次
     */
    public void saveCertReqIsFirst(String certReqIsFirst) {
        mSpUtils.saveStringValue("certReqIsFirst"+getUser(), certReqIsFirst);

    }

    /**
     * @描述
     * 获取市
     */
    public String getCity() {
        return mSpUtils.getStringValue("city");
    }

    /**
     * @描述
     * 保存市
     */
    public void saveCity(String city) {
        mSpUtils.saveStringValue("city", city);
    }

    /**
     * @描述 获取obd版本
     */
    public int getObd() {
        // Defaults to 0 when no version has been stored.
        return mSpUtils.getIntValue("obd", 0);
    }

    /**
     * @描述 保存obd版本
     */
    public void saveObd(int obd) {
        mSpUtils.saveIntValue("obd", obd);
    }

    /**
     * @描述 获取使用时段开始时间
     */
    public long getUsageStartTime() {
        // One-argument form, so an unset start time takes the SPUtils default.
        return mSpUtils.getLongValue("usageStartTime");
    }

    /**
     * @描述 保存使用时段开始时间
     */
    public void saveUsageStartTime(long usageStartTime) {
        mSpUtils.saveLongValue("usageStartTime", usageStartTime);
    }

    /**
     * @描述 获取使用时段结束时间
     */
    public long getUsageEndTime() {
        return mSpUtils.getLongValue("usageEndTime");
    }

    /**
     * @描述 保存使用时段结束时间
     */
    public void saveUsageEndTime(long usageEndTime) {
        mSpUtils.saveLongValue("usageEndTime", usageEndTime);
    }

    /**
     * @描述 获取车辆车架号
     */
    public String getCarCode() {
        return mSpUtils.getStringValue("carCode");
    }

    /**
     * @描述 保存车辆车架号
     */
    public void saveCarCode(String carCode) {
        mSpUtils.saveStringValue("carCode", carCode);
    }

    /**
     * @描述 获取纬度
     */
    public String getLatitude() {
        return mSpUtils.getStringValue("latitude");
    }

    /**
     * @描述 保存纬度
     */
    public void saveLatitude(String latitude) {
        mSpUtils.saveStringValue("latitude", latitude);
    }

    /**
     * @描述 获取经度
     */
    public String getLongitude() {
        return mSpUtils.getStringValue("longitude");
    }

    /**
     * @描述 保存经度
     */
    public void saveLongitude(String longitude) {
        mSpUtils.saveStringValue("longitude", longitude);
    }

    /**
     * @描述 获取车辆品牌Id
     */
    public int getAid() {
        return mSpUtils.getIntValue("aid", 0);
    }

    /**
     * @描述 保存车辆品牌Id
     */
    public void saveAid(int aid) {
        mSpUtils.saveIntValue("aid", aid);
    }

    /**
     * @描述 获取车辆型号Id
     */
    public int getVid() {
        return mSpUtils.getIntValue("vid", 0);
    }

    /**
     * @描述 保存车辆型号Id
     */
    public void saveVid(int vid) {
        mSpUtils.saveIntValue("vid", vid);
    }


    /**
     * @描述 获取使用时间段是否开启0关闭，1开启
     */
    public int getTimeRestriction() {
        // Returns 0, the off value, when never saved.
        return mSpUtils.getIntValue("usageTimeRestriction", 0);
    }

    /**
     * @描述 保存使用时间段是否开启0关闭，1开启
     */
    public void saveTimeRestriction(int usageTimeRestriction) {
        mSpUtils.saveIntValue("usageTimeRestriction", usageTimeRestriction);
    }

    /**
     * @描述 获取是否限速0关闭1开启
     */
    public int getRestriction() {
        return mSpUtils.getIntValue("restriction", 0);
    }

    /**
     * @描述 保存是否限速0关闭1开启
     */
    public void saveRestriction(int restriction) {
        mSpUtils.saveIntValue("restriction", restriction);
    }

    /**
     * @描述 当前车辆的Id
     */
    public int getId() {
        // 0 both when no vehicle ID was saved and when 0 was saved; callers cannot tell the two
        // apart.
        return mSpUtils.getIntValue("id", 0);
    }

    /**
     * @描述 保存当前车辆的Id
     */
    public void saveId(int id) {
        mSpUtils.saveIntValue("id", id);
    }

    /**
     * @描述 获取车辆昵称
     */
    public String getDefaultName() {
        return mSpUtils.getStringValue("defaultName");
    }

    /**
     * @描述 保存车辆昵称
     */
    public void saveDefaultName(String defaultName) {
        mSpUtils.saveStringValue("defaultName", defaultName);
    }

    /**
     * @描述 获取紧急联系人
     */
    public String getEmergencyName() {
        return mSpUtils.getStringValue("emergencyName");
    }

    /**
     * @描述 保存紧急联系人
     */
    public void saveEmergencyName(String emergencyName) {
        mSpUtils.saveStringValue("emergencyName", emergencyName);
    }

    /**
     * @描述 获取紧急联系人电话号码
     */
    public String getEmergencyPhone() {
        return mSpUtils.getStringValue("emergencyPhone");
    }

    /**
     * @描述 保存紧急联系人电话号码
     */
    public void saveEmergencyPhone(String emergencyPhone) {
        mSpUtils.saveStringValue("emergencyPhone", emergencyPhone);
    }

    /**
     * @描述 获取车辆型号名
     */
    public String getVehicleModelName() {
        return mSpUtils.getStringValue("vehicleModelName");
    }

    /**
     * @描述 保存车辆型号名
     */
    public void saveVehicleModelName(String vehicleModelName) {
        mSpUtils.saveStringValue("vehicleModelName", vehicleModelName);
    }

    /**
     * @描述 获取车牌号
     */
    public String getLicensePlate() {
        return mSpUtils.getStringValue("licensePlate");
    }

    /**
     * @描述 保存车牌号
     */
    public void saveLicensePlate(String licensePlate) {
        mSpUtils.saveStringValue("licensePlate", licensePlate);
    }

    /**
     * @描述 保存发送ble指令时sn
     */
    public void saveMsisdn(String msisdn) {
        mSpUtils.saveStringValue("msisdn", msisdn);
    }

    /**
     * @描述 获取发送ble指令时sn
     */
    public String getMsisdn() {
        return mSpUtils.getStringValue("msisdn");
    }
    /**
     * @描述 保存记录日志的日期
     */
    public void saveLogDate(String logDate) {
        mSpUtils.saveStringValue("logDate", logDate);
    }

    /**
     * @描述 获取记录日志的日期
     */
    public String getLogDate() {
        return mSpUtils.getStringValue("logDate");
    }
    /**
     * @描述 保存车辆数据
     */
    public void saveCarData(MyCarDataBean myCarDataBean) {
            // A null bean is stored as an empty string, which getCarData turns back into null,
            // instead of removing the key.
            if (myCarDataBean==null){
                mSpUtils.saveStringValue("carData"+getUser(), "",true);
            }else{
                // Serialises the bean to JSON with the shared Gson instance; getCarData parses it
                // with the same instance, so both sides see the same field mapping.
                mSpUtils.saveStringValue("carData"+getUser(), GsonUtil.getInstance().returnGson().toJson(myCarDataBean),false);
            }
    }

    /**
     * @描述 是否第一次打开
     */
    public boolean isFirstOpen() {
        // Defaults to true, so the app counts as first opened until setFirstOpen stores false.
        return mSpUtils.getBooleanValue("isFirstOpen", true);
    }
    /**
     * @描述 是否首次打开或版本已更新
     */
    public boolean isOpenIndex() {

        // Read with a true default, so a fresh install counts as first open.
        boolean isFirst= mSpUtils.getBooleanValue("isFirstOpen", true);

        // The -1 default for a missing entry means any real version code compares greater on the
        // first run.
        int lastVersion = mSpUtils.getIntValue("version", -1);

        int currentVersion = MobileUtil.getVersionCode();

        // Saved after lastVersion is read but before the comparison, so this call compares against
        // the old value while the next sees the new one: stored 5 and current 6 gives true now,
        // then 6 > 6 gives false on the next call unless isFirstOpen is still true.
        mSpUtils.saveIntValue("version",currentVersion);

        // The isFirstOpen flag is not cleared here; only setFirstOpen changes it, so the result
        // stays true until that is called.
        if (isFirst||currentVersion>lastVersion){
            return true;
        }
        return false;
    }
    /**
     * @描述 设置是否是第一次打开app
     */
    public boolean setFirstOpen(Boolean isFirstOpen) {
        // Passes through the result returned by the SPUtils save.
        return mSpUtils.saveBooleanValue("isFirstOpen", isFirstOpen);
    }
    /**
     * @描述 获取车辆数据
     */
    public MyCarDataBean getCarData() {
        // Reads the current user's entry with an empty-string default when nothing is stored.
        String car = mSpUtils.getStringValue("carData"+getUser(),"");
        try{
            // Gson returns null for empty input, so a missing entry or one written by
            // saveCarData(null) yields null.
            return GsonUtil.getInstance().returnGson().fromJson(car, MyCarDataBean.class);

        }catch (Throwable t){
            // Any Throwable from parsing, such as malformed stored JSON, is swallowed and reported
            // as null, the same result as no saved data.
            return null;

        }
    }
    /**
     * @描述 是否显示通知打开提示
     */
    public boolean getShowNotificationTip() {
        // Defaults to false, so the tip is off until setShowNotificationTip(true) is stored.
        return mSpUtils.getBooleanValue("ShowNotificationTip", false);
    }
    /**
     * @描述 是否显示通知打开提示
     */
    public boolean setShowNotificationTip(boolean show) {
        return mSpUtils.saveBooleanValue("ShowNotificationTip", show);
    }

    /**
     * @描述 获取本地保存的privacy版本
     */
    public String getPrivacyVersion() {
        // Returns an empty string when no version has been saved yet.
        return mSpUtils.getStringValue("privacyVersion","");

    }
    /**
     * @描述 更新本地保存的privacy版本
     */
    public void savePrivacyVersion(String version) {
        mSpUtils.saveStringValue("privacyVersion",version);

    }

    /**
     * @描述 获取要不要显示privacy弹窗
     */
    public boolean isShowPrivacy() {
        // Defaults to true, so the privacy prompt is reported as due until saveShowPrivacy(false)
        // is stored.
        return mSpUtils.getBooleanValue("showPrivacy",true);
    }
    /**
     * @描述 更新要不要显示privacy的值（true表示显示）
     */
    public void saveShowPrivacy(boolean value) {
        mSpUtils.saveBooleanValue("showPrivacy",value);
    }
}
