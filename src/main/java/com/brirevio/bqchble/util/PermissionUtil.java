/*
 * Runtime permission helpers. requestPermissions asks, in one batch tagged with REQUEST_CODE, for
 * every permission in CodeConfig.permissions not yet granted. The activity receives the outcome in
 * onRequestPermissionsResult with that code. Two further methods check single grants for fine
 * location and camera.
 */
package com.brirevio.bqchble.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.brirevio.bqchble.config.CodeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限
 */
public class PermissionUtil {
    /**
     * Request code sent with the batch request, so the activity can recognise the matching result.
     */
    public static final int REQUEST_CODE = 100;

    /**
     * 申请CodeConfig.permissions里还没有授予的权限
     */
    public static void requestPermissions(Activity activity) {
        List<String> list = new ArrayList<>();
        for (String permission : CodeConfig.permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        // The request is made only when at least one listed permission is still missing.
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /**
     * 定位权限是否已开
     */
    public static boolean locationPermissionIsOpen(Activity activity) {
        // Only fine location is checked, so a coarse-only grant reports false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 拍照权限是否已开
     */
    public static boolean cameraPermissionIsOpen(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
