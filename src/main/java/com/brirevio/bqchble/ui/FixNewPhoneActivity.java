/*
 * Second step of changing the account phone number: the user types a new number, requests a
 * verification code for it, then submits the new number and code together with the stored old
 * number. Both edit fields share one TextWatcher, which enables the confirm button only while both
 * fields pass judgeComponent, and onClick runs its own checks before it calls a presenter.
 * VerifyCodeImp reports back through verifyCodeSuccese, which starts a one-second countdown on the
 * main-thread handler. FixNewPhoneImp reports through fixNewPhoneSuccess, which on success resets
 * the phone login state and opens the login screen. The count field links the two paths, because
 * confirm is refused while it still holds 60.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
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
import com.brirevio.bqchble.http.presenterimp.FixNewPhoneImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.FixNewPhoneInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class FixNewPhoneActivity extends BaseActivity implements TextWatcher, FixNewPhoneInter, VerifyCodeInter {
    @BindView(R.id.layout_title1)
    RelativeLayout    layout_title1;
    @BindView(R.id.bt_back)
    ImageButton       bt_back;  //返回
    @BindView(R.id.et_newPhone)
    EditText et_newPhone; //新手机号码
    @BindView(R.id.et_verifyCode)
    EditText et_verifyCode; //手机验证码
    @BindView(R.id.tv_verifyCode)
    TextView tv_verifyCode; //获取验证码
    @BindView(R.id.bt_affirm)
    LinearLayout bt_regist;  //确认按钮
    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.bt_getVerifyCode)
    LinearLayout bt_getVerifyCode;
    @BindView(R.id.tv_regist)
    TextView     tv_regist;

    /**
     * Read from UserManager in initData and sent unchanged with every change request.
     */
    private String oldPhone; //旧手机号码
    /**
     * Overwritten from the trimmed input field on each get-code or confirm click, so it always
     * holds the latest text.
     */
    private String newPhone; //修改后的手机号码

    /**
     * Sent with both the code request and the change request.
     */
    private String specificCode = "992";  //获取验证码需要上传的参数
    private int    respCode     = 1;  //判断验证码是否可以使用

    //手机号的Presenter
    private FixNewPhoneImp fixNewPhoneImp;
    //验证码的Presenter
    private VerifyCodeImp  verifyCodeImp;

    private ChangeVehicleDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_fix_new_phone;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("修改手机号码");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_verifyCode.setTypeface(BqchBleApplication.typeface);
        et_newPhone.setTypeface(BqchBleApplication.typeface);
        et_verifyCode.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(FixNewPhoneActivity.this);
        et_newPhone.addTextChangedListener(this);
        et_verifyCode.addTextChangedListener(this);
        // The button starts disabled and dimmed (alpha 125 of 255) until afterTextChanged finds
        // both fields acceptable.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {
        // Each presenter gets this activity both as context and as the callback view its result
        // comes back to.
        fixNewPhoneImp = new FixNewPhoneImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
        oldPhone = UserManager.getInstance().getUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored uuid each time this screen returns to the foreground.
        UserManager.getInstance().saveUuid("");
    }

    @OnClick({R.id.bt_back, R.id.bt_affirm, R.id.bt_getVerifyCode})
    public void onClick(View view) {
        // Clicks that NoDoubleClickUtils reports as repeats are dropped before any branch runs.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getVerifyCode:
                newPhone = et_newPhone.getText().toString().trim();
                // Input is trimmed first, so surrounding spaces don't count. For example,
                // "1381234" has 7 characters and is rejected here without reaching MobileUtil.
                if (newPhone.isEmpty() || newPhone.length() < 11) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                if (!MobileUtil.isMobile(newPhone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                 // On success, verifyCodeSuccese disables this button and starts the countdown.
                 verifyCodeImp.getVerifyCode(newPhone, specificCode);
                break;
            case R.id.bt_affirm:
                //修改手机号码
                newPhone = et_newPhone.getText().toString().trim();
                if (!MobileUtil.isMobile(newPhone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                // count stays 60 until the first countdown tick after a successful code request,
                // so this blocks submitting before any code was sent. After a finished countdown
                // count rests at 0, so the check passes.
                if(count==60){
                    ToastUtils.show(" 请先获取验证码");
                    return;
                }
                if (newPhone.isEmpty() || newPhone.length() < 11) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                String verifyCode = et_verifyCode.getText().toString().trim();
                if (verifyCode.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // Only a minimum length is enforced, so codes longer than four characters pass
                // through as typed.
                if (verifyCode.length() < 4) {
                    ToastUtils.show("请输入4位验证码");
                    return;
                }
                // The server's answer arrives in fixNewPhoneSuccess.
                fixNewPhoneImp.requestParams(newPhone, oldPhone, verifyCode, specificCode, true);
                break;
        }
    }

    @Override
    public void fixNewPhoneSuccess(BaseBean baseBean, BaseResponse baseResponse) {
        // A null bean is ignored without any message, unlike in verifyCodeSuccese.
        if (baseBean != null) {
            if (baseBean.respCode == CodeConfig.SUCCESE) {
                //修改成功后，跳转到登录页
                LoginSateUtil.resetPhone();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                //发送广播，更新第一页
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.first.page"));
            } else {
                ToastUtils.show("操作失败");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields use this same watcher, so an edit in either one re-evaluates both before the
        // button's clickability, text alpha and background are set.
        if (judgeComponent(et_newPhone, 11, 0, false) && judgeComponent(et_verifyCode, 4, 0, false)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }
    }

    //获取验证码需要的变量
    private int count = 60;
    //验证码的计时器设置
    private Handler handler = new Handler();
    /**
     * Trace after a successful request: the first run shows "60s后重试" and lowers count to 59. The
     * 61st run, about 60 seconds later, shows "0s后重试", then finds count at 0, shows "重新获取" and
     * makes the button clickable again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tv_verifyCode.setText(count + "s后重试");
            if (count <= 0) {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FFC40304));
                tv_verifyCode.setText("重新获取");
                bt_getVerifyCode.setClickable(true);
                // Removes any copy still queued, so the countdown stops at 0 instead of ticking
                // on.
                handler.removeCallbacks(runnable);
            } else {
                tv_verifyCode.setTextColor(mContext.getResources().getColor(R.color.FF666666));
                count--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    public void verifyCodeSuccese(VerifyCodeBean verifyCodeBean, BaseResponse baseResponse) {
        if (verifyCodeBean != null) {
            if (verifyCodeBean.respCode == CodeConfig.SUCCESE) {
                respCode = verifyCodeBean.respCode;
                //计时器
                count = 60;
                bt_getVerifyCode.setClickable(false);
                // post queues the first tick without delay on the main thread, and each tick then
                // schedules the next one a second later.
                handler.post(runnable);
            } else {
                ToastUtils.show("获取验证码失败");
            }
        } else {
            ToastUtils.show("获取验证码失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the runnable does not run after the views are unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
