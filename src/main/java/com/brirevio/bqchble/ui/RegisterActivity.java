/*
 * Runs the registration screen, where the user enters a phone number, requests a verification
 * code, sets a password and accepts the agreement before the account is created. initData creates
 * the presenters and attaches the activity as a text watcher. afterTextChanged and the checkbox
 * listener keep the register button enabled only while all three inputs pass judgeComponent and
 * the box is ticked. A successful code request in verifyCodeSuccese starts a one-second countdown
 * driven by the shared handler and runnable, and register validates the inputs before calling the
 * register presenter. registerSucceese either stores the returned session through UserManager and
 * closes the screen, or shows a toast or a dialog; each dialog case also changes the specificCode
 * sent with later requests.
 */
package com.brirevio.bqchble.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.RegisterImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.RegisterInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 功能:注册页面
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, RegisterInter, VerifyCodeInter {
    ImageButton bt_back;
    TextView tv_privacy;
    TextView tv_user_agreement;
    EditText et_phoneNum;
    ImageView img_phoneNum;
    EditText et_verifyCode;
    ImageView img_verify;
    EditText et_pasd;
    ImageView img_pasd;
    EditText et_confirm_pasd;
    ImageView img_show_psd;
    LinearLayout bt_getVerifyCode;
    LinearLayout bt_regist;
    TextView tv_verifyCode;
    TextView tv_regist;
    CheckBox cb_privacy;
    TextView tv_agreement;
    RelativeLayout layout_verify;
    /**
     * Seconds left in the verification-code countdown. The value 60 means no countdown has run
     * yet, and register uses that to refuse registration before a code was requested; each
     * successful code request resets it to 60.
     */
    private int count = 60;
    private RegisterImp registerImp;
    private VerifyCodeImp verifyCodeImp;
    private String phoneNum;
    /**
     * Holds the respCode of the last successful code request. register sends the typed code only
     * when this equals CodeConfig.SUCCESE, and otherwise sends an empty code.
     */
    private int respCode = 1;
    private String password;
    /**
     * Sent with both getVerifyCode and register; registerSucceese replaces it depending on the
     * server status.
     */
    private String specificCode = "995";
    /**
     * True while the password field uses the visible-password input type, which initData sets as
     * the starting state; each img_show_psd click flips it.
     */
    private boolean isShow = true;
    /**
     * Copy of the agreement checkbox state, so afterTextChanged can include it in the enable test.
     */
    private boolean isCheckedBox = false;

    @Override
    public void initView() {

        //申请权限
        PermissionUtil.requestPermissions(this);
        tv_agreement.setTypeface(BqchBleApplication.typeface);
        tv_privacy.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_verifyCode.setTypeface(BqchBleApplication.typeface);
        et_confirm_pasd.setTypeface(BqchBleApplication.typeface);
        et_pasd.setTypeface(BqchBleApplication.typeface);
        et_phoneNum.setTypeface(BqchBleApplication.typeface);
        et_verifyCode.setTypeface(BqchBleApplication.typeface);

        // Checking the box enables the button only if the three fields already pass, and
        // unchecking always disables it, so the button ends up in the same state as
        // afterTextChanged's rule whichever input changes last.
        cb_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckedBox = isChecked;
                if (isChecked) {
                    if (judgeComponent(et_phoneNum, 11, 0, false) && judgeComponent(et_verifyCode, 4, 0, false) && judgeComponent(et_pasd, 6, 12, true)) {
                        bt_regist.setClickable(true);
                        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
                        bt_regist.setBackgroundResource(R.drawable.select_change_bg);
                    }
                } else {
                    bt_regist.setClickable(false);
                    tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
                    bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
                }
            }
        });
    }


    @Override
    public void initData() {
        img_show_psd.setBackgroundResource(R.mipmap.register_icon_display);
        // The password starts out visible, which matches isShow being true and the display icon.
        et_pasd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        registerImp = new RegisterImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
        et_phoneNum.addTextChangedListener(this);
        et_verifyCode.addTextChangedListener(this);
        et_pasd.addTextChangedListener(this);
        // Register stays disabled, with its text at alpha 125, until afterTextChanged or the
        // checkbox enables it.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored uuid each time the screen comes back to the foreground.
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    public void onClick(View view) {
        // Repeated quick clicks are dropped before any branch runs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getVerifyCode:
                phoneNum = et_phoneNum.getText().toString().trim();
                if (phoneNum != null) {
                    if (phoneNum.isEmpty()) {
                        ToastUtils.show(this, "请输入正确的手机号码");
                        return;
                    } else if (MobileUtil.isMobile(phoneNum) && phoneNum.length() >= 11) {
                        verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                    } else {
                        ToastUtils.show(this, "请输入正确的手机号码");
                        return;
                    }
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }
                break;
            case R.id.bt_regist:
                register();
                break;
            case R.id.img_show_psd:
                // The cursor position is read before the input type changes and put back
                // afterwards, so the caret stays where the user left it.
                int index = et_pasd.getSelectionStart();
                if (!isShow) {
                    isShow = true;
                    img_show_psd.setBackgroundResource(R.mipmap.register_icon_display);
                    et_pasd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    isShow = false;
                    img_show_psd.setBackgroundResource(R.mipmap.registe_icon_nodisplay);
                    et_pasd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                et_pasd.setSelection(index);
                break;
            case R.id.tv_privacy:
                PrivacyActivity.start(RegisterActivity.this, PrivacyActivity.TYPE_PRIVACY);
                break;
            case R.id.tv_user_agreement:
                PrivacyActivity.start(RegisterActivity.this, PrivacyActivity.TYPE_USER);
                break;
        }
    }


    /**
     * Together with runnable, drives the countdown: each run shows the remaining seconds and posts
     * itself again one second later until count reaches 0.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop if the bound text view has been cleared.
            if (tv_verifyCode==null) {
                return;
            }
            tv_verifyCode.setText(count + "s后重试");
            // Example: a success sets count to 60 and posts at once, so the first run shows "60s"
            // and drops count to 59. Run k shows 61 minus k, so the 61st run, about 60 seconds in,
            // sees 0, shows the retry text and makes the request button clickable again.
            if (count <= 0) {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FFC40304));
                tv_verifyCode.setText("重新获取");
                bt_getVerifyCode.setClickable(true);
                handler.removeCallbacks(runnable);
            } else {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FF666666));
                count--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping pending posts keeps the countdown from touching views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);//注销线程
        super.onDestroy();
    }

    @Override
    public void verifyCodeSuccese(VerifyCodeBean info, BaseResponse response) {
        if (info != null) {  //获取验证码回调

            // Only a success response disables the request button and starts the countdown; any
            // other code, or a null bean, shows a failure toast.
            if (info.respCode == CodeConfig.SUCCESE) {
                respCode = info.respCode;
                count = 60;
                bt_getVerifyCode.setClickable(false);
                handler.post(runnable);
            } else {
                ToastUtils.show("获取验证码失败");
            }
        } else {
            ToastUtils.show("获取验证码失败");
        }
    }
    private ChangeVehicleDialog2 dialog;
    /**
     * Shared by every dialog shown from registerSucceese; the confirm button only dismisses the
     * current dialog.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            if (v.getId() == R.id.tv_affirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    };

    @Override
    public void registerSucceese(LoginBean bean, BaseResponse response) {//注册回调
        if (bean != null) {
            int statusCode = bean.respCode;
            // Statuses that need extra verification pick a new specificCode and show the same
            // prompt dialog, while credential and code errors only show a toast.
            if (statusCode == CodeConfig.PASD_ERROR_THRICE) {
                specificCode = "997";
                dialog = new ChangeVehicleDialog2(this, listener, "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                dialog.show();
            } else if (statusCode == CodeConfig.ACCOUNT_NOTHING) {
                ToastUtils.show( "账号或密码错误");
            } else if (statusCode == CodeConfig.ACCOUNT_PASD_ERROR) {
                ToastUtils.show("账号或密码错误");
            } else if (statusCode == CodeConfig.VERIFYCODE_ERROR) {
                ToastUtils.show("验证码错误");
            } else if (statusCode == CodeConfig.DEVICE_ID_ERROR) {
                specificCode = "999";
                dialog = new ChangeVehicleDialog2(this, listener, "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                dialog.show();
            } else if (statusCode == CodeConfig.LOGIN_TIMEOUT) {
                specificCode = "996";
                dialog = new ChangeVehicleDialog2(this, listener, "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                dialog.show();
            } else if (statusCode == CodeConfig.PASD_ERROR) {
                ToastUtils.show( "登录密码错误");
            } else if (statusCode == CodeConfig.VERIFYCODE_TIMEOUT) {
                ToastUtils.show( "验证码超时，请重新获取");
            } else if (statusCode == 11030) {
                specificCode = "0";
                dialog = new ChangeVehicleDialog2(this, listener, "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                dialog.show();
            } else if (CodeConfig.SERVICE_ERROR == statusCode) {
                //连接服务器失败
                ToastUtils.show("网络连接失败，请稍候再试");
            } else if (statusCode == CodeConfig.SUCCESE) {

                // On success, the password (as both current and old), the phone number, token and
                // account ids are persisted and the login data is cached. An empty VIN is saved
                // when no vehicle info comes back, and then the screen closes.
                UserManager.getInstance().savePassword(password);
                UserManager.getInstance().saveOldPassword(password);
                UserManager.getInstance().saveUser(phoneNum);
                if (bean.data.vehicleInfo != null) {
                    UserManager.getInstance().saveVehicleVin(bean.data.vehicleInfo.vin);
                } else {
                    UserManager.getInstance().saveVehicleVin("");
                }
                UserManager.getInstance().saveToken(bean.data.token);
                UserManager.getInstance().saveAid(bean.data.accountInfo.aid);
                UserManager.getInstance().saveId(bean.data.accountInfo.id);
                BqchBleApplication.getACache().put("LOGINBEAN", bean.data);
                BqchBleApplication.isCss = false;
                UserManager.getInstance().saveIsLogin(true);
                finish();

            }
        }
    }

    public void register() {//注册
        // The checks run in order and stop at the first failure with a toast: phone format,
        // whether a code was ever requested (count still 60), phone length, spaces, a minimum of 6
        // characters, a letter-and-digit mix, and the agreement box.
        String device_id = UserManager.getInstance().getRegistrID();
        phoneNum = et_phoneNum.getText().toString().trim();
        password = et_pasd.getText().toString();
        et_confirm_pasd.getText().toString().trim();
        if (!MobileUtil.isMobile(phoneNum)) {
            ToastUtils.show( "请输入正确的手机号码");
            return;
        }
        if (count == 60) {
            ToastUtils.show(" 请先获取验证码");
            return;
        }
        if (phoneNum.isEmpty() || phoneNum.length() < 11) {
            ToastUtils.show( "请输入正确的手机号码");
            return;

        }
        if (password.contains(" ")) {
            ToastUtils.show(  "密码不能包含空格");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.show( "密码不少于6位");
            return;
        }

        if (!MobileUtil.isLetterDigit(password)) {
            ToastUtils.show( "密码必须同时包含字母和数字");
            return;
        }

        if (!cb_privacy.isChecked()) {
            ToastUtils.show(( "请仔细阅读用户协议条款并勾选同意"));
            return;
        }
        // After a successful code request, the typed code must be non-empty and at least 4
        // characters long; otherwise registration is sent with an empty code.
        if (respCode == CodeConfig.SUCCESE) {

            String verifyCode = et_verifyCode.getText().toString().trim();
            if (verifyCode.isEmpty()) {
                ToastUtils.show("请输入验证码");
                return;
            } else if (verifyCode.length() < 4) {
                ToastUtils.show("请输入4位验证码");
                return;
            }
            registerImp.register(phoneNum, password, device_id, verifyCode, specificCode, true);
        } else {
            registerImp.register(phoneNum, password, device_id, "", specificCode, true);
        }
    }

    /**
     * 输入框内容改变监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for all three watched fields, so the full enable test is repeated on every edit;
        // the agreement box must also be ticked.
        if (judgeComponent(et_phoneNum, 11, 0, false) && judgeComponent(et_verifyCode, 4, 0, false) && judgeComponent(et_pasd, 6, 12, true) && isCheckedBox) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }

        // Comparing the Editable against each field's text finds which field changed, so only that
        // field's icon switches between its empty and filled version.
        if (s == et_phoneNum.getText()) {
            if (TextUtils.isEmpty(s.toString())) {
                img_phoneNum.setBackgroundResource(R.mipmap.login_icon_user_0);
            } else {
                img_phoneNum.setBackgroundResource(R.mipmap.login_icon_user_1);
            }
        }
        if (s == et_verifyCode.getText()) {
            if (TextUtils.isEmpty(s.toString())) {
                img_verify.setBackgroundResource(R.mipmap.register_icon_verification_0);
            } else {
                img_verify.setBackgroundResource(R.mipmap.register_icon_verification_1);
            }
        }
        if (s == et_pasd.getText()) {
            if (TextUtils.isEmpty(s.toString())) {
                img_pasd.setBackgroundResource(R.mipmap.login_icon_passworld_0);
            } else {
                img_pasd.setBackgroundResource(R.mipmap.login_icon_passworld_1);
            }
        }
    }
}
