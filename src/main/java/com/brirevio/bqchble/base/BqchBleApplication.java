/*
 * Initialises process-wide services at startup: the crypto provider, crash handler, font, HTTP
 * client, screen metrics, push and logging. It keeps app-wide static state that other classes
 * read, such as the context, screen size, current activity name and background flag. Activity
 * lifecycle callbacks count started activities to detect moves between foreground and background,
 * and they notify registered IBackForeground listeners.
 */
package com.brirevio.bqchble.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.brirevio.bqchble.comminterface.IBackForeground;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.crash.CrashHandler;
import com.brirevio.bqchble.util.ACacheUtil;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.IMEIUtils;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BqchBleApplication extends Application {
    private static int screenHeight;
    private static int screenWidth;
    public static final long DEFAULT_MILLS = 30 * 1000;
    private static float density;
    private int densityDpi;
    private static ACacheUtil aCache;
    private static BqchBleApplication mInstance;
    public static Context mContext;
    public static String activityName;
    public static boolean isCss;
    public static Typeface typeface;
    private int refCount;
    public static boolean isBackground;
    private List<IBackForeground> backForegroundList;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class in a secondary dex is loaded. mContext
        // is set early for code that runs before onCreate, and it is replaced with the application
        // context there.
        MultiDex.install(this);
        mContext = this;
        mInstance=this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that later crypto users get the replaced provider.
        setupBouncyCastle();
        mInstance=this;
        mContext=getApplicationContext();
        CrashHandler.getInstance().init(getApplicationContext());
        // Shared font loaded from assets; createFromAsset throws if the file is missing, which
        // would abort startup.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "lan_tin_hei_jian.TTF");
        initOkGo();
        // Fills the static screen size that getScreenWidth and getScreenHeight return; they read 0
        // before this runs.
        getDpi();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.resumePush(this);
        LifecycleCallbacks();
        LogUtil.init(this, UserManager.getInstance().getUser());
        BluetoothUtil.closeAndroidPDialog();
    }

    private void initOkGo() {
        OkGo.init(this);     //必须调用初始化
        try {
            // Connect, read and write timeouts all use DEFAULT_MILLS (30 s). Caching is off, and a
            // failed request is retried once.
            OkGo.getInstance()
                    .setConnectTimeout(DEFAULT_MILLS)               //全局的连接超时时间
                    .setReadTimeOut(DEFAULT_MILLS)                  //全局的读取超时时间
                    .setWriteTimeOut(DEFAULT_MILLS)                 //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)                //设置缓存模式
                    .setCacheTime(-1L)                             //设置缓存有效期
                    .setRetryCount(1)                              //设置网络请求重试次数
                    .setCookieStore(new PersistentCookieStore())    ;   //设置cookie持久化代替原先的内存存储
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDpi() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        densityDpi = metrics.densityDpi;
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        int getNavigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        // 获取NavigationBar是否有显示，若有就加上导航栏高度
        if (getNavigationBarHeightId > 0 && resourceId > 0 && resources.getBoolean(resourceId)) {
            int navigationBarHeight = resources.getDimensionPixelSize(getNavigationBarHeightId);
            screenHeight = screenHeight + navigationBarHeight;
        }
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * Created lazily on first use from the application context and then reused.
     */
    public static ACacheUtil getACache() {
        if (aCache == null)
            aCache = ACacheUtil.get(mContext);
        return aCache;
    }

    public static BqchBleApplication getInstance() {
        return mInstance;
    }

    public final static String getIMEI() {
        return IMEIUtils.getIMEI(false);
    }

    /**
     * Only acts when a "BC" provider is already registered and it is not this library's class. In
     * that case it is swapped for a fresh BouncyCastleProvider at position 1, the highest
     * priority. When no "BC" provider exists, none is added.
     */
    private void setupBouncyCastle() {
        final Provider provider = Security.getProvider("BC");
        if (provider == null) {
            return;
        }
        if (provider.getClass().equals(BouncyCastleProvider.class)) {
            return;
        }
        Security.removeProvider("BC");
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public void LifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AcUtils.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // refCount counts activities between onStart and onStop, so it is 0 only when none
                // is visible.
                refCount++;
                isBackground = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityName = activity.getLocalClassName();
                LogUtil.d("activity===>> " + activity.getLocalClassName());

                // Because onActivityStarted has just cleared isBackground, this fires on every
                // resume while exactly one activity is started. That includes the return from
                // background: refCount 0 goes to 1, and this resume calls foreground().
                if (refCount == 1 && !isBackground && backForegroundList != null) {
                    LogUtil.e("TAG", "======触发前台======");
                    for (IBackForeground iBackForeground : backForegroundList) {
                        iBackForeground.foreground();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                refCount--;
                // Reaching 0 marks the app as in background. If no authentication is in progress
                // and the selected BLE device is connected, a close broadcast is sent before
                // listeners get back().
                if (refCount == 0) {
                    isBackground = true;
                    LogUtil.e("TAG", "======触发后台======");

                    if(!CodeConfig.isAuthentication && LeProxy.getInstance().isConnected(CodeConfig.SelectedAddresse)) {
                        activity.sendBroadcast(new Intent("action.ble.connect.closed"));
                    }

                    if (backForegroundList == null) return;
                    for (IBackForeground iBackForeground : backForegroundList) {
                        iBackForeground.back();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AcUtils.removeActivity(activity);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.d(" ===============================>> onTerminate");
    }

    /**
     * 注册前后台监控
     *
     * @param iBackForeground iBackForeground
     */
    public void registerBackForeground(IBackForeground iBackForeground) {
        if (iBackForeground == null) {
            return;
        }
        if (backForegroundList == null) {
            backForegroundList = new ArrayList<>();
        }
        backForegroundList.add(iBackForeground);
    }

    /**
     * 注销前后台监控
     *
     * @param iBackForeground iBackForeground
     * @return 是否已移除
     */
    public boolean unRegisterBackForeground(IBackForeground iBackForeground) {
        // Removes one occurrence only; false when the argument is null, nothing was ever
        // registered, or the listener is absent.
        return iBackForeground != null && backForegroundList != null && backForegroundList.remove(iBackForeground);
    }
}
