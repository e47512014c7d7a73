/*
 * Settings screen that reads the user's stored preferences through UserManager, shows the login
 * and vehicle-control modes, and lets the user toggle two PIN-keeping switches, change modes, log
 * out, reset the Bluetooth key and cancel the account. Turning either switch on, or picking
 * gesture or fingerprint control, opens a bottom PIN dialog through showNumKey. The entered
 * four-digit PIN goes to VerifyPinImp, and verifyPinSuccess or verifyPinFailed applies or rolls
 * back the choice according to the shared clickTag set before the dialog opened. Logout and reset
 * share one confirm listener and the isResetBle flag. Account cancellation sends the login
 * password typed into an inner dialog to AccountCancellationImp, whose callback wipes stored
 * credentials and keys on success.
 */
package com.brirevio.bqchble.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.jpush.android.api.JPushInterface;

import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AccountCancellationImp;
import com.brirevio.bqchble.http.presenterimp.LogoutImp;
import com.brirevio.bqchble.http.presenterimp.VerifyPinImp;
import com.brirevio.bqchble.http.view.AccountCancellationInter;
import com.brirevio.bqchble.http.view.LogoutInter;
import com.brirevio.bqchble.http.view.VerifyPinInter;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.SoftKeyboardUtil;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;

/**
 * The three implemented interfaces are the callbacks the presenters built in initView and initData
 * report into: verifyPinSuccess and verifyPinFailed, logoutSuccese, and
 * AccountCancellationSuccess.
 */
public class SettingActivity extends BaseActivity implements AccountCancellationInter, VerifyPinInter, LogoutInter {

    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.switch_pin)
    Switch switch_pin;
    @BindView(R.id.switch_ble)
    Switch switch_ble;
    @BindView(R.id.tv_login_mode)
    TextView tv_login_mode;
    @BindView(R.id.bt_car_control_mode)
    RelativeLayout bt_car_control_mode;
    @BindView(R.id.tv_car_control_mode)
    TextView tv_car_control_mode;
    @BindView(R.id.bt_ble)
    RelativeLayout bt_ble;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.tv_value6)
    TextView tv_value6;
    @BindView(R.id.tv_value7)
    TextView tv_value7;
    @BindView(R.id.tv_value8)
    TextView tv_value8;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.bt_set_fence)
    RelativeLayout bt_set_fence;

    /**
     * Starts as the stored setting. verifyPinSuccess sets it true just before turning switch_pin
     * on, so the switch listener saves the verified setting instead of asking for the PIN again.
     */
    private boolean keepPin;
    /**
     * Plays the same role for switch_ble that keepPin plays for switch_pin, starting from the
     * stored value.
     */
    private boolean keepBlePin;

    /**
     * Created once in initView and reused for every cancellation attempt;
     * AccountCancellationSuccess empties and closes it after each response.
     */
    private InputPasswordDialog inputPasswordDialog;
    private VerifyPinImp verifyPinImp;
    private AccountCancellationImp accountCancellationImp;
    private LogoutImp logoutImp;
    private ChangeVehicleDialog changeVehicleDialog;
    /**
     * 1 when ControlChooseDialog was opened from the login-mode row, 2 from the car-control row;
     * controlListener reads it to decide which setting a choice changes.
     */
    private int flag;
    private ControlChooseDialog controlChooseDialog;
    /**
     * False for logout and true for reset, set when the confirm dialog is shown. The confirm
     * listener passes it to LogoutImp, and logoutSuccese uses it to choose between resetBle and
     * exitLogin.
     */
    private boolean isResetBle=false;
    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }


    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("设置");
        // The dialog's onCreate, which builds its views, runs only when it is first shown.
        inputPasswordDialog=new InputPasswordDialog(this);
        tv_car_control_mode.setTypeface(BqchBleApplication.typeface);
        tv_login_mode.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_version.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);
        tv_value6.setTypeface(BqchBleApplication.typeface);
        tv_value7.setTypeface(BqchBleApplication.typeface);
        tv_value8.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        tv_version.setText("版本号"+ MobileUtil.getVersion());
        PermissionUtil.requestPermissions(this);
        verifyPinImp=new VerifyPinImp(this,this);
        accountCancellationImp=new AccountCancellationImp(this,this);
        String loginWay = UserManager.getInstance().getLoginWay();
        String controlWay = UserManager.getInstance().getControlWay();
        // The stored state is applied before the listener is attached, so this initial setChecked
        // neither saves anything nor opens the PIN dialog.
        keepBlePin = UserManager.getInstance().getKeepBlePin();
        switch_ble.setChecked(keepBlePin);
        switch_ble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Recorded before any branch so the PIN dialog handlers and the verify callbacks
                // know this switch started the request.
                clickTag=3;
                // When isBoundCar is true the switch is forced off. The re-entered call sees the
                // same state and sets false again, which does not fire the listener, so nothing is
                // saved.
                if (isBoundCar())
                    switch_ble.setChecked(false);
                else {
                    if (!keepBlePin && b) {
                        // setChecked(false) fires this listener again with b false, which clears
                        // keepBlePin and saves false. The switch stays off until verifyPinSuccess
                        // turns it on once the PIN is verified.
                        switch_ble.setChecked(false);
                        showNumKey();
                    } else {
                        // Reached when the switch goes off, or on after verifyPinSuccess has set
                        // keepBlePin. Clearing the flag means the next attempt to turn it on asks
                        // for the PIN again.
                        keepBlePin = false;
                        UserManager.getInstance().saveKeepBlePin(b);
                    }
                }
            }
        });
        // Stored values "1", "2" and "3" select the password, gesture and fingerprint labels; any
        // other value leaves the layout's own text.
        if(!TextUtils.isEmpty(loginWay)){
            if(loginWay.equals("1")){
                tv_login_mode.setText("密码登录");
            }else if(loginWay.equals("2")){
                tv_login_mode.setText("手势控制");
            } else if(loginWay.equals("3")){
                tv_login_mode.setText("与手机指纹解锁方式一致");
            }
        }

        keepPin = UserManager.getInstance().getKeepPin();
        // Attached after setChecked for the same reason as switch_ble: restoring the saved state
        // must not trigger a save or a PIN prompt.
        switch_pin.setChecked(keepPin);
        switch_pin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Tag 4 marks the PIN switch for the dialog handlers and verify callbacks.
                clickTag=4;
                if (isBoundCar())
                    switch_pin.setChecked(false);
                else {
                    if (!keepPin && b) {
                        // Turn it off first, which re-enters and saves false. It is turned on
                        // only by verifyPinSuccess once the PIN is verified.
                        switch_pin.setChecked(false);
                        showNumKey();
                    } else {
                        keepPin = false;
                        UserManager.getInstance().saveKeepPin(b);
                    }
                }
            }
        });
        // Same "1"/"2"/"3" mapping as the login mode, here for the car-control labels.
        if(!TextUtils.isEmpty(controlWay)){
            if(controlWay.equals("1")){
                tv_car_control_mode.setText("操作码控制");
            }else if(controlWay.equals("2")){
                tv_car_control_mode.setText("手势控制");
            } else if(controlWay.equals("3")){
                tv_car_control_mode.setText("与手机指纹解锁方式一致");
            }
        }

        // With no stored VIN, the row that opens the Bluetooth-key reset dialog is hidden.
        if(UserManager.getInstance().getVehicleVin().isEmpty()){
            bt_set_fence.setVisibility(View.GONE);
        }

        // With a VIN and restriction 1, both the Bluetooth switch row and the control-mode row are
        // hidden.
        if(!UserManager.getInstance().getVehicleVin().isEmpty()&&UserManager.getInstance().getRestriction()==1){
            bt_ble.setVisibility(View.GONE);
            bt_car_control_mode.setVisibility(View.GONE);
        }else if(UserManager.getInstance().getTimeRestriction()==0){

        } else if(UserManager.getInstance().getRestriction()==1){

        }

        // Below API 23 isBiometricPromptEnable keeps its default false, and that value is what
        // ControlChooseDialog receives for its fingerprint option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(this);
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }

    }

    private BiometricPromptManager mManager;
    boolean isBiometricPromptEnable;
    @Override
    public void initData() {
        logoutImp=new LogoutImp(this,this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen clears the stored uuid.
        UserManager.getInstance().saveUuid("");
    }

    @OnClick({R.id.bt_back,R.id.bt_aboutWe,R.id.bt_login_mode,
            R.id.bt_car_control_mode,R.id.bt_cancel,R.id.bt_quit,R.id.bt_set_fence})
    public void onClick(View v){
        // NoDoubleClickUtils drops a repeated tap, so one press opens one dialog.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.bt_login_mode:
                flag=1;
                // Without a stored gesture password, the second option label is passed as an empty
                // string.
                if(TextUtils.isEmpty(UserManager.getInstance().getGesturePsd())){
                    controlChooseDialog=new ControlChooseDialog(this,"密码登录","","与手机指纹解锁方式一致",isBiometricPromptEnable,true,controlListener);
                }else {
                    controlChooseDialog=new ControlChooseDialog(this,"密码登录","手势控制","与手机指纹解锁方式一致",isBiometricPromptEnable,true,controlListener);
                }
                controlChooseDialog.show();
                break;
            case R.id.bt_car_control_mode:
                // A bound car stops here before flag is changed, so no dialog opens.
                if (isBoundCar())
                    return;
                flag=2;
                if(TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())){
                    controlChooseDialog=new ControlChooseDialog(this,"操作码控制","","与手机指纹解锁方式一致",isBiometricPromptEnable,true,controlListener);
                }else {
                    controlChooseDialog=new ControlChooseDialog(this,"操作码控制","手势控制","与手机指纹解锁方式一致",isBiometricPromptEnable,true,controlListener);
                }
                controlChooseDialog.show();
                break;
            case R.id.bt_back://返回
                finish();
                break;
            case R.id.bt_cancel://注销账号
                changeVehicleDialog=new ChangeVehicleDialog(this,listener2,"注销账号","确认注销","注销后账号将不可恢复，该账号下的个人信息和历史数据都将无法找回，确认注销账号吗？","暂不注销");
                changeVehicleDialog.show();
                break;
            case R.id.bt_quit://退出登录
                String msg1;
                // Because && binds tighter than ||, the first test reads (engine not 1 and all
                // doors closed and (any window open or lock digits 4 to 7 not "0000")) or (sunroof
                // not 1 and a report time exists). For example, engine 0, doors "00000000",
                // windows all zero and lock digits "0001" give the first warning. windowStatus
                // must be non-null and doorLockStatus at least eight characters long when this
                // runs.
                if(!TextUtils.isEmpty(CodeConfig.SelectedAddresse)&&CodeConfig.doorOpenStatus!=null){
                    if(CodeConfig.engineStatus != 1&&CodeConfig.doorOpenStatus.equals("00000000")&&(!CodeConfig.windowStatus.equals("0000000000000000")||
                            !CodeConfig.doorLockStatus.substring(4,8).equals("0000"))||
                            CodeConfig.sunroofStatus!=1&&!StringUtil.isEmpty(CodeConfig.reportTimeVehicleStatus)){
                        msg1="门锁、车窗或天窗未关闭，建议返回车前关闭后再退出";
                    }else if(CodeConfig.engineStatus != 1&&!CodeConfig.doorOpenStatus.equals("00000000")){
                        msg1="车门或者尾门未关，建议返回车前关闭后再退出";
                    } else {
                        msg1="确认退出当前账号吗？";
                    }
                }else {
                    msg1="确认退出当前账号吗？";
                }
                changeVehicleDialog=new ChangeVehicleDialog(this,listener,"温馨提示","确认",msg1,"取消");
                changeVehicleDialog.show();
                // Set after show; this still works because the flag is only read when the user
                // taps inside the dialog.
                isResetBle=false;
                break;
            case R.id.bt_set_fence:
                if (isBoundCar())
                    return;
                // Reset reuses the logout listener; only isResetBle, set below, tells the two
                // apart.
                changeVehicleDialog=new ChangeVehicleDialog(this,listener,"温馨提示","重置","当您的手机无法连接车辆时，可以尝试重置蓝牙钥匙。重置后将需要重新登录账号，请确保手机的无线网络连接正常。确认重置吗？","取消");
                changeVehicleDialog.show();
                isResetBle=true;
                break;
            case R.id.bt_aboutWe:
                startActivity(new Intent(mContext,AboutWeActivity.class));
                break;
        }
    }


    /**
     * Confirming account cancellation only opens the password dialog. No request is made until a
     * valid password is entered there.
     */
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    inputPasswordDialog.show();
                    break;
            }
        }
    };


    /**
     * Shared by the logout and reset confirm dialogs.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_cancel:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    // Offline, both logout and reset clear login state locally without a server
                    // call. They remove the JPush alias, clear the saved user, password and login
                    // flags, zero the PIN error count and Bluetooth status, close all activities,
                    // open LoginActivity and broadcast a refresh to the first page.
                    if(!NetworkUtil.isNetworkConnected(SettingActivity.this)){
                        JPushInterface.deleteAlias(SettingActivity.this, 1);
                        UserManager.getInstance().saveAutokLogin(false);
                        CodeConfig.latitude = "0";
                        UserManager.getInstance().savePassword("");
                        UserManager.getInstance().saveUser("");
                        UserManager.getInstance().saveIsLogin(false);
                        UserManager.getInstance().saveRememberPasd(false);
                        CodeConfig.PinErrorNum = 0;
                        CodeConfig.BleStatus = 0;
                        AcUtils.exitAllActivity2();
                        startActivity(new Intent(mContext, LoginActivity.class));
                        LocalBroadcastManager.getInstance(SettingActivity.this)
                                .sendBroadcast(new Intent("action.refresh.first.page"));
                    }else {
                        // Online, the server decides, and logoutSuccese finishes the work.
                        logoutImp.logout(isResetBle);
                    }
                    break;
            }
        }
    };



    @Override
    public void logoutSuccese(BaseBean data, BaseResponse response) {
        if(data!=null){
            if(data.respCode==CodeConfig.SUCCESE){
                // A reset clears Bluetooth key state through resetBle, while a plain logout calls
                // exitLogin with true.
                if (isResetBle)
                    LoginSateUtil.resetBle(mContext);
                else
                    LoginSateUtil.exitLogin(mContext,true);
                AcUtils.exitAllActivity2();
                startActivity(new Intent(mContext,LoginActivity.class));
                finish();
            }
        }
    }



    /**
     * Field of the dialog built most recently; the number keyboard writes into it and it reports
     * completion.
     */
    private SecurityPasswordEditText mSecuriEt;
    /**
     * Kept between the submit and verifyPinSuccess, which stores it as the saved PIN.
     */
    private String pin;
    /**
     * Builds a fresh bottom dialog on each call. Closing it or tapping forget rolls back only the
     * switch that clickTag names, tag 3 or 4. Tags 1 and 2 need no rollback because the control
     * mode is saved only after verification.
     */
    public void showNumKey() {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin,
                getSupportFragmentManager(),
                new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clickTag==4) {
                                    keepPin = false;
                                    switch_pin.setChecked(false);
                                }
                                if (clickTag==3) {
                                    keepBlePin = false;
                                    switch_ble.setChecked(false);
                                }
                                dialog.dismiss();
                            }
                        });
                        mSecuriEt = holder.getView(R.id.dialog_pin_et);
                        mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                            @Override
                            public void onNumCompleted(String text) {
                                // The dialog closes on completion whatever was typed. Only exactly
                                // four characters are sent; any other length closes it with no
                                // request, leaving the switch off as the listener set it.
                                dialog.dismiss();
                                if (text.length() == 4) {
                                    pin = text;
                                    verifyPinImp.requestParams(pin);
                                }
                            }
                        });
                        TextView bt_forgetPasd=holder.getView(R.id.bt_forgetPasd);
                        TextView bt_controlWay=holder.getView(R.id.bt_controlWay);
                        TextView tv_name=holder.getView(R.id.tv_name);
                        TextView v_line=holder.getView(R.id.v_line);
                        // The title asks for the operation code. The forget link is shown, while
                        // the control-way link and divider are hidden.
                        tv_name.setText("请输入操作码");
                        bt_forgetPasd.setVisibility(View.VISIBLE);
                        bt_controlWay.setVisibility(View.GONE);
                        v_line.setVisibility(View.GONE);
                        bt_forgetPasd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rolls back the pending switch before leaving for
                                // ResetPinActivity, so no switch stays on without a verified PIN.
                                dialog.dismiss();
                                if (clickTag==4) {
                                    keepPin = false;
                                    switch_pin.setChecked(false);
                                }
                                if (clickTag==3) {
                                    keepBlePin = false;
                                    switch_ble.setChecked(false);
                                }
                                startActivity(new Intent(SettingActivity.this, ResetPinActivity.class));
                            }
                        });


                        final NumberKeyboardView keyboardView = holder.getView(R.id.view_keyboard);
                        keyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                            @Override
                            public void onNumberReturn(String number) {

                                // Each keyboard digit is appended to the field and delete removes
                                // the last one; the field itself fires onNumCompleted.
                                mSecuriEt.setAddPassWord("" + number);
                            }

                            @Override
                            public void onNumberDelete() {
                                mSecuriEt.deleteLastPassword();

                            }
                        });
                    }
                });
    }

    /**
     * 1 is gesture control and 2 is fingerprint control, both set in controlListener; 3 is the
     * Bluetooth switch and 4 is the PIN switch. It keeps its last value until the next tap sets
     * it.
     */
    private int clickTag ;
    @Override
    public void verifyPinSuccess(BaseBean data, BaseResponse response) {
        if(data!=null&&data.respCode==CodeConfig.SUCCESE){
            UserManager.getInstance().savePin(pin);
            // setChecked(true) fires the switch listener with b true and the flag set just
            // before it, which resets the flag and saves true. The explicit save follows as well.
            // Returning here skips the PinErrorNum reset.
            if(clickTag==3){
                keepBlePin = true;
                switch_ble.setChecked(true);
                UserManager.getInstance().saveKeepBlePin(true);
                return;
            }else if(clickTag==4){
                keepPin = true;
                switch_pin.setChecked(true);
                UserManager.getInstance().saveKeepPin(true);
                return;
            }else if(clickTag==1){
                tv_car_control_mode.setText("手势控制");
                UserManager.getInstance().saveControlWay("2");
            }else {
                tv_car_control_mode.setText("与手机指纹解锁方式一致");
                UserManager.getInstance().saveControlWay("3");
            }
            CodeConfig.PinErrorNum=0;
        }else {
            // Any unsuccessful or null response turns off the pending switch and clears its flag
            // first.
            if (clickTag==4) {
                keepPin = false;
                switch_pin.setChecked(false);
            }
            if (clickTag==3) {
                keepBlePin = false;
                switch_ble.setChecked(false);
            }
            if(data==null){
                return;
            }
            // 11043 goes to CheckPinErrorNumForAct. 11005 counts a wrong PIN through
            // OpUtils.pinErrorNum and shows "wrong operation code" when that returns false. Any
            // other code resets the error count and shows a generic failure.
            if(data.respCode == 11043){
                CheckPinErrorNumForAct();
            }else if(data.respCode==11005){
                if(OpUtils.pinErrorNum(this,true)){

                }else {
                    ToastUtils.show("操作码错误");
                }
            }else {
                CodeConfig.PinErrorNum=0;
                ToastUtils.show("操作失败");
            }
        }
    }

    @Override
    public void verifyPinFailed(BaseResponse response, Exception e) {
        if (clickTag==4) {
            keepPin = false;
            switch_pin.setChecked(false);
        }
        if (clickTag==3) {
            keepBlePin = false;
            switch_ble.setChecked(false);
        }
    }

    /**
     * The first option, password login or operation-code control, is applied at once without a
     * PIN. The second and third apply at once for login mode, but for car control they first set
     * clickTag and wait for PIN verification. tv_control does not touch clickTag.
     */
    private View.OnClickListener controlListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           switch (view.getId()){
               case R.id.tv_control:
                   if(controlChooseDialog!=null)
                       controlChooseDialog.dismiss();
                   if(flag==1){
                       tv_login_mode.setText("密码登录");
                       UserManager.getInstance().saveLoginWay("1");
                   }else {
                       tv_car_control_mode.setText("操作码控制");
                       UserManager.getInstance().saveControlWay("1");
                   }
                   break;
               case R.id.tv_control2:
                   clickTag=1;
                   if(controlChooseDialog!=null)
                       controlChooseDialog.dismiss();
                   if(flag==1){
                       tv_login_mode.setText("手势控制");
                       UserManager.getInstance().saveLoginWay("2");
                   }else {
                       showNumKey();
                   }
                   break;
               case R.id.tv_control3:
                   clickTag=2;
                   if(controlChooseDialog!=null)
                       controlChooseDialog.dismiss();
                   if(flag==1){
                       UserManager.getInstance().saveLoginWay("3");
                       tv_login_mode.setText("与手机指纹解锁方式一致");
                   }else {
                       showNumKey();
                   }
                   break;
               case R.id.tv_cancel:
                   if(controlChooseDialog!=null)
                       controlChooseDialog.dismiss();
                   break;
           }
        }
    };

    /**
     * Inner, non-static class so it can call the activity's accountCancellationImp. Its views
     * exist only after the first show, which is why clearPassword checks tv_msg for null.
     */
    public class InputPasswordDialog extends Dialog {

        private TextView tv_title;
        private EditText tv_msg;
        private TextView tv_affirm;
        private TextView tv_cancel;
        private Context mContext;

        public void clearPassword() {
            if(tv_msg!=null){
                tv_msg.setText("");
            }
        }

        public InputPasswordDialog(Context context) {
            super(context);
            this.mContext=context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_input_password);

            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            // The width is 70% of the screen width; for example, 1080 px gives 756.
            params.width = (int) (BqchBleApplication.getScreenWidth() * 0.7);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            tv_title = findViewById(R.id.tv_title);
            tv_msg = findViewById(R.id.tv_msg);

            tv_affirm = findViewById(R.id.tv_affirm);
            tv_cancel = findViewById(R.id.tv_cancel);
            findViewById(R.id.img_icon).setVisibility(View.GONE);

            tv_title.setTypeface(BqchBleApplication.typeface);
            tv_msg.setTypeface(BqchBleApplication.typeface);
            tv_affirm.setTypeface(BqchBleApplication.typeface);
            tv_cancel.setTypeface(BqchBleApplication.typeface);
            // Touching outside does not close it; only the cancel button or a cancellation
            // response does.
            this.setCanceledOnTouchOutside(false);
            tv_msg.clearFocus();
            tv_affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftKeyboardUtil.hideSoftKeyboard(tv_msg);
                    // Checks run in order: empty, shorter than six, containing a space, then
                    // MobileUtil.isLetterDigit. The first that fails shows a toast. A valid
                    // password is sent only when a network is connected.
                    if (tv_msg.getText().toString().equals("")) {
                        ToastUtils.show("请输入登录密码");
                    } else if (tv_msg.getText().toString().length() < 6) {
                        ToastUtils.show("输入的登录密码错误");
                    } else if (tv_msg.getText().toString().contains(" ")) {
                        ToastUtils.show("输入的登录密码错误");
                    }else if(!MobileUtil.isLetterDigit(tv_msg.getText().toString())){
                        ToastUtils.show("输入的登录密码错误");
                    }else {
                        if(!NetworkUtil.isNetworkConnected(SettingActivity.this)){
                            ToastUtils.show("网络连接失败，请检查网络");
                        }else {
                            accountCancellationImp.requestParams(tv_msg.getText().toString());
                        }
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is cleared on cancel so the next opening starts empty.
                    tv_msg.setText("");
                    tv_msg.clearFocus();
                    dismiss();
                }
            });
        }
    }

    @Override
    public void AccountCancellationSuccess(BaseBean data, BaseResponse response) {
        if(inputPasswordDialog!=null){
            inputPasswordDialog.clearPassword();
            if(inputPasswordDialog.isShowing())
                inputPasswordDialog.dismiss();
        }
        if(data!=null){
            if(data.respCode==CodeConfig.SUCCESE){
                UserManager.getInstance().saveCertReqIsFirst("");
                JPushInterface.deleteAlias(SettingActivity.this, 1);
                CodeConfig.reportTimeVehicleStatus="";
                UserManager.getInstance().saveAutokLogin(false);
                UserManager.getInstance().saveAppRsaPrivateKey("");
                UserManager.getInstance().saveAppRsaPublicKey("");
                UserManager.getInstance().saveGesturePsd("");
                UserManager.getInstance().saveGesturePinPsd("");
                UserManager.getInstance().saveLoginWay("1");
                UserManager.getInstance().saveControlWay("1");
                UserManager.getInstance().saveKeepPin(false);
                UserManager.getInstance().saveKeepBlePin(false);
                CodeConfig.latitude = "0";
                UserManager.getInstance().savePassword("");
                UserManager.getInstance().saveUser("");
                UserManager.getInstance().saveRememberPasd(false);
                UserManager.getInstance().saveIsLogin(false);
                CodeConfig.PinErrorNum = 0;
                CodeConfig.BleStatus = 0;
                AcUtils.exitAllActivity2();
                startActivity(new Intent(mContext,LoginActivity.class));
                LocalBroadcastManager.getInstance(SettingActivity.this)
                        .sendBroadcast(new Intent("action.refresh.first.page"));
            }else if(data.respCode==20113){
                ToastUtils.show("账号注销失败，请先解绑车辆");
            }else if(data.respCode==6007){
                ToastUtils.show("账号注销失败，请先归还分享中的蓝牙钥匙");
            }else if(data.respCode==CodeConfig.PASD_ERROR){
                ToastUtils.show("登录密码错误");
            }else {
                ToastUtils.show("操作失败");
            }

        }
    }


}
