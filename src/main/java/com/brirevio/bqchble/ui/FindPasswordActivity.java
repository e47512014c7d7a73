/*
 * Lets a user reset the account password with a verification code sent to a phone number, then
 * opens the login screen. The intent extra "type" picks the mode: 0 shows the stored number masked
 * and locked, and any other value lets the user type a number. A success reply from VerifyCodeImp
 * starts a Handler-driven 60-second countdown that keeps the code button disabled. The confirm
 * button is enabled by afterTextChanged only when the fields pass judgeComponent. It validates the
 * input and calls FindPasswordImp, whose success callback clears the saved password and opens
 * LoginActivity.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindPasswordImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.FindPasswordInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class FindPasswordActivity extends BaseActivity implements TextWatcher, FindPasswordInter, VerifyCodeInter {

    @BindView(R.id.et_verifyCode)
    EditText et_verifyCode;
    @BindView(R.id.et_setPasd)
    EditText et_setPasd;
    @BindView(R.id.et_phone)
    EditText et_Phone;

    @BindView(R.id.bt_getVerifyCode)
    LinearLayout bt_getVerifyCode;
    @BindView(R.id.tv_verifyCode)
    TextView tv_verifyCode;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.et_affirmPasd)
    EditText et_affirmPasd;
    @BindView(R.id.bt_affirm)
    LinearLayout bt_regist;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_regist)
    TextView tv_regist;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;

    private FindPasswordImp findPasswordImp;

    private VerifyCodeImp verifyCodeImp;


    /**
     * The number used for both requests. It is set from UserManager in initView and overwritten on
     * clicks. afterTextChanged also reads it, so a stored 11-character number keeps the phone
     * check satisfied.
     */
    private String phoneNum = "";
    private String password;
    /**
     * Sent unchanged with both the code request and the reset request.
     */
    private String specificCode = "998";

    private int respCode = 1;
    /**
     * Seconds left in the countdown. Only a successful code reply resets it to 60, so a value of
     * 60 at confirm time means no code was ever granted. After a countdown finishes it stays at 0.
     */
    private int count = 60;
    /**
     * Mode read from the intent extra "type", default 0. In mode 0 the number comes from the
     * stored user and cannot be edited.
     */
    private int type;
    private ChangeVehicleDialog dialog;

    /**
     * Created while the activity is being built, on the main thread, so the countdown runs there
     * and may touch views directly.
     */
    private Handler handler = new Handler();
    /**
     * Each run shows the remaining seconds, then either stops or decrements and reposts itself one
     * second later. Trace: the first run shows 60s and leaves 59. Sixty runs later count is 0, the
     * label switches to the retry text in the accent colour and the button becomes clickable
     * again, about 60 seconds after the reply.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the loop once the views have been unbound.
            if (tv_verifyCode == null) {
                return;
            }
            tv_verifyCode.setText(count + "s后重试");
            if (count <= 0) {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FFC40304));
                tv_verifyCode.setText("重新获取");
                bt_getVerifyCode.setClickable(true);
                // Removes any other pending post of the same runnable, such as a second chain
                // started by another success reply.
                handler.removeCallbacks(runnable);
            } else {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FF666666));
                count--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };


    @Override
    public int getContentView() {
        return R.layout.activity_find_password;

    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_verifyCode.setTypeface(BqchBleApplication.typeface);
        et_affirmPasd.setTypeface(BqchBleApplication.typeface);
        et_Phone.setTypeface(BqchBleApplication.typeface);
        et_setPasd.setTypeface(BqchBleApplication.typeface);
        et_verifyCode.setTypeface(BqchBleApplication.typeface);

        type = getIntent().getIntExtra("type", 0);

        phoneNum = UserManager.getInstance().getUser();
        if (type == 0) {
            tv_title.setText("找回登录密码");
            // Not focusable by touch, so in this mode the field only displays the number.
            et_Phone.setFocusableInTouchMode(false);
            // The masked text is the five-character label plus 3 + 4 + 4 characters, 16 in total,
            // which this filter just fits. Filters also apply to setText.
            et_Phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            if (!phoneNum.isEmpty()) {
                // Shows characters 0–2 and 7–10 with the middle four hidden, so the stored number
                // must have at least 11 characters. The field then holds masked text, which is why
                // the confirm branch rereads the stored number in this mode.
                et_Phone.setText("手机号码：" + phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11));
            }
        } else {
            tv_title.setText("忘记密码");
            if (!phoneNum.isEmpty()) {
                et_Phone.setText(phoneNum);
            }
        }
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
        // One watcher on all four fields re-evaluates the confirm button after any edit.
        et_verifyCode.addTextChangedListener(this);
        et_setPasd.addTextChangedListener(this);
        et_affirmPasd.addTextChangedListener(this);
        et_Phone.addTextChangedListener(this);
        // The confirm button starts disabled, with its text dimmed to alpha 125 of 255, until
        // afterTextChanged enables it.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {
        // Both presenters report their results back through this activity's callback methods.
        findPasswordImp = new FindPasswordImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored uuid every time the screen comes back to the front.
        UserManager.getInstance().saveUuid("");
    }

    @OnClick({R.id.bt_back, R.id.bt_getVerifyCode, R.id.bt_affirm})
    public void onClick(View view) {
        // Rapid repeat taps are dropped here before any branch runs, on top of the binding's own
        // debouncing.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_affirm:
                // The password is read untrimmed, while the confirmation and the code are trimmed.
                password = et_setPasd.getText().toString();
                String affirmPasd = et_affirmPasd.getText().toString().trim();
                String code = et_verifyCode.getText().toString().trim();


                phoneNum = et_Phone.getText().toString().trim();
                // In mode 0 the field holds the masked number, so the real number is taken from
                // the stored user instead.
                if(type==0){
                    phoneNum=UserManager.getInstance().getUser();
                }
                if (!MobileUtil.isMobile(phoneNum)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }

                // count is still 60 only if no code has ever been granted on this screen.
                if (count == 60) {
                    ToastUtils.show("请先获取验证码");
                    return;
                }
                if (code.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Only a minimum length is enforced, so a code longer than 4 characters passes.
                if (code.length() < 4) {
                    ToastUtils.show("请输入4位验证码");
                    return;
                }

                // Checked on the untrimmed text, so leading and trailing spaces are rejected as
                // well.
                if (password.contains(" ")) {
                    ToastUtils.show("密码不能包含空格");
                    return;
                }
                // A minimum of 6 characters; this method checks no maximum.
                if (password.length() < 6) {
                    ToastUtils.show("密码不少于6位");
                    return;
                }

                if (!MobileUtil.isLetterDigit(password)) {
                    ToastUtils.show("密码必须同时包含字母和数字");
                    return;
                }

                // Each failed rule shows one toast and returns, so only the first failing rule is
                // reported.
                if (!affirmPasd.equals(password)) {
                    ToastUtils.show("两次密码输入不一致");
                    return;
                }

                // Reached only after every check above has passed.
                findPasswordImp.findPassword(phoneNum, password, code, specificCode,true);
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getVerifyCode:
                // Mode 0 requests a code for the stored number without reading the field.
                if (type == 0) {
                    verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                } else {
                    phoneNum = et_Phone.getText().toString().trim();
                    if (phoneNum.isEmpty()) {
                        ToastUtils.show(this, getResources().getString(R.string.inputPhoneNum));
                        return;
                    }
                    // The number must pass isMobile and also have at least 11 characters.
                    if (!MobileUtil.isMobile(phoneNum) || phoneNum.length() < 11) {
                        ToastUtils.show(this, "请输入正确的手机号码");
                        return;
                    }
                    verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                }
                break;
        }
    }

    @Override
    public void findPasswordSuccess(BaseBean response, BaseResponse baseResponse) {
        if (response != null) {
            if (response.respCode == CodeConfig.SUCCESE) {
                UserManager.getInstance().saveRememberPasd(false);
                UserManager.getInstance().savePassword("");
                UserManager.getInstance().saveLoginWay("1");
                CodeConfig.BleStatus = 0;
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                // The local broadcast reaches only receivers in this process that are registered
                // for this action.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.first.page"));
            } else if (response.respCode == CodeConfig.ACCOUNT_NOTHING) {
                ToastUtils.show("该手机号码未注册");
            } else {
                ToastUtils.show("操作失败");
            }
        }
    }

    @Override
    public void verifyCodeSuccese(VerifyCodeBean response, BaseResponse baseResponse) {
        if (response != null) {
            if (response.respCode == CodeConfig.SUCCESE) {
                respCode = response.respCode;
                count = 60;
                // The button is disabled first and the countdown is posted to run at once, so the
                // label shows 60s immediately.
                bt_getVerifyCode.setClickable(false);
                handler.post(runnable);
            } else {
                ToastUtils.show("获取验证码失败");
            }
        } else {
            ToastUtils.show("获取验证码失败");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // The phone check passes when judgeComponent accepts the field with 11, or when phoneNum
        // already holds 11 characters, which covers mode 0 where the field holds masked text.
        // Otherwise the button is disabled and the remaining checks are skipped.
        if((judgeComponent(et_Phone, 11, 0, false)||(phoneNum!=null&&phoneNum.length()==11))){

        }else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
            return;
        }

        // The enabled state means clickable, full-opacity text (255) and the active background.
        // Any failing field reverts all three.
        if (judgeComponent(et_verifyCode, 4, 0, false) &&judgeComponent(et_setPasd, 6, 12, true) &&judgeComponent(et_affirmPasd, 6, 12, true)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        }else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending countdown so it cannot run after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
