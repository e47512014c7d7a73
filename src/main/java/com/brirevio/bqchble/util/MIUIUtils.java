/*
 * Decides only from the device manufacturer string, compared case-insensitively, without
 * inspecting the installed system.
 */
package com.brirevio.bqchble.util;

import android.os.Build;

/**
 * 小米系统判断
 */
public class MIUIUtils {

    /**
     * 是否MIUI(按厂商判断)
     */
    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
