/*
 * Static helpers that reset stored app state at different scopes: takeBack withdraws the Bluetooth
 * key, resetSetting clears vehicle and key data, resetPhone adds login credentials, resetBle
 * clears key and certificate material, and exitLogin logs the user out. Each clears values stored
 * through the UserManager singleton and static fields in CodeConfig, and disconnects the selected
 * Bluetooth address through LeProxy when one is set. The UI is told through LocalBroadcastManager
 * intents: takeBack and resetSetting send them only when AcUtils reports a top activity, while
 * resetBle and exitLogin use the Context they are given.
 */
package com.brirevio.bqchble.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.util.HashSet;

public class LoginSateUtil {

    //收回蓝牙钥匙
    public static void takeBack() {
        CodeConfig.PinErrorNum = 0;
        UserManager.getInstance().saveCarData(null);
        UserManager.getInstance().saveControlWay("1");
        UserManager.getInstance().saveKeepPin(false);
        UserManager.getInstance().saveKeepBlePin(false);
        UserManager.getInstance().saveVehicleVin("");
        UserManager.getInstance().saveTboxRsaPublicKey("");
        UserManager.getInstance().saveBtVirtualKey("");
        UserManager.getInstance().saveBleAddress("");
        UserManager.getInstance().saveBtPairingCode("");
        UserManager.getInstance().saveCarDetail("");
        UserManager.getInstance().saveBleMac("");
        CodeConfig.PinErrorNum = 0;
        CodeConfig.latitude = "0";
        CodeConfig.BleStatus = 0;
        CodeConfig.reportTimeVehicleStatus = "";
        CodeConfig.clearData();
        // Disconnects only when an address is selected and LeProxy reports a live connection.
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
            if (LeProxy.getInstance().isConnected()) {
                LogUtil.e("TAG", "收回蓝牙钥匙");
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
            }
        }

        // With no activity on top the method returns here, so SelectedAddresse keeps its value and
        // neither broadcast is sent.
        Activity activity = AcUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        CodeConfig.SelectedAddresse = "";
        // Two intents are sent, a refresh and a reset of the UI to its default state; resetSetting
        // sends only the second.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.refresh.success"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.ui.default"));
    }


    //换手机登录历史
    public static void resetPhone() {
        // Clears the saved login credentials and everything resetSetting clears, the per-user
        // values while the old user is still the current one.
        UserManager.getInstance().saveLoginWay("1");
        UserManager.getInstance().savePassword("");
        UserManager.getInstance().saveAutokLogin(false);
        resetSetting();
        UserManager.getInstance().saveUser("");
    }

    //恢复数据
    public static void resetSetting() {
        // Unlike takeBack, this disconnects whenever an address is selected, without first asking
        // whether a connection is live.
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
            LogUtil.e("TAG", "触发蓝牙断开13");
            LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
        }
        CodeConfig.PinErrorNum = 0;
        UserManager.getInstance().saveCarData(null);
        UserManager.getInstance().saveControlWay("1");
        UserManager.getInstance().saveKeepPin(false);
        UserManager.getInstance().saveKeepBlePin(false);
        UserManager.getInstance().saveVehicleVin("");
        UserManager.getInstance().saveTboxRsaPublicKey("");
        UserManager.getInstance().saveBtVirtualKey("");
        UserManager.getInstance().saveBleAddress("");
        UserManager.getInstance().saveBtPairingCode("");
        UserManager.getInstance().saveCarDetail("");
        UserManager.getInstance().saveBleMac("");
        CodeConfig.PinErrorNum = 0;
        CodeConfig.latitude = "0";
        CodeConfig.reportTimeVehicleStatus = "";
        // Cleared before the top-activity check, so the address is reset even when no broadcast
        // can be sent.
        CodeConfig.SelectedAddresse = "";
        CodeConfig.BleStatus = 0;
        CodeConfig.clearData();
        Activity activity = AcUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.ui.default"));
    }


    //重置Ble的数据
    public static void resetBle(Context context) {
        // Connection state comes from BluetoothUtil here, not from LeProxy as in takeBack.
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
            if (BluetoothUtil.deviceIsConnect()) {
                LogUtil.e("TAG", "触发蓝牙断开--->exitLogin");
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
            }
        }
        CodeConfig.latitude = "0";
        CodeConfig.reportTimeVehicleStatus = "";
        CodeConfig.BleStatus = 0;
        CodeConfig.PinErrorNum = 0;
        CodeConfig.clearData();
        // Clears only the key, pairing and certificate values; car data, VIN, control mode and the
        // user are left unchanged.
        UserManager.getInstance().saveTboxRsaPublicKey("");
        UserManager.getInstance().saveBtVirtualKey("");
        UserManager.getInstance().saveBtPairingCode("");
        UserManager.getInstance().saveCertReqIsFirst("");
        UserManager.getInstance().saveAppRsaPrivateKey("");
        CodeConfig.SelectedAddresse = "";
        // Uses the caller's Context, so this broadcast is sent even when no activity is on top.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action.refresh.first.page"));
    }


    /**
     * Besides the Bluetooth reset, this removes the JPush alias and the user tag and clears
     * credentials, gesture passwords and vehicle data.
     */
    public static void exitLogin(Context context, boolean needClear) {
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
            if (BluetoothUtil.deviceIsConnect()) {
                LogUtil.e("TAG", "触发蓝牙断开--->exitLogin");
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
            }
        }
        // Alias removal uses sequence 0 and the tag removal below uses sequence 2.
        JPushInterface.deleteAlias(context, 0);
        // The set holds only the current user name, read here before the optional saveUser("")
        // below clears it.
        HashSet<String> allAlias = new HashSet<>();
        //通过JPush删除用户名标签
        allAlias.add(UserManager.getInstance().getUser());
        JPushInterface.deleteTags(context, 2, allAlias);
        UserManager.getInstance().saveAutokLogin(false);
        CodeConfig.latitude = "0";
        CodeConfig.reportTimeVehicleStatus = "";
        UserManager.getInstance().saveCarData(null);
        UserManager.getInstance().savePassword("");
        // With needClear false the saved user name is kept; the password is cleared in both cases.
        if (needClear) {
            UserManager.getInstance().saveUser("");
        }
        // Remember-password and logged-in flags are cleared here, which none of the other reset
        // methods do.
        UserManager.getInstance().saveRememberPasd(false);
        UserManager.getInstance().saveIsLogin(false);
        CodeConfig.PinErrorNum = 0;
        CodeConfig.BleStatus = 0;
        CodeConfig.SelectedAddresse = "";
        CodeConfig.clearData();
        UserManager.getInstance().saveLoginWay("1");
        UserManager.getInstance().saveControlWay("1");
        UserManager.getInstance().saveKeepPin(false);
        UserManager.getInstance().saveKeepBlePin(false);
        // Both gesture passwords are cleared, which only exitLogin does.
        UserManager.getInstance().saveGesturePsd("");
        UserManager.getInstance().saveGesturePinPsd("");
        UserManager.getInstance().saveVehicleVin("");
        UserManager.getInstance().saveCarDetail("");
        CodeConfig.PinErrorNum = 0;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action.refresh.first.page"));
    }
}
