/*
 * Switches an activity's status bar to dark icons on API 23 and later by adding the
 * light-status-bar flag to the decor view's current flags; older versions are left unchanged.
 */
package com.brirevio.bqchble.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式
 */
public class UtilsStyle {

    /**
     * 状态栏浅色模式(深色图标)
     */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
