/*
 * Base screen for the app's activities: onCreate prepares the window and status bar, sets the
 * layout from getContentView, binds ButterKnife views, then calls initView and initData in that
 * order. Between onResume and onPause an accelerometer listener watches for shakes, and on a
 * strong enough one a Handler sends the local "action.door.locked" broadcast. Shared helpers gate
 * features on login, bound-vehicle and key-time state kept in UserManager. They show a
 * ChangeVehicleDialog whose buttons go to one of three click listeners. Input-length and
 * plate-number validators are also provided.
 */
package com.brirevio.bqchble.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.MessageDialog;
import com.brirevio.bqchble.ui.CaptureActivity;
import com.brirevio.bqchble.ui.LoginActivity;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.ShakeUtil;
import com.brirevio.bqchble.util.UtilsStyle;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Message code that the sensor listener posts and the handler matches on.
     */
    public static final int SENSOR_SHAKE = 10;
    /**
     * Set to this activity in onResume; the shake listener returns early while it is null, and the
     * handler uses it as the broadcast context.
     */
    public Activity currentActivity;
    /**
     * Set in onCreate to BqchBleApplication.mContext rather than this activity; isLogin starts
     * MessageDialog from it.
     */
    public Context mContext;
    public SensorManager sensorManager;
    private Unbinder bind;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 only, a translucent or floating window has its declared orientation cleared
        // before super.onCreate runs; -1 is SCREEN_ORIENTATION_UNSPECIFIED.
        if (Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                fixOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTranslucentStatus();
        UtilsStyle.statusBarLightMode(this);
        mContext = BqchBleApplication.mContext;
        int layoutId = getContentView();
        // The layout must be set before ButterKnife.bind so the bound views exist, and initView
        // and initData run after binding so subclasses can use their bound fields there.
        setContentView(layoutId);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        bind = ButterKnife.bind(this);
        initView();
        initData();
    }

    private boolean fixOrientation() {
        try {
            // Writes the activity's private ActivityInfo through reflection; if the field is
            // missing or inaccessible the exception is printed and false is returned, leaving the
            // orientation as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Mirrors the onCreate check: on API 26, translucent or floating windows drop every
        // orientation request instead of passing it to the platform.
        if (Build.VERSION.SDK_INT == 26) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating on this theme's attributes; any reflection
            // failure leaves the result false, so both orientation workarounds are skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Subclass hooks, called by onCreate once each in this order: getContentView for the layout
     * id, initView after views are bound, then initData.
     */
    public abstract int getContentView();

    public abstract void initView();

    public abstract void initData();

    public SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (null == currentActivity) {
                return;
            }
            // getLocalClassName is relative to the app package, hence names like
            // "ui.LoginActivity"; the listed screens are excluded, as are all events while
            // BqchBleApplication.isBackground is true.
            String indexName = currentActivity.getLocalClassName();
            if (!(BqchBleApplication.isBackground || indexName.equals("ui.SplashActivity")
                    || indexName.equals("ui.LoginActivity")
                    || indexName.equals("ui.GestureSetActivity")
                    || indexName.equals("ui.RegisterActivity")
                    || indexName.equals("ui.FindPasswordActivity"))) {
                // CodeConfig.isShake latches after a detected shake; this class sets it but never
                // clears it, so later shakes are dropped until other code resets it.
                if (CodeConfig.isShake) {
                    LogUtil.e("避免一直摇");
                    return;
                }
                int shakeThreshold;
                // Thresholds are in m/s², the accelerometer's unit: 19 for the first group of
                // models checked, 30 for the second, 40 for all others. With 40, a reading of x =
                // 35 is ignored while x = 41 can trigger.
                if ((Build.BRAND + " " + Build.MODEL).equals("Meizu PRO 7 Plus")
                        || "samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                    shakeThreshold = 19;
                } else if ((Build.BRAND + " " + Build.MODEL).equals("Xiaomi MI 8 Lite")
                        || "OPPOPBCM30".equalsIgnoreCase(Build.BRAND + Build.MODEL)) {
                    shakeThreshold = 30;
                } else {
                    shakeThreshold = 40;
                }
                float x = sensorEvent.values[0];
                float y = sensorEvent.values[1];
                float z = sensorEvent.values[2];

                // An x or y reading above the threshold counts on any screen, but z counts only
                // when the concrete class name contains MainActivity; ShakeUtil.canShake must also
                // return true.
                if ((Math.abs(x) > shakeThreshold || Math.abs(y) > shakeThreshold
                        || (Math.abs(z) > shakeThreshold && getClass().getName().contains("MainActivity")))
                        && ShakeUtil.canShake()) {
                    LogUtil.e("BaseActivity", "触发摇一摇");
                    // The latch is set before posting, so sensor events that follow are dropped
                    // while the message is pending.
                    CodeConfig.isShake = true;
                    handler.sendEmptyMessage(SENSOR_SHAKE);
                }
            }
        }
    };

    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that thread's
     * looper; onDestroy removes any pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only receivers registered with LocalBroadcastManager in this process get this
            // broadcast.
            if (msg.what == SENSOR_SHAKE) {
                LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(new Intent("action.door.locked"));
            }
        }
    };


    /**
     * Holds the most recent dialog from isBoundCar, CheckPinErrorNumForAct or isLogin; each click
     * listener dismisses whichever dialog is stored here.
     */
    ChangeVehicleDialog changeVehicleDialog;


    /**
     * 判断有没有车，是否绑定了车辆
     */
    public boolean isBoundCar() {
        // Returns true when the caller must stop. With no stored VIN, a bind dialog opens whose
        // confirm button leads to CaptureActivity. With key-valid state 1, which
        // CheckBleKeyTimeOut stores before a usage window opens, ChangeVehicleDialog2 shows its
        // message instead.
        if (TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
            changeVehicleDialog = new ChangeVehicleDialog(this, captureListener,
                    "如果您是车主，请先绑定车辆；如果不是，请让车主先分享蓝牙钥匙给您", "绑定车辆");
            changeVehicleDialog.show();
            return true;
        } else if (UserManager.getInstance().getBleKeyValid() == 1) {
            ChangeVehicleDialog2.create("您的钥匙未生效,无法使用此功能");
            return true;
        }
        return false;
    }

    /**
     * 密码重设确定的监听
     */
    private View.OnClickListener resetPinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm opens ResetPinActivity and closes the dialog; cancel only closes it.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, ResetPinActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }

    };

    private View.OnClickListener captureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same shape as the reset listener, but confirm opens CaptureActivity for binding a
            // vehicle.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, CaptureActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }

                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 跳转登录的监听
     */
    private View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                // Unlike the other two listeners, confirm here also calls AcUtils.exitAllActivity2
                // after launching LoginActivity.
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext,
                            LoginActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    AcUtils.exitAllActivity2();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * 操作码错误次数过多，提示重置
     */
    public void CheckPinErrorNumForAct() {
        // Both buttons are routed to resetPinListener, so confirming opens ResetPinActivity.
        changeVehicleDialog = new ChangeVehicleDialog(this, resetPinListener,
                "温馨提示", "重置",
                "操作码输入错误次数太多，已被禁用。请重置操作码后继续使用。", "取消");
        changeVehicleDialog.show();

    }

    /**
     * 检查钥匙使用时间有没有过期
     */
    public int CheckBleKeyTimeOut() {
        // Restriction 1 checks only an end time, and the return value and stored state differ.
        // While the key is in time it stores 0 but returns 1. Once expired it returns 2,
        // disconnects the selected BLE address if one is set, and clears the stored VIN and BLE
        // address.
        if (UserManager.getInstance().getTimeRestriction() == 1) {
            // 59000 ms is added to the stored end time, so with end time T the key stays in time
            // through T + 59000 and is expired from T + 59001.
            long endTime = UserManager.getInstance().getUsageEndTime() + 59000L;
            long time = new Date().getTime();

            if (time > endTime) {
                if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
                    LogUtil.e("TAG", "触发蓝牙断开6");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                }
                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");
                UserManager.getInstance().saveBleAddress("");

                return 2;

            } else {
                UserManager.getInstance().saveBleKeyValid(0);
                return 1;
            }
        } else if (UserManager.getInstance().getTimeRestriction() == 2) {
            // Restriction 2 is a window. After end + 59000 it stores and returns 2 and clears the
            // VIN. Before start it stores and returns 1, and inside the window it stores and
            // returns 0. The start bound has no grace period.
            long startTime = UserManager.getInstance().getUsageStartTime();
            long endTime = UserManager.getInstance().getUsageEndTime() + 59000L;

            long time = new Date().getTime();

            if (time > endTime) {
                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");

                return 2;

            } else if (time < startTime) {
                UserManager.getInstance().saveBleKeyValid(1);

                return 1;

            } else {
                UserManager.getInstance().saveBleKeyValid(0);
                return 0;
            }
        }

        // Any other restriction value means no time limit: key state 0, return 0.
        UserManager.getInstance().saveBleKeyValid(0);
        return 0;
    }

    /**
     * 有没有登录
     */
    public boolean isLogin() {

        // Returns true when the caller must stop; while BqchBleApplication.isCss is set, the login
        // prompt is shown whatever the stored login state.
        if (BqchBleApplication.isCss) {
            changeVehicleDialog = new ChangeVehicleDialog(this, loginListener,
                    "使用此功能，请先进行用户登录！", "立即登录");
            changeVehicleDialog.show();

            return true;
        }

        if (!UserManager.getInstance().getIsLogin()) {
            Intent intent = new Intent();
            //如果账号 在其他地方登录dialog提示
            intent.putExtra("type", "10");
            intent.putExtra("msg", "您的账号在其他设备登录");
            // Because mContext is the application context, FLAG_ACTIVITY_NEW_TASK is needed to
            // start the MessageDialog activity from it.
            intent.setClass(mContext, MessageDialog.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;

        } else {

            return false;
        }

    }

    /**
     * 设置透明状态栏
     */
    protected void setTranslucentStatus() {
        // On API 21 and up the content is laid out behind a transparent status bar; on API 19 and
        // 20 only the translucent flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏的颜色，和你的app主题或者标题栏颜色设置一致就ok了
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // On API 23 and up this call replaces the whole visibility value, so the flags become
        // LIGHT_STATUS_BAR and LAYOUT_FULLSCREEN, and LAYOUT_STABLE set above is no longer
        // present.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }


    /**
     * 适配小米刘海屏：增加view的paddingTop,增加的值为状态栏高度
     */
    public void notchAdaptive2(Context context, ViewGroup rootView) {
        try {
            // android.os.SystemProperties is hidden, so getInt is reached by reflection;
            // ro.miui.notch defaults to 0, and only the value 1 adds padding.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method getInt = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            valueArgs[0] = "ro.miui.notch";
            valueArgs[1] = 0;
            int notch = (Integer) getInt.invoke(SystemProperties, valueArgs);
            if (1 == notch) {
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int statusHeight = context.getResources().getDimensionPixelSize(resourceId);

                    // This replaces all four paddings, leaving left, right and bottom at 0; any
                    // reflection failure is printed and leaves the view unchanged.
                    rootView.setPadding(0, statusHeight, 0, 0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹窗部分,检查输入的长度：isSame 为 true 时要求在 size 与 maxSize 之间，否则要求等于 size
     */
    public boolean judgeComponent(EditText editText, int size, int maxSize, boolean isSame) {
        // Bounds are inclusive and count UTF-16 chars. With size 6 and maxSize 12, lengths 6 to 12
        // pass; with isSame false, only length 6 passes and maxSize is ignored.
        if (isSame) {
            if (size <= editText.getText().toString().length() && editText.getText().toString().length() <= maxSize) {
                return true;
            } else {
                return false;
            }
        } else {
            if (size == editText.getText().toString().length()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same length rule as judgeComponent, applied to any TextView.
     */
    public boolean judgeComponentText(TextView editText, int size, int maxSize, boolean isSame) {

        if (isSame) {
            if (size <= editText.getText().toString().length() && editText.getText().toString().length() <= maxSize) {
                return true;
            } else {
                return false;
            }
        } else {
            if (size == editText.getText().toString().length()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isCarnumberNO(String carnumber) {
        if (TextUtils.isEmpty(carnumber)) {
            return false;
        } else {
            // The pattern needs 7 or 8 characters: a listed province character or an uppercase
            // letter, then an uppercase letter, then 5 or 6 uppercase letters or digits. For
            // example, AB12345 matches, while ab12345 and AB1234 do not.
            String carnuRegex = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][A-Z0-9]{5,6}$";
            return carnumber.matches(carnuRegex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentActivity is set before the listener is registered, so once events start arriving
        // the shake listener never sees it null.
        setCurrentActivity(this);
        // Registered here and removed in onPause, so an activity does not receive accelerometer
        // events while paused.
        if (sensorManager != null) {
            sensorManager.registerListener(
                    sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    protected void onDestroy() {
        // ButterKnife views are released before super.onDestroy; pending SENSOR_SHAKE messages are
        // removed at the end so none is handled after this activity is gone.
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        handler.removeCallbacksAndMessages(null);
    }

}
