/*
 * Provides the base for the map screens. onCreate checks location permission, fixes portrait
 * orientation and pan-on-keyboard, makes the status bar transparent with light icons, then sets
 * the subclass layout and binds it. It then calls initView(Bundle), initView() and initData in
 * that order. mContext is the application context, not the activity.
 */
package com.brirevio.bqchble.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brirevio.bqchble.dialog.MessageDialog;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.UtilsStyle;
import com.brirevio.bqchble.util.sp.UserManager;

import java.lang.reflect.Method;

public abstract class BaseMapActivity extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set, so the permission check happens before any map view is
        // created.
        PermissionUtil.locationPermissionIsOpen(BaseMapActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTranslucentStatus();
        UtilsStyle.statusBarLightMode(this);
        mContext = BqchBleApplication.mContext;
        // ButterKnife.bind must follow setContentView, or there are no views to bind.
        setContentView(setContentView());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initView();
        initData();

    }

    public abstract int setContentView();

    public abstract void initView();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    /**
     * True when the user is not logged in, after starting MessageDialog with the same type "10"
     * notice that BaseFragment uses.
     */
    public boolean isLogin(){
        if (!UserManager.getInstance().getIsLogin()) {
            Intent intent = new Intent();
            intent.putExtra("type", "10");
            intent.putExtra("msg", "您的账号在其他设备登录");
            intent.setClass(mContext, MessageDialog.class);
            // Required because mContext is the application context, and starting an activity from
            // a non-activity context needs NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * On API 21+ content is laid out under a fully transparent status bar.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect. On API
     * 19–20 the older translucent flag is used instead, and below 19 nothing changes.
     */
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0x00000000);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Same reflective status-bar padding as in BaseFragment: only a property value of 1 pads the
     * root view, and failures leave it untouched.
     */
    public void notchAdaptive2(Context context, final ViewGroup mRootview) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("getInt", String.class, int.class);
            int hasNotc = (int) getMethod.invoke(clazz, "ro.miui.notch", 0);
            if (hasNotc == 1) {
                //获取获取状态栏高度的资源id
                int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int statusBarHeidht = context.getResources().getDimensionPixelSize(resourceId);
                    mRootview.setPadding(0, statusBarHeidht, 0, 0);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
