/*
 * Reports whether external storage is currently mounted by comparing the platform's storage state
 * with the mounted constant.
 */
package com.brirevio.bqchble.util;

import android.os.Environment;

/**
 * 通用判断
 */
public class CommonUtil {

    /**
     * 是否有SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
