/*
 * Runs the login screen: it checks the phone number and password, sends them through LoginImp, and
 * acts on the numeric response code that comes back through the callback interfaces this activity
 * implements. Several codes switch on a verification-code step: the branch sets specificCode and
 * shows a dialog, and the dialog's confirm button calls verify(), which requests a code through
 * VerifyCodeImp. A successful login stores account, vehicle and temporary-key data in UserManager
 * and then, depending on stored RSA keys and response flags, requests a certificate, fetches a
 * Bluetooth virtual key, or opens MainActivity directly. On start the screen refills saved
 * credentials and may open fingerprint or gesture login from intent extras or the stored login
 * way. The fields phoneNum, password, specificCode and isKeyDataSaved are shared between request
 * methods and their callbacks, so they must hold the right values before a request is sent.
 */
package com.brirevio.bqchble.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.CertificateRequestImp;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.GetBtVirtualKeyImp;
import com.brirevio.bqchble.http.presenterimp.LoginImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.CertificateRequestInter;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.GetBtVirtualKeyInter;
import com.brirevio.bqchble.http.view.LoginInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.EditTextUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.RSAUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.security.KeyPair;

public class LoginActivity extends BaseActivity implements DestroyBluetoothKeyDataCompleteInter,
        GetBtVirtualKeyInter, CertificateRequestInter, LoginInter, VerifyCodeInter, TextWatcher {
    EditText et_phoneNum;
    EditText et_pasd;
    EditText et_verifyCode;
    TextView bt_forgetPasd;
    TextView tv_switch;
    LinearLayout bt_login;
    TextView bt_regist;
    CheckBox cb_pasd;
    CheckBox cb_login;
    LinearLayout bt_getVerifyCode;
    TextView tv_verifyCode;
    RelativeLayout layout_verify;
    TextView tv_regist;
    ImageView img_user;
    ImageView img_pad;
    LinearLayout layout_title2;
    /**
     * Presenters are created in initData before any request can be sent; each receives this
     * activity and answers through the matching callback method below.
     */
    private CertificateRequestImp certificateRequestImp;
    private VerifyCodeImp verifyCodeImp;
    private LoginImp loginImp;
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;//销毁数据
    private ChangeVehicleDialog2 changeVehicleDialog2;
    private ControlChooseDialog controlChooseDialog;
    private BiometricPromptManager mManager;
    private CustomProgressDialog customProgressDialog;
    /**
     * Sent with each login and verification-code request in this class; "0" by default, replaced
     * by the isAothFailed extra, set to "997", "999" or "996" by specific login responses, and
     * reset to "0" for response 11030.
     */
    private String specificCode = "0";
    /**
     * Filled from the input fields in login() or from UserManager in the fingerprint path, then
     * read again by the success callbacks to persist the account, so they must not change between
     * a request and its response.
     */
    private String phoneNum, password;
    /**
     * Seconds left before another verification code may be requested; reset to 60 for each
     * successfully sent code and counted down by verifyCodeTimer.
     */
    private int count = 60;
    private CountDownTimer verifyCodeTimer;
    /**
     * Set once certificate or virtual-key data has been stored during this login, so a later
     * destroy-data response does not wipe the fresh keys.
     */
    private boolean isKeyDataSaved = false;//本次登录已保存新的钥匙数据
    private String isAothFailed;
    boolean isBiometricPromptEnable;
    /**
     * Time of the last back press that showed the quit toast; a second press within quitTime (2000
     * ms) exits the app.
     */
    private long currentTime = 0;
    private long quitTime = 2000;
    /**
     * Changes only when a verification code is sent successfully; from then on login() requires
     * the code field to be filled.
     */
    private int respCode = 1;//是否需要验证码
    private String loginType;
    /**
     * Hold the most recently generated key pair as strings; every generation also writes them to
     * UserManager.
     */
    private String PublicKey = null, PrivateKey = null;
    private GetBtVirtualKeyImp getBtVirtualKeyImp;
    /**
     * Counts failed fingerprint matches; the third failure falls back to the password form and
     * resets it to 0.
     */
    private int FingerprintErrorNum = 0;//指纹错误次数；
    /**
     * Captured in initView, before any login in this screen, so certificateRequestSuccese can tell
     * whether a different account has just logged in.
     */
    private String oldUserPhone;
    /**
     * Shared by every response code that asks for verification; the confirm listener dismisses
     * whichever instance was shown last.
     */
    ChangeVehicleDialog2 dialog;
    View view_line;
    View view_line2;

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * Sets up the screen before initData runs: closes any open MainActivity, shows a notice when
     * opened because of a login on another device, starts with the login button disabled and its
     * label dimmed, applies the app typeface, requests permissions and records the previously
     * stored user.
     */
    @Override
    public void initView() {
        // Matches MainActivity by its local class name relative to the package, clears
        // CodeConfig.isFirstAuthentication and finishes that activity so the user cannot return to
        // it from the login screen.
        if (AcUtils.ACTIVITY_LIST != null && AcUtils.ACTIVITY_LIST.size() > 0) {
            for ( Activity activity : AcUtils.ACTIVITY_LIST) {
                if (activity.getLocalClassName().equals("ui.MainActivity")){
                    CodeConfig.isFirstAuthentication=false;
                    activity.finish();
                }
            }
        }
        Intent intent = getIntent();
        // An extra of loginOther = 1 shows a single-button dialog saying the account was logged in
        // on another device; the button only dismisses it.
        if (intent != null && intent.getIntExtra("loginOther", 0) == 1) {
             changeVehicleDialog2 = new ChangeVehicleDialog2(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeVehicleDialog2 != null) {
                        changeVehicleDialog2.dismiss();
                    }
                }
            }, "您的账号已在其他设备登录，若非本人操作，请及时修改密码", "知道了");
            changeVehicleDialog2.show();

        }
        notchAdaptive2(mContext, layout_title2);
        // The login button stays unclickable until afterTextChanged or isRemember enables it;
        // alpha 125 of 255 dims the label, and 255 restores it when enabled.
        bt_login.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
        tv_regist.setTypeface(BqchBleApplication.typeface);
        et_phoneNum.setTypeface(BqchBleApplication.typeface);
        et_pasd.setTypeface(BqchBleApplication.typeface);
        et_verifyCode.setTypeface(BqchBleApplication.typeface);
        tv_switch.setTypeface(BqchBleApplication.typeface);
        cb_pasd.setTypeface(BqchBleApplication.typeface);
        cb_login.setTypeface(BqchBleApplication.typeface);
        bt_forgetPasd.setTypeface(BqchBleApplication.typeface);
        bt_regist.setTypeface(BqchBleApplication.typeface);
        PermissionUtil.requestPermissions(this);
        customProgressDialog = new CustomProgressDialog(LoginActivity.this);
        JPushInterface.onPause(BqchBleApplication.getInstance());
        // Read before any login here can overwrite the stored user, so it still holds the previous
        // account's number.
        oldUserPhone = UserManager.getInstance().getUser();
    }

    private void check() {
        //Android 6.0及以上动态申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有授权，申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 201);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 201) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    /**
     * Creates the presenters, wires the check boxes and text watchers, restores saved credentials,
     * and finally picks the entry mode: the loginType extra takes precedence and returns early,
     * otherwise the stored login way may open gesture or fingerprint login.
     */
    @Override
    public void initData() {
        loginImp = new LoginImp(this, this);
        getBtVirtualKeyImp = new GetBtVirtualKeyImp(this, this);
        certificateRequestImp = new CertificateRequestImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(this, this);
        //添加cb_login监听
        cb_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Auto login forces remember-password on and locks it, so a checked auto-login box
            // always comes with a stored password; unchecking auto login only unlocks the remember
            // box and leaves its state as it was.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb_pasd.setChecked(true);
                    cb_pasd.setClickable(false);
                } else {
                    cb_pasd.setClickable(true);
                }
            }
        });
        // Sets the icons for the initial field contents; afterwards afterTextChanged keeps them in
        // step with typing.
        if (TextUtils.isEmpty(et_phoneNum.getText().toString().trim())) {
            img_user.setBackgroundResource(R.mipmap.login_icon_user_0);
        } else {
            img_user.setBackgroundResource(R.mipmap.login_icon_user_1);
        }

        if (TextUtils.isEmpty(et_pasd.getText().toString().trim())) {
            img_pad.setBackgroundResource(R.mipmap.login_icon_passworld_0);
        } else {
            img_pad.setBackgroundResource(R.mipmap.login_icon_passworld_1);
        }
        //添加输入框监听事件
        et_phoneNum.addTextChangedListener(this);
        // The watchers are attached before isRemember fills the fields, so those setText calls
        // also run afterTextChanged.
        et_pasd.addTextChangedListener(this);
        //将光标移动到文本最后面
        EditTextUtil.cursorLast(et_phoneNum);
        EditTextUtil.cursorLast(et_pasd);
        EditTextUtil.cursorLast(et_verifyCode);
        String loginWay = UserManager.getInstance().getLoginWay();
        // mManager is only created on API 23 or newer, and getBiometric uses it, so the
        // fingerprint branches below rely on this step having run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(LoginActivity.this);
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
        //自动登录回调
        aothLoginCallBack();
        // aothLoginCallBack runs first, so a verification request triggered by the isAothFailed
        // extra goes out before the form is refilled; isRemember then restores phone, password and
        // check boxes.
        isRemember();
        tv_switch.setVisibility(View.GONE);
        Intent intent = getIntent();
        loginType = intent.getStringExtra("loginType");
        if (!TextUtils.isEmpty(loginType)) {
            // loginType "1" forces the password form, and "3" starts the fingerprint prompt; both
            // return before the stored login way is consulted.
            if (loginType.equals("1")) {
                //密码
                cb_pasd.setChecked(false);
                // Clearing the password and unchecking remember means the user has to type the
                // password again even if one was saved.
                et_pasd.setText("");
                return;
            } else if (loginType.equals("3")) {
                //指纹
                getBiometric();
                return;
            }
        }
        if (!TextUtils.isEmpty(loginWay)) {
            if (loginWay.equals("2")) {//手势
                // Gesture login uses request code 100, so onActivityResult resets the form
                // whenever that screen returns.
                Intent intent2 = new Intent(LoginActivity.this, GestureSetActivity.class);
                startActivityForResult(intent2, 100);
            } else if (loginWay.equals("3")) {
                cb_pasd.setChecked(false);
                getBiometric();
            }
        }

    }

    /**
     * Any return from the gesture screen, whatever the resultCode, clears the password and both
     * check boxes; unchecking cb_login also makes cb_pasd clickable again through its listener.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                tv_switch.setVisibility(View.GONE);
                et_pasd.setText("");
                cb_pasd.setChecked(false);
                cb_login.setChecked(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores an empty uuid each time this screen comes to the foreground.
        UserManager.getInstance().saveUuid("");

    }

    private void getBiometric() {
        // Only onSucceeded, onFailed and onCancel change state; onUsePassword and onError leave
        // the form unchanged.
        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
            }

            @Override
            public void onSucceeded() {
                if (FingerprintErrorNum != 3) {
                    // Fingerprint login uses the stored credentials rather than the fields, with
                    // an empty registration ID and no verification code, and assigns them to the
                    // shared fields so loginSucceese saves the same values.
                    password = UserManager.getInstance().getPassword();
                    phoneNum = UserManager.getInstance().getUser();
                    customProgressDialog.show();
                    loginImp.login(phoneNum, password, "", "", specificCode, false);
                }
            }

            @Override
            public void onFailed() {
                FingerprintErrorNum += 1;
                // For example, the first and second failures only raise the counter to 1 and 2;
                // the third shows the toast, resets the counter to 0 so a later prompt starts
                // fresh, and clears the password form.
                if (FingerprintErrorNum == 3) {
                    ToastUtils.show("指纹密码输入错误次数太多，请使用密码输入");
                    FingerprintErrorNum = 0;
                    tv_switch.setVisibility(View.GONE);
                    et_pasd.setText("");
                    cb_pasd.setChecked(false);
                    cb_login.setChecked(false);
                }
            }

            @Override
            public void onError(int code, String reason) {
            }

            // Cancelling the prompt clears the password and both check boxes, leaving password
            // entry as the only way in.
            @Override
            public void onCancel() {
                et_pasd.setText("");
                cb_pasd.setChecked(false);
                cb_login.setChecked(false);
            }
        });
    }

    public void onClick(View v) {
        // Taps that NoDoubleClickUtils reports as a double click are ignored, so one tap sends at
        // most one request.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bt_forgetPasd:
                startActivity(new Intent(mContext, FindPasswordActivity.class).putExtra("type", 1));
                break;
            case R.id.bt_regist:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.bt_getVerifyCode:
                // The typed number is stored in phoneNum before it is checked, so it is updated
                // even when validation rejects it; a number must pass MobileUtil.isMobile and be
                // at least 11 characters long.
                phoneNum = et_phoneNum.getText().toString().trim();
                if (phoneNum != null) {
                    if (phoneNum.isEmpty()) {
                        ToastUtils.show(this, getResources().getString(R.string.inputPhoneNum));
                        return;
                    }
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.inputPhoneNum));
                    return;
                }
                if (MobileUtil.isMobile(phoneNum)) {
                    if (phoneNum.length() < 11) {
                        ToastUtils.show(this, "请输入正确的手机号码");
                        return;
                    }
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    return;
                }
                // Uses the current specificCode, so after a response that set "997", "999" or
                // "996", a manual request carries that code too.
                verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.tv_switch:
                // isCss is set here and set back to false on a successful login; the gesture
                // choice is offered only when a gesture password is stored.
                BqchBleApplication.isCss = true;
                if (TextUtils.isEmpty(UserManager.getInstance().getGesturePsd())) {
                    controlChooseDialog = new ControlChooseDialog(this, "密码登录", "", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                } else {
                    controlChooseDialog = new ControlChooseDialog(this, "密码登录", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                }
                controlChooseDialog.show();
                break;
        }
    }

    /**
     * Refills the phone field from the stored user and, when remember-password is on, the stored
     * password; it also enables the login button and restores the auto-login box, but never starts
     * a login itself.
     */
    public void isRemember() {
        final boolean isRemember = UserManager.getInstance().getRememberPasd();
        final String user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user)) {
            et_phoneNum.setText("" + user);
        }
        if (isRemember) {
            String pasd = UserManager.getInstance().getPassword();
            //当记住密码时
            if (!pasd.isEmpty()) {
                // Remember-password is checked only when a stored password exists, while the login
                // button is enabled whenever the remember flag is on.
                cb_pasd.setChecked(true);
                et_pasd.setText("" + pasd);
            }
            bt_login.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_login.setBackgroundResource(R.drawable.select_change_bg);
            //设置自动登录
            if (UserManager.getInstance().getAutokLogin()) {
                // Checking cb_login triggers its listener, which again checks and locks cb_pasd.
                cb_login.setChecked(true);
                cb_pasd.setChecked(true);
                cb_pasd.setClickable(false);
            } else {
                cb_login.setChecked(false);
                cb_pasd.setClickable(true);
            }
        }
    }

    /**
     * Validates in a fixed order and shows the first failing rule; the password is not trimmed, so
     * spaces reach the space check. For example "abc12" fails the six-character rule before
     * isLetterDigit is reached.
     */
    public void login() {
        String registrID = UserManager.getInstance().getRegistrID();
        phoneNum = et_phoneNum.getText().toString().trim();
        password = et_pasd.getText().toString();

        // The phone is rejected when empty or shorter than 11 characters, and then again if
        // MobileUtil.isMobile refuses it.
        if (phoneNum.isEmpty() || phoneNum.length() < 11) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (!MobileUtil.isMobile(phoneNum)) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (password.contains(" ")) {
            ToastUtils.show("密码不能包含空格");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.show("密码不少于6位");
            return;
        }
        if (!MobileUtil.isLetterDigit(password)) {
            ToastUtils.show("密码必须同时包含字母和数字");
            return;
        }
        // After a code was sent successfully, a code of at least 4 characters is required;
        // otherwise the login is sent with an empty code.
        if (respCode == CodeConfig.SUCCESE) {//输入验证码
            String verifyCode = et_verifyCode.getText().toString().trim();
            if (verifyCode.isEmpty()) {
                ToastUtils.show("请输入验证码");
                return;
            }
            if (verifyCode.length() < 4) {
                ToastUtils.show("请输入4位验证码");
                return;
            }
            loginImp.login(phoneNum, password, registrID, verifyCode, specificCode, false);
        } else {
            loginImp.login(phoneNum, password, registrID, "", specificCode, false);
        }
        // The progress dialog opens after the request is sent and the number is saved at once,
        // before the response arrives, so a failed login still leaves it as the stored user.
        customProgressDialog.show();
        UserManager.getInstance().saveUser(phoneNum);//保存用户电话号码
    }

    /**
     * A non-empty isAothFailed extra becomes specificCode, and if the code layout is still hidden,
     * verify() shows it and requests a code immediately.
     */
    public void aothLoginCallBack() {
        //特定码
        Intent intent = getIntent();
        isAothFailed = intent.getStringExtra("isAothFailed");
        if (isAothFailed != null && !isAothFailed.isEmpty()) {
            specificCode = isAothFailed;
            //当布局不显示时
            if (layout_verify.getVisibility() == View.GONE) {
                verify();
            }
        }
    }

    /**
     * Maps the response code to an action: some codes only close the progress dialog and show a
     * toast, some set specificCode and open the verification dialog, and the success code stores
     * the session and starts the key flow.
     */
    @Override
    public void loginSucceese(LoginBean loginBean, BaseResponse baseResponse) {
        if (loginBean != null) {
            int respCode = loginBean.respCode;
            if (respCode == CodeConfig.PASD_ERROR_THRICE) {
                //获取验证码
                specificCode = "997";
                    // The progress dialog stays open here; the dialog's confirm listener cancels
                    // it and then calls verify() with the specificCode just set.
                    dialog = new ChangeVehicleDialog2(LoginActivity.this, listener,
                            "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                    dialog.show();
            } else if (respCode == 11041) {
                customProgressDialog.cancel();
                ToastUtils.show("登录密码错误多次 , 账号已被禁用10分钟");
            } else if (respCode == CodeConfig.ACCOUNT_NOTHING) {
                customProgressDialog.cancel();
                ToastUtils.show("账号或密码错误");
            } else if (respCode == CodeConfig.ACCOUNT_PASD_ERROR) {
                customProgressDialog.cancel();
                ToastUtils.show("账号或密码错误");
            } else if (respCode == CodeConfig.VERIFYCODE_ERROR) {
                customProgressDialog.cancel();
                ToastUtils.show("验证码错误");
            } else if (respCode == -1) {
                customProgressDialog.cancel();
                ToastUtils.show("请到‘设置’中打开读取手机IMEI权限");
            } else if (respCode == CodeConfig.DEVICE_ID_ERROR) {//特定码999
                specificCode = "999";
                    dialog = new ChangeVehicleDialog2(LoginActivity.this, listener,
                            "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                    dialog.show();

            } else if (respCode == CodeConfig.LOGIN_TIMEOUT) {//登录超时时 获取特定码996
                specificCode = "996";
                    dialog = new ChangeVehicleDialog2(LoginActivity.this, listener,
                            "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                    dialog.show();
            } else if (respCode == CodeConfig.PASD_ERROR) {
                customProgressDialog.cancel();
                ToastUtils.show("账号或密码错误");
            } else if (respCode == CodeConfig.VERIFYCODE_TIMEOUT) {//验证码过期或超时
                customProgressDialog.cancel();
                ToastUtils.show("验证码超时，请重新获取");
            } else if (respCode == 11036) {//设备已被列入黑名单
                customProgressDialog.cancel();
                ToastUtils.show("该设备已被列入黑名单，请使用其他设备登录");
            } else if (11030 == respCode) {
                specificCode = "0";
                dialog = new ChangeVehicleDialog2(LoginActivity.this, listener,
                        "温馨提示", "确认", "为保证当前账号的安全性，需使用验证码进行验证，点击发送验证码");
                dialog.show();
            } else if (CodeConfig.SERVICE_ERROR == respCode) {
                customProgressDialog.cancel();
                ToastUtils.show("网络连接失败，请稍候再试");
            } else if (respCode == CodeConfig.SUCCESE) {//登录成功
                // Stores the auto-login choice, owner flag, credentials, vehicle data and token;
                // without vehicle info only the VIN and plate are cleared.
                if (cb_login != null) {
                    //设置自动登录
                    UserManager.getInstance().saveAutokLogin(cb_login.isChecked());
                }
                CodeConfig.isOwner = loginBean.data.isOwner;
                UserManager.getInstance().savePassword(password);//保存用户密码
                UserManager.getInstance().saveOldPassword(password);//保存用户密码
                UserManager.getInstance().saveUser(phoneNum);//保存用户电话号码
                if (loginBean.data.vehicleInfo != null) {
                    UserManager.getInstance().saveVehicleVin(loginBean.data.vehicleInfo.vin);//保存车辆vin
                    UserManager.getInstance().saveVid(loginBean.data.vehicleInfo.id);//保存车辆vid
                    UserManager.getInstance().saveLicensePlate(loginBean.data.vehicleInfo.licensePlate);//保存车辆车牌号
                    UserManager.getInstance().saveMsisdn(loginBean.data.vehicleInfo.msisdn);
                    UserManager.getInstance().saveVehicleModelName(loginBean.data.vehicleInfo.vehicleModelInfo.vehicleModelName);//保存车类型名称
                } else {
                    UserManager.getInstance().saveVehicleVin("");//保存车辆vin
                    UserManager.getInstance().saveLicensePlate("");//保存车辆车牌号
                }
                UserManager.getInstance().saveToken(loginBean.token);
                // The restriction string is parsed with Integer.valueOf; with no restriction only
                // the time restriction is reset to 0, and the start and end times are saved only
                // when their display strings are present.
                if (loginBean.data.keyRelatedData.usageFunctionRestriction != null) {
                    UserManager.getInstance().saveTimeRestriction(loginBean.data.keyRelatedData.usageTimeRestriction);//保存临时钥匙有效期
                    UserManager.getInstance().saveRestriction(Integer.valueOf(loginBean.data.keyRelatedData.usageFunctionRestriction));//保存临时钥匙功能
                } else {
                    UserManager.getInstance().saveTimeRestriction(0);//保存临时钥匙有效期
                }
                if (loginBean.data.keyRelatedData.usageStartTimeString != null) {
                    UserManager.getInstance().saveUsageStartTime(loginBean.data.keyRelatedData.usageStartTime);//保存临时钥匙有效开始时间
                }
                if (loginBean.data.keyRelatedData.usageEndTimeString != null) {
                    UserManager.getInstance().saveUsageEndTime(loginBean.data.keyRelatedData.usageEndTime);//保存临时钥匙有效截止时间
                }
                UserManager.getInstance().saveAvatar(loginBean.data.avatar);//保存头像
                UserManager.getInstance().saveAid(loginBean.data.accountInfo.aid);//保存用户aid
                UserManager.getInstance().saveId(loginBean.data.accountInfo.cid);//保存用户cid
                UserManager.getInstance().saveEmergencyName(loginBean.data.accountInfo.emergencyName);
                UserManager.getInstance().saveEmergencyPhone(loginBean.data.accountInfo.emergencyPhone);
                UserManager.getInstance().saveDefaultName(loginBean.data.accountInfo.defaultName);
                // The whole data object is also cached under the key "LOGINBEAN".
                BqchBleApplication.getACache().put("LOGINBEAN", loginBean.data);
                if (cb_pasd == null ) {
                    return;
                }
                if (cb_pasd.isChecked()) {
                    UserManager.getInstance().saveRememberPasd(true);//记住密码
                } else {
                    UserManager.getInstance().saveRememberPasd(false);
                }
                if (cb_login.isChecked()) {
                    UserManager.getInstance().saveAutokLogin(true);
                } else {
                    UserManager.getInstance().saveAutokLogin(false);
                }
                BqchBleApplication.isCss = false;
                //保存登录状态
                UserManager.getInstance().saveIsLogin(true);
                // The login flag is stored before the key flow below runs, so it stays set even if
                // a later certificate request fails.
                String certReqIsFirst = UserManager.getInstance().getCertReqIsFirst();
                // Key flow: an owner with a vehicle and no stored private key gets a new key pair
                // and a certificate request; an owner with a key and hasNewBluetoothKeyShare = 1
                // fetches a virtual key. Otherwise hasNewBluetoothKey = 1 with a vehicle picks
                // between the same two requests depending on the stored key.
                int isHaveBt = loginBean.data.hasNewBluetoothKey;
                CodeConfig.hasNewPin = loginBean.data.hasNewPin;
                //0 不销毁；1销毁
                if (loginBean.data.isDestroySecurityData==1){
                    // The destroy response wipes key data only if isKeyDataSaved is still false,
                    // that is, if no certificate or virtual-key response has stored new data
                    // first.
                    destroyBluetoothKeyDataCompleteImp.requestParam();
                }
                //车主账号走证书流程
                if (loginBean.data.isOwner == 1 && loginBean.data.vehicleInfo != null) {
                    if (UserManager.getInstance().getAppRsaPrivateKey().isEmpty()) {
                        try {
                            KeyPair keyPair = RSAUtil.getKeyPair();
                            PrivateKey = RSAUtil.getPrivateKey(keyPair);
                            PublicKey = RSAUtil.getPublicKey(keyPair);
                            UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
                            UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        certificateRequestImp.requestParams();
                        return;
                    }
                    if (loginBean.data.hasNewBluetoothKeyShare == 1) {
                        getBtVirtualKeyImp.requestParams();
                        return;
                    }
                }
                // If key generation throws, the exception is only printed and the certificate
                // request is still sent.
                if (isHaveBt == 1 && loginBean.data.vehicleInfo != null) {
                    if (UserManager.getInstance().getAppRsaPrivateKey().isEmpty()) {
                        try {
                            KeyPair keyPair = RSAUtil.getKeyPair();
                            PrivateKey = RSAUtil.getPrivateKey(keyPair);
                            PublicKey = RSAUtil.getPublicKey(keyPair);
                            UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
                            UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        certificateRequestImp.requestParams();
                    } else {
                        getBtVirtualKeyImp.requestParams();
                    }
                } else {
                    // certReqIsFirst holds the account whose certificate was last stored. For
                    // example, when it equals the current number and a private key exists, the app
                    // opens MainActivity without a request; for another account a new pair is
                    // generated and a certificate requested.
                    if (!TextUtils.isEmpty(certReqIsFirst)) {
                        if (certReqIsFirst.equals(phoneNum) && !UserManager.getInstance().getAppRsaPrivateKey().isEmpty()) {
                            customProgressDialog.cancel();
                            AcUtils.exitAllActivity2();
                            Intent intent3 = new Intent(mContext, MainActivity.class);
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent3);
                        } else {
                            try {
                                KeyPair keyPair = RSAUtil.getKeyPair();
                                PrivateKey = RSAUtil.getPrivateKey(keyPair);
                                PublicKey = RSAUtil.getPublicKey(keyPair);
                                UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
                                UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            certificateRequestImp.requestParams();
                        }
                    } else {
                        // With no certificate ever recorded, a pair is generated only if none is
                        // stored, and a certificate request follows in both cases.
                        String appRsaPrivateKey = UserManager.getInstance().getAppRsaPrivateKey();
                        if (appRsaPrivateKey == null || appRsaPrivateKey.trim().isEmpty()) {
                            try {
                                KeyPair keyPair = RSAUtil.getKeyPair();
                                PrivateKey = RSAUtil.getPrivateKey(keyPair);
                                PublicKey = RSAUtil.getPublicKey(keyPair);
                                UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
                                UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.e("LoginActivity2", PublicKey);
                        }
                        certificateRequestImp.requestParams();

                    }
                }
            }

        }
    }

    @Override
    public void loginFailed(BaseResponse baseResponse, Exception e) {
        // A failed request only closes the progress dialog; no message is shown.
        if (customProgressDialog.isShowing()) {
            customProgressDialog.cancel();
        }
    }

    @Override
    public void verifyCodeSuccese(final VerifyCodeBean verifyCodeBean, BaseResponse baseResponse) {
        if (verifyCodeBean != null) {
            if (verifyCodeBean.respCode == CodeConfig.SUCCESE) {
                // Recording success makes login() demand the code from now on.
                respCode = verifyCodeBean.respCode;
                count = 60;
                bt_getVerifyCode.setClickable(false);
                if (verifyCodeTimer != null) {
                    verifyCodeTimer.cancel();
                }
                // count * 1000L gives 60000 ms with 1000 ms ticks; the previous timer is cancelled
                // first so only one timer can re-enable the button.
                verifyCodeTimer = new CountDownTimer(count * 1000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        count--;
                    }

                    @Override
                    public void onFinish() {
                        count = 0;
                        bt_getVerifyCode.setClickable(true);
                    }
                }.start();
            } else {
                // On failure the button becomes clickable again at once so the user can retry.
                bt_getVerifyCode.setClickable(true);
                ToastUtils.show("获取验证码失败");
            }
        } else {
            bt_getVerifyCode.setClickable(true);
            ToastUtils.show("获取验证码失败");

        }
    }

    /**
     * Shows the code field and sends a code request; phoneNum falls back to the stored user, and
     * when neither exists the layout is shown but nothing is requested.
     */
    public void verify() {
        if (phoneNum == null) {
            phoneNum = UserManager.getInstance().getUser();
        }
        layout_verify.setVisibility(View.VISIBLE);//显示验证码
        if (phoneNum == null) {
            return;
        }
        // The button is locked before sending; verifyCodeSuccese unlocks it on failure or when the
        // timer finishes.
        bt_getVerifyCode.setClickable(false);
        verifyCodeImp.getVerifyCode(phoneNum, specificCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at t = 0 shows the toast; a second at t = 1500 ms exits all
            // activities, while one at t = 2500 ms shows the toast again and restarts the window.
            // Back presses are always consumed.
            if (System.currentTimeMillis() - currentTime > quitTime) {
                Toast.makeText(getApplicationContext(), R.string.quit, Toast.LENGTH_SHORT).show();
                currentTime = System.currentTimeMillis();
            } else {
                //退出应用
                AcUtils.exitAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its onFinish from touching bt_getVerifyCode after the
        // activity is gone.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared watcher for both fields: the button is enabled only when both judgeComponent checks
     * pass, with the phone field checked with (11, 0, false) and the password field with (6, 12,
     * true).
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (judgeComponent(et_phoneNum, 11, 0, false) && judgeComponent(et_pasd, 6, 12, true)) {
            bt_login.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_login.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_login.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_login.setBackgroundResource(R.drawable.login_bt_bg4);
        }
        // s is compared by reference with each field's Editable to find out which field changed,
        // and only that field's icon is updated.
        if (s == et_phoneNum.getText()) {
            if (TextUtils.isEmpty(s.toString())) {
                img_user.setBackgroundResource(R.mipmap.login_icon_user_0);
            } else {
                img_user.setBackgroundResource(R.mipmap.login_icon_user_1);
            }
        }
        if (s == et_pasd.getText()) {
            if (TextUtils.isEmpty(s.toString())) {
                img_pad.setBackgroundResource(R.mipmap.login_icon_passworld_0);
            } else {
                img_pad.setBackgroundResource(R.mipmap.login_icon_passworld_1);
            }
        }
    }

    @Override
    public void certificateRequestSuccese(CertificateRequestBean certificateRequestBean, BaseResponse baseResponse) {
        // The progress dialog closes first, whatever the result.
        customProgressDialog.cancel();
        if (certificateRequestBean != null) {
            if (certificateRequestBean.respCode == CodeConfig.SUCCESE) {
                AcUtils.exitAllActivity2();
                // When a different account logged in than the one stored at start, the login and
                // control ways are reset to "1" and gesture passwords and the keep-pin flag are
                // cleared, so the new account does not inherit them.
                if (!TextUtils.equals(oldUserPhone, et_phoneNum.getText().toString())) {
                    UserManager.getInstance().saveLoginWay("1");
                    UserManager.getInstance().saveControlWay("1");
                    UserManager.getInstance().saveGesturePsd("");
                    UserManager.getInstance().saveGesturePinPsd("");
                    UserManager.getInstance().saveKeepPin(false);
                }
                String pin = UserManager.getInstance().getPin();
                if (pin == null || TextUtils.equals(pin.trim(),"")) {
                    UserManager.getInstance().saveKeepBlePin(false);
                }
                UserManager.getInstance().saveCert(certificateRequestBean.data.userCrt);
                UserManager.getInstance().saveBleAddress(certificateRequestBean.data.btBroadcastDeviceName);//广播名称
                // Recording the account here lets the next login by the same number with a stored
                // key go straight to MainActivity.
                UserManager.getInstance().saveCertReqIsFirst(phoneNum);  //保存调用接口的账号
                UserManager.getInstance().saveTboxRsaPublicKey(certificateRequestBean.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtVirtualKey(certificateRequestBean.data.btVirtualKey);
                UserManager.getInstance().saveBtPairingCode(certificateRequestBean.data.btPairingCode);
                isKeyDataSaved = true;
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                ToastUtils.show("操作失败");
            }
        } else {
            ToastUtils.show("操作失败");
        }
    }

    /**
     * Stores the virtual-key data and opens MainActivity on success. Response 5002 instead
     * generates a new key pair and sends a certificate request, leaving the progress dialog for
     * certificateRequestSuccese to close.
     */
    @Override
    public void getBtVirtualKeySuccess(CertificateRequestBean certificateRequestBean, BaseResponse baseResponse) {
        if (certificateRequestBean != null) {
            if (certificateRequestBean.respCode == CodeConfig.SUCCESE) {
                AcUtils.exitAllActivity2();
                UserManager.getInstance().saveCertReqIsFirst(phoneNum);  //保存调用接口的账号
                UserManager.getInstance().saveBleAddress(certificateRequestBean.data.btBroadcastDeviceName);//广播名称
                UserManager.getInstance().saveTboxRsaPublicKey(certificateRequestBean.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtVirtualKey(certificateRequestBean.data.btVirtualKey);
                UserManager.getInstance().saveBtPairingCode(certificateRequestBean.data.btPairingCode);
                isKeyDataSaved = true;
                customProgressDialog.cancel();
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                if (certificateRequestBean.respCode == 5002) {
                    try {
                        KeyPair keyPair = RSAUtil.getKeyPair();
                        PrivateKey = RSAUtil.getPrivateKey(keyPair);
                        PublicKey = RSAUtil.getPublicKey(keyPair);
                        UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
                        UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("LoginActivityBlue", PublicKey);
                    certificateRequestImp.requestParams();
                } else {
                    customProgressDialog.cancel();
                    ToastUtils.show("操作失败");
                }
            }
        } else {
            customProgressDialog.cancel();
            ToastUtils.show("操作失败");
        }
    }
    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null) {
            // Key data and CodeConfig.SelectedAddresse are cleared only on success and only when
            // this login has not already stored new key data.
            if (baseBean.respCode == CodeConfig.SUCCESE && !isKeyDataSaved) {
                UserManager.getInstance().saveTboxRsaPublicKey("");
                UserManager.getInstance().saveBtVirtualKey("");
                UserManager.getInstance().saveBleAddress("");
                UserManager.getInstance().saveBtPairingCode("");
                CodeConfig.SelectedAddresse="";
            }
        }
    }
    private View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the choice dialog opened from tv_switch: password login only dismisses it,
            // gesture opens the setup or entry screen depending on whether a gesture password
            // exists, and fingerprint starts the prompt.
            switch (v.getId()) {
                case R.id.tv_control:
                    //密码登录
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
                case R.id.tv_control2:
                    //手势控制
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    // These screens start without a request code, so the reset in onActivityResult
                    // does not run when they return.
                    if (!TextUtils.isEmpty(UserManager.getInstance().getGesturePsd())) {
                        startActivity(new Intent(LoginActivity.this, GestureSetActivity.class));
                    } else {
                        startActivity(new Intent(LoginActivity.this, GestureSet2Activity.class));
                    }
                    break;
                case R.id.tv_cancel:
                    //取消
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
                case R.id.tv_control3:
                    //指纹控制
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    getBiometric();
                    break;
            }

        }
    };
 /**
  * Confirm button of the verification dialog: closes the login progress dialog, shows the code
  * field and requests a code with the specificCode chosen by the response branch, then dismisses
  * the dialog.
  */
 public View.OnClickListener listener = new View.OnClickListener() {
     @Override
     public void onClick(View v) {
         if (v.getId() == R.id.tv_affirm) {
             customProgressDialog.cancel();
             verify();
             if (dialog != null) {
                 dialog.dismiss();
             }
         }
     }
 };

}
