/*
 * Answers Bluetooth and key-validity questions for the rest of the app from adapter state,
 * LeProxy's connection state and values stored in UserManager. The key-time checks read the stored
 * restriction type and the start and end times, and they add a fixed grace period to the end time.
 * Two methods reach hidden platform fields and methods by reflection and swallow every failure, so
 * they do nothing where those members are not found.
 */
package com.brirevio.bqchble.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;

import com.brirevio.bqchble.util.sp.UserManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 蓝牙状态、钥匙有效期等判断
 */
public class BluetoothUtil {
    /**
     * 有效期结束后的宽限时间，与BaseActivity/BaseFragment的检查一致
     */
    private static final long END_GRACE = 59000L;

    /**
     * Android P 去掉"Detected problems with API compatibility"弹框，失败忽略
     */
    public static void closeAndroidPDialog() {
        // The two try blocks fail independently, so the field write below is still attempted if
        // this lookup throws.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Throwable e) {
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets the flag on the current ActivityThread instance; invoke(null) works because
            // currentActivityThread is static.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Throwable e) {
        }
    }

    /**
     * 蓝牙是否打开
     */
    public static boolean isOpenBluetooth(BluetoothAdapter adapter) {
        // A null adapter counts as Bluetooth being off.
        return adapter != null && adapter.isEnabled();
    }

    /**
     * 是否已连上车辆蓝牙
     */
    public static boolean deviceIsConnect() {
        return LeProxy.getInstance().isConnected();
    }

    /**
     * 蓝牙打开且已连上车辆
     */
    public static boolean deviceIsConnect(BluetoothAdapter adapter) {
        // The adapter is checked first, so LeProxy is not queried when Bluetooth is off.
        return isOpenBluetooth(adapter) && deviceIsConnect();
    }

    /**
     * 扫描到的设备是否是绑定的车(设备名等于保存的蓝牙广播名)
     */
    public static boolean deviceCanConnect(BluetoothDevice device) {
        if (device == null) {
            return false;
        }
        String bleAddress = UserManager.getInstance().getBleAddress();
        String name;
        try {
            // getName can throw SecurityException, and that case is treated as no match.
            name = device.getName();
        } catch (SecurityException e) {
            return false;
        }
        // Compares the trimmed device name with the trimmed stored value from getBleAddress,
        // case-sensitively; an empty value on either side means no match.
        return !TextUtils.isEmpty(bleAddress) && !TextUtils.isEmpty(name)
                && name.trim().equals(bleAddress.trim());
    }

    /**
     * 蓝牙钥匙当前是否在可用时段内。checkTime为false时不检查时段
     * 限时1：只检查结束时间；限时2：检查开始到结束；其它：不限时
     */
    public static boolean bluetoothKeyTimeIsUse(boolean checkTime) {
        if (!checkTime) {
            return true;
        }
        int restriction = UserManager.getInstance().getTimeRestriction();
        long now = System.currentTimeMillis();
        // END_GRACE is added to the end time, so with an end of T a check at T+30000 ms still
        // passes and one at T+60000 ms fails.
        long endTime = UserManager.getInstance().getUsageEndTime() + END_GRACE;
        if (restriction == 1) {
            return now <= endTime;
        } else if (restriction == 2) {
            // The start time gets no grace, so the key is unusable before its start even while the
            // end is still ahead.
            long startTime = UserManager.getInstance().getUsageStartTime();
            return now >= startTime && now <= endTime;
        }
        // Any restriction other than 1 or 2 means no time limit.
        return true;
    }

    /**
     * 距钥匙失效的毫秒数(已过期为0)；不限时返回-1
     */
    public static long bluetoothKeyWillClose() {
        int restriction = UserManager.getInstance().getTimeRestriction();
        if (restriction != 1 && restriction != 2) {
            return -1;
        }
        long endTime = UserManager.getInstance().getUsageEndTime() + END_GRACE;
        // Clamped at 0, so an expired key returns 0 instead of a negative value; an end 1000 ms
        // from now returns about 60000 because of the grace.
        return Math.max(0, endTime - System.currentTimeMillis());
    }

    /**
     * 距钥匙生效的毫秒数；已生效或不限时返回-1
     */
    public static long bluetoothKeyWillUse() {
        if (UserManager.getInstance().getTimeRestriction() != 2) {
            return -1;
        }
        long wait = UserManager.getInstance().getUsageStartTime() - System.currentTimeMillis();
        // At or after the start the wait is not positive, so -1 is returned; only type 2 has a
        // start time to wait for.
        return wait > 0 ? wait : -1;
    }

    /**
     * 定位服务是否打开(扫描蓝牙需要)
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // Either GPS or network location being enabled is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 扫描注册失败(SCAN_FAILED_APPLICATION_REGISTRATION_FAILED)时释放系统里的扫描client，失败忽略
     */
    public static void releaseAllScanClient(BluetoothAdapter adapter) {
        if (adapter == null) {
            return;
        }
        try {
            // Reaches the adapter's hidden manager service and its Bluetooth GATT object; a null
            // at either step or any reflection failure ends the method quietly.
            Field managerField = BluetoothAdapter.class.getDeclaredField("mManagerService");
            managerField.setAccessible(true);
            Object manager = managerField.get(adapter);
            if (manager == null) {
                return;
            }
            Object gatt = manager.getClass().getMethod("getBluetoothGatt").invoke(manager);
            if (gatt == null) {
                return;
            }
            Method unregisterClient = gatt.getClass().getMethod("unregisterClient", int.class);
            // Calls unregisterClient for every id from 0 to 40 inclusive and ignores failures per
            // id, so one rejected id does not stop the rest.
            for (int clientIf = 0; clientIf <= 40; clientIf++) {
                try {
                    unregisterClient.invoke(gatt, clientIf);
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 推送(类型5，钥匙被收回)的digest是否是本机当前钥匙：等于当前虚拟钥匙的md5
     */
    public static boolean pushTakeCurrentKey(String digest) {
        if (TextUtils.isEmpty(digest)) {
            return false;
        }
        String btVirtualKey = UserManager.getInstance().getBtVirtualKey();
        if (TextUtils.isEmpty(btVirtualKey)) {
            return false;
        }
        // The match ignores case, so an upper- or lowercase digest matches the value
        // SecurityUtils.md5 returns for the stored key; an empty digest or a missing key returns
        // false.
        return digest.equalsIgnoreCase(SecurityUtils.md5(btVirtualKey));
    }
}
