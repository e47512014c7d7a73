/*
 * Provides the shared base for the app's fragments: it inflates and binds the subclass layout,
 * then runs its initView and initData hooks. It also offers guard checks that a subclass calls
 * before a protected action: login state, operation-code (PIN) presence, bound vehicle and key
 * validity. Each guard returns true when the caller should stop, and it shows a prompt explaining
 * why. All prompts share the changeVehicleDialog field, and the click listeners below dismiss
 * whichever dialog is current. CheckBleKeyTimeOut must run before isBoundCar can see up-to-date
 * key state, which is why it ends by calling it.
 */
package com.brirevio.bqchble.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.brirevio.bqchble.ui.SetPinActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseFragment extends Fragment {

    private Unbinder bind;
    public Context mContext;
    /**
     * Holds the most recently shown prompt; each guard replaces it, so only the latest dialog is
     * reachable for dismissal.
     */
    ChangeVehicleDialog changeVehicleDialog;
    public final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView and initData so subclasses can already use the host activity as a
        // context there.
        mContext = getActivity();
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against the container.
        View rootView = inflater.inflate(setView(), null);
        // Views must be bound before initView runs; the returned Unbinder is released in
        // onDestroy.
        bind = ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    public abstract void initView();

    public abstract int setView();

    public abstract void initData();

    /**
     * Returns true when the caller must stop. The flag checked first wins: when it is set, a login
     * prompt is shown even if the user is logged in. Otherwise a logged-out user gets the
     * MessageDialog screen, and false is returned only when that flag is off and the user is
     * logged in.
     */
    public boolean isCssPattern() {
        if (BqchBleApplication.isCss) {
            changeVehicleDialog = new ChangeVehicleDialog(getActivity(), logoutListener, "使用此功能，请先进行用户登录！", "立即登录");
            changeVehicleDialog.show();
            return true;
        } else if (!UserManager.getInstance().getIsLogin()) {
            Intent intent = new Intent();
            // Type "10" with the message tells MessageDialog that the session was taken over by
            // another device.
            intent.putExtra("type", "10");
            intent.putExtra("msg", "您的账号在其他设备登录");
            intent.setClass(mContext, MessageDialog.class);
            // NEW_TASK lets the screen start through a plain Context reference.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

            return true;
        }else {
            return false;
        }
    }

    /**
     * True when the stored PIN is null or empty, in which case a prompt leads to SetPinActivity.
     */
    public boolean isSetPin() {
        boolean isNull=TextUtils.isEmpty(UserManager.getInstance().getPin());
        if (isNull) {
            changeVehicleDialog = new ChangeVehicleDialog(getActivity(), setPinListener, "使用此功能，请先设置操作码！", "设置");
            changeVehicleDialog.show();
        }
        return isNull;
    }
    /**
     * Returns true and prompts when no vehicle is usable. The branches are tried in order: an
     * already visible bind prompt, no VIN, then key state 1, which CheckBleKeyTimeOut writes when
     * the usage window has not started yet. An expired key (state 2) has had its VIN cleared, so
     * it falls into the no-VIN branch instead.
     */
    public boolean isBoundCar() {
        String vehicleVin = UserManager.getInstance().getVehicleVin();

        // If the bind prompt is already on screen, return without creating a second, stacked
        // dialog.
        if (changeVehicleDialog != null && changeVehicleDialog.isShowing()
                && TextUtils.equals(changeVehicleDialog.getSureMsg(), "绑定车辆")) {
            return true;
        } else if (TextUtils.isEmpty(vehicleVin)) {
            changeVehicleDialog = new ChangeVehicleDialog(getActivity(), captureListener, "如果您是车主，请先绑定车辆；如果不是，请让车主先分享蓝牙钥匙给您", "绑定车辆");
            changeVehicleDialog.show();
            return true;
        } else if(UserManager.getInstance().getBleKeyValid()==1){
            ChangeVehicleDialog2.create("您的钥匙未生效,无法使用此功能");
            return true;
        }
        return false;
    }

    /**
     * Affirm opens the PIN reset screen; both buttons dismiss the current dialog.
     */
    private View.OnClickListener resetPinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, ResetPinActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;

                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * Affirm opens the code scanner used to bind a vehicle.
     */
    private View.OnClickListener captureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, CaptureActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;

                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }

        }
    };

    private View.OnClickListener setPinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, SetPinActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;

                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * After opening the login screen, the other activities are closed through AcUtils so that back
     * navigation cannot return to screens that needed a login.
     */
    private View.OnClickListener logoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
                    startActivity(new Intent(BqchBleApplication.mContext, LoginActivity.class));
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    AcUtils.exitAllActivity2();
                    break;

                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }

        }
    };

    /**
     * Recomputes the stored key validity from the time restriction, then returns isBoundCar().
     * Mode 1 checks only the end time; mode 2 checks a start to end window; any other mode counts
     * as unrestricted (state 0). States written are 0 valid, 1 not yet started and 2 expired.
     */
    public boolean CheckBleKeyTimeOut() {
        int TimeRestriction=UserManager.getInstance().getTimeRestriction();

        if (TimeRestriction == 1) {
            // The end time gets 59 000 ms of grace: with an end of 12:00:00.000, the key stays
            // valid until 12:00:59.000.
            long disUseEnd = UserManager.getInstance().getUsageEndTime()+59000;

            long CurrentTime = new Date().getTime();

            // On expiry the open BLE link is dropped, and the VIN and BLE address are cleared, so
            // isBoundCar then takes its no-VIN branch.
            if (CurrentTime > disUseEnd) {
                if(!TextUtils.isEmpty(CodeConfig.SelectedAddresse)){
                    LogUtil.e("TAG","触发蓝牙断开==有效期已过");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                }

                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");
                UserManager.getInstance().saveBleAddress("");
            } else {
                UserManager.getInstance().saveBleKeyValid(0);
            }
        } else if(TimeRestriction == 2){
            long disUseStart = UserManager.getInstance().getUsageStartTime();
            long disUseEnd = UserManager.getInstance().getUsageEndTime()+59000;
            long CurrentTime = new Date().getTime();

            // In windowed mode expiry clears only the VIN, not the BLE address, and no disconnect
            // is issued.
            if (CurrentTime > disUseEnd) {
                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");
            } else if(CurrentTime < disUseStart){
                UserManager.getInstance().saveBleKeyValid(1);
            }else{
                UserManager.getInstance().saveBleKeyValid(0);
            }
        } else {
            UserManager.getInstance().saveBleKeyValid(0);
        }

        return isBoundCar();
    }

    /**
     * Shows the lockout prompt after too many wrong operation-code entries; affirm leads to
     * ResetPinActivity.
     */
    public void CheckPinErrorNumForAct() {
        changeVehicleDialog = new ChangeVehicleDialog(getActivity(), resetPinListener, "温馨提示", "重置", "操作码输入错误次数太多，已被禁用。请重置操作码后继续使用。", "取消");
        changeVehicleDialog.show();
    }
    /**
     * Applies the same state updates as CheckBleKeyTimeOut but shows no dialog and returns
     * nothing, for callers that only need the stored state refreshed.
     */
    public void CheckBleKeyTimeOut2() {
        int TimeRestriction=UserManager.getInstance().getTimeRestriction();

        if (TimeRestriction == 1) {
            long disUseEnd = UserManager.getInstance().getUsageEndTime()+59000;

            long CurrentTime = new Date().getTime();

            if (CurrentTime > disUseEnd) {
                if(!TextUtils.isEmpty(CodeConfig.SelectedAddresse)){
                    LogUtil.e("TAG","触发蓝牙断开==有效期已过");
                    LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                }

                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");
                UserManager.getInstance().saveBleAddress("");
            } else {
                UserManager.getInstance().saveBleKeyValid(0);
            }
        } else if(TimeRestriction == 2){
            long disUseStart = UserManager.getInstance().getUsageStartTime();
            long disUseEnd = UserManager.getInstance().getUsageEndTime()+59000;
            long CurrentTime = new Date().getTime();

            if (CurrentTime > disUseEnd) {
                UserManager.getInstance().saveBleKeyValid(2);
                UserManager.getInstance().saveVehicleVin("");
            } else if(CurrentTime < disUseStart){
                UserManager.getInstance().saveBleKeyValid(1);
            }else{
                UserManager.getInstance().saveBleKeyValid(0);
            }
        } else {
            UserManager.getInstance().saveBleKeyValid(0);
        }
    }



    /**
     * Reads an integer system property through reflection on the hidden SystemProperties class,
     * with a default of 0. Only a value of 1 pads the root view's top by the status bar height.
     * Any reflection failure is caught, and the padding is left unchanged.
     */
    public void notchAdaptive2(Context context, final ViewGroup mRootview) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver passed to invoke is ignored.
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
    public void onDestroy() {
        // Null when onCreateView never ran, for example when a subclass overrides it without
        // calling super.
        if (bind != null)
            bind.unbind();

        super.onDestroy();
    }
}
