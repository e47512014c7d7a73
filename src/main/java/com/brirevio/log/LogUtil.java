package com.brirevio.log;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

/**
 * Static front for ALog. Every method logs only while writeFile is true, except the three-argument
 * d and e, which also log when their flag is true.
 */
public class LogUtil {
    /**
     * Default tag for the overloads that take no tag.
     */
    private static String TAG = "bqchble==>> ";

    // 开发者可以手动定义为false以关闭日志
    private static boolean writeFile = true;

    /**
     * VERBOSE输出日志
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag,String msg) {
        if (writeFile) {
            ALog.vTag(tag, msg);
        }
    }

    /**
     * VERBOSE输出日志
     *
     * @param msg
     */
    public static void v(String msg) {
        if (writeFile) {
            ALog.vTag(TAG, msg);
        }
    }

    /**
     * DEBUG输出日志
     *
     * @param msg
     */
    public static void d(String msg) {
        if (writeFile) {
            ALog.dTag(TAG, msg);
        }
    }

    /**
     * DEBUG输出日志
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag,String msg) {
        if (writeFile) {
            ALog.dTag(tag, msg);
        }
    }

    /**
     * DEBUG输出日志，bo为true时即使关闭日志也强制输出
     *
     * @param tag
     * @param msg
     * @param force
     */
    public static void d(String tag,String msg,boolean force) {
        // force gives output even when writeFile is false.
        if (writeFile || force) {
            ALog.dTag(tag, msg);
        }
    }

    /**
     * info输出日志
     *
     * @param msg
     */
    public static void i(String msg) {
        if (writeFile) {
            ALog.iTag(TAG, msg);
        }
    }

    /**
     * info输出日志
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag,String msg) {
        if (writeFile) {
            ALog.iTag(tag, msg);
        }
    }

    /**
     * warn输出日志
     *
     * @param msg
     */
    public static void w(String msg) {
        if (writeFile) {
            ALog.wTag(TAG, msg);
        }
    }

    /**
     * WARN输出日志
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag,String msg) {
        if (writeFile) {
            ALog.wTag(tag, msg);
        }
    }

    /**
     * ERROR输出日志
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag,String msg) {
        if (writeFile) {
            ALog.eTag(tag, msg);
        }
    }

    /**
     * ERROR输出日志，bo为true时即使关闭日志也强制输出
     *
     * @param tag
     * @param msg
     * @param force
     */
    public static void e(String tag,String msg,boolean force) {
        // force gives output even when writeFile is false.
        if (writeFile || force) {
            ALog.eTag(tag, msg);
        }
    }

    /**
     * ERROR输出日志
     *
     * @param msg
     */
    public static void e(String msg) {
        if (writeFile) {
            ALog.eTag(TAG, msg);
        }
    }

    /**
     * assert输出日志
     *
     * @param msg
     */
    public static void a(String msg) {
        if (writeFile) {
            ALog.aTag(TAG, msg);
        }
    }

    /**
     * assert输出日志
     *
     * @param tag
     * @param msg
     */
    public static void a(String tag,String msg) {
        if (writeFile) {
            ALog.aTag(tag, msg);
        }
    }

    /**
     * Stays null until init runs.
     */
    private static String PATH_LOGCAT;

    public static void init(Context context, String userName) {

        // ALog is initialised before any getConfig call below.
        ALog.init(context);

        ALog.getConfig().setLogHeadSwitch(false);
        // File prefix is "Android" + userName + Build.MODEL. Writing to file is switched off
        // here, so the directory set below is only used if that switch is turned on.
        ALog.getConfig().setBorderSwitch(false)
                .setSingleTagSwitch(true)
                .setStackDeep(2)
                .setFilePrefix("Android" + userName + Build.MODEL)
                .setLog2FileSwitch(false)
                .setConsoleSwitch(true);

        // getOutPath gives null when the storage write permission is missing, so the app's
        // internal files directory is used instead.
        if (null == (PATH_LOGCAT = getOutPath(context))) {
            PATH_LOGCAT = getInnerPath(context);
        }
        ALog.getConfig().setDir(PATH_LOGCAT);

    }

    public static String getOutPath(Context context) {
        try {
            // Any Throwable from the check or the path lookup is swallowed, and the method returns
            // null.
            if(PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "BqchBle" + File.separator + "logs";
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 手机内置存储的日志目录
     */
    public static String getInnerPath(Context context) {
        try {
            // If getFilesDir throws, the method returns null.
            return context.getFilesDir().getAbsoluteFile() + File.separator +
                    "BqchBle" + File.separator + "logs";
        } catch (Throwable e) {
        }
        return null;
    }

}
