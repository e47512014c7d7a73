/*
 * Decides from vehicle status fields held in static CodeConfig state whether the shake feature and
 * the open-door tip apply, and plays a one-shot vibration. The Vibrator comes lazily from the
 * application context and is cached in a static field. onDestroy releases it, and the next
 * shakeTip fetches it again.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.os.Vibrator;

import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.config.CodeConfig;

/**
 * 摇一摇规则，按车辆状态(CodeConfig)判断
 */
public class ShakeUtil {
    private static Vibrator vibrator;

    /**
     * 摇一摇功能允许：熄火、车门全关，且门锁、车窗或天窗有未关的(可摇一摇关闭)
     */
    public static boolean canShake() {
        // Any guard returns false: engineStatus equal to 1, doorOpenStatus different from the
        // eight-character literal (null included, since equals is called on the literal), or
        // window or lock status missing or shorter than needed.
        if (CodeConfig.engineStatus == 1 || !"00000000".equals(CodeConfig.doorOpenStatus)
                || CodeConfig.windowStatus == null || CodeConfig.doorLockStatus == null
                || CodeConfig.doorLockStatus.length() < 8) {
            return false;
        }
        // True when windowStatus differs from its literal, when doorLockStatus characters at
        // indexes 4 to 7 are not all '0', or when sunroofStatus is not 1. Characters 0 to 3 of
        // doorLockStatus are ignored.
        return !CodeConfig.windowStatus.equals("0000000000000000")
                || !CodeConfig.doorLockStatus.substring(4, 8).equals("0000")
                || CodeConfig.sunroofStatus != 1;
    }

    /**
     * 摇一摇配置文件显示规则：熄火且有车门或尾门未关(需返回车前关闭)
     */
    public static boolean showOpenTip() {
        // Unlike canShake, a null or empty door status is checked explicitly and returns false.
        return CodeConfig.engineStatus != 1 && CodeConfig.doorOpenStatus != null
                && !CodeConfig.doorOpenStatus.isEmpty() && !"00000000".equals(CodeConfig.doorOpenStatus);
    }

    /**
     * 提示振动
     */
    public static void shakeTip() {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) BqchBleApplication.mContext.getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibrator != null) {
                // The pattern is millisecond durations alternating wait and vibrate, starting with
                // a 200 ms wait; repeat index -1 plays it once. Any failure, such as a missing
                // vibrate permission, is swallowed.
                vibrator.vibrate(new long[]{200, 300, 200, 300}, -1);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 停止振动
     */
    public static void onDestroy() {
        if (vibrator != null) {
            vibrator.cancel();
            // Cleared so the next shakeTip fetches the service again.
            vibrator = null;
        }
    }
}
