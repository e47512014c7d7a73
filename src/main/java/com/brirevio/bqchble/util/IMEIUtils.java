/*
 * Returns the device's ANDROID_ID, optionally upper-cased, read through the application context in
 * BqchBleApplication.mContext. That context must already be set before the first call.
 */
package com.brirevio.bqchble.util;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.brirevio.bqchble.base.BqchBleApplication;

/**
 * 设备标识(equipId、推送别名用)
 */
public class IMEIUtils {

    /**
     * 取ANDROID_ID；isUpperCase为true时转成大写
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(boolean isUpperCase) {
        String id = Settings.Secure.getString(BqchBleApplication.mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A missing value becomes an empty string, so callers always receive a non-null result.
        if (id == null) {
            id = "";
        }
        return isUpperCase ? id.toUpperCase() : id;
    }
}
