/*
 * First step of changing the account phone number: the user proves ownership of the stored number
 * with the login password and a code sent to that number. initData reads the stored number and
 * shows it masked, and the get-code button requests a code for it through VerifyCodeImp, whose
 * success callback starts a one-second countdown on a main-thread handler. Confirm checks the
 * password and the code, requires that a code was requested, and passes everything to
 * FixOldPhoneImp, whose success callback opens FixNewPhoneActivity and closes this screen. Both
 * edit fields share one TextWatcher that toggles the confirm button.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Handler;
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
import com.brirevio.bqchble.http.presenterimp.FixOldPhoneImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.FixOldPhoneInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class FixOldPhoneActivity extends BaseActivity implements TextWatcher, FixOldPhoneInter, VerifyCodeInter {

    @BindView(R.id.layout_title1)
    RelativeLayout    layout_title1;
    @BindView(R.id.bt_back)
    ImageButton       bt_back;  //返回
    @BindView(R.id.et_setPasd)
    EditText et_setPasd; //登录密码
    @BindView(R.id.et_verifyCode)
    EditText et_verifyCode; //手机验证码
    @BindView(R.id.tv_verifyCode)
    TextView tv_verifyCode; //获取验证码
    @BindView(R.id.bt_affirm)
    LinearLayout bt_regist;  //确认按钮
    @BindView(R.id.tv_title)
    TextView     tv_title;
    @BindView(R.id.tv_oldPhone)
    TextView     tv_oldPhone;
    @BindView(R.id.bt_getVerifyCode)
    LinearLayout bt_getVerifyCode;
    @BindView(R.id.tv_regist)
    TextView     tv_regist;

    /**
     * Empty until initData replaces it with the stored user number, which is used both for display
     * and for both requests.
     */
    private String phoneNum = "";
    private String password; //输入的密码
    /**
     * Sent with both the code request and the verification request.
     */
    private String specificCode = "993";  //获取验证码需要上传的参数
    private int    respCode     = 1;  //判断验证码是否可以使用

    //手机号的Presenter
    private FixOldPhoneImp fixOldPhoneImp;
    //验证码的Presenter
    private VerifyCodeImp  verifyCodeImp;

    private ChangeVehicleDialog dialog;

    @Override
    public int getContentView() {
        return R.layout.activity_fix_old_phone;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("修改手机号码");
        tv_oldPhone.setTypeface(BqchBleApplication.typeface);
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_verifyCode.setTypeface(BqchBleApplication.typeface);
        et_setPasd.setTypeface(BqchBleApplication.typeface);
        et_verifyCode.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(FixOldPhoneActivity.this);
        et_setPasd.addTextChangedListener(this);
        et_verifyCode.addTextChangedListener(this);
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {
        fixOldPhoneImp = new FixOldPhoneImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
        phoneNum = UserManager.getInstance().getUser();
        // Assumes the stored number has at least 11 characters, or substring throws. For example,
        // "12345678901" is shown as "123****8901".
        tv_oldPhone.setText(phoneNum.substring(0,3)+"****"+phoneNum.substring(7,11));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    @OnClick({R.id.bt_back, R.id.bt_affirm, R.id.bt_getVerifyCode})
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getVerifyCode:
                //获取验证码
                verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                break;
            case R.id.bt_affirm:
                //验证老手机
                password = et_setPasd.getText().toString();
                if (password.contains(" ")) {
                    ToastUtils.show("输入的登录密码错误");
                    return;
                }
                // Whatever MobileUtil.isLetterDigit rejects gets the same message as a password
                // with a space.
                if (!MobileUtil.isLetterDigit(password)) {
                    ToastUtils.show("输入的登录密码错误");
                    return;
                }
                // count is still 60 until the first countdown tick after a successful code
                // request, so this blocks confirming before a code was sent.
                if(count==60){
                    ToastUtils.show(" 请先获取验证码");
                    return;
                }
                String verifyCode = et_verifyCode.getText().toString().trim();
                if (verifyCode.isEmpty()) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (verifyCode.length() < 4) {
                    ToastUtils.show("请输入4位验证码");
                    return;
                }
                // The server's answer arrives in fixOldPhoneSuccess.
                fixOldPhoneImp.requestParams(phoneNum, password, verifyCode, specificCode, true);
                break;
        }
    }

    @Override
    public void fixOldPhoneSuccess(BaseBean baseBean, BaseResponse baseResponse) {
        if (baseBean != null) {
            // On success the next step opens and this screen finishes, so it is no longer on the
            // back stack. A null bean is ignored without any message.
            if (baseBean.respCode == CodeConfig.SUCCESE) {
                Intent intent = new Intent(this, FixNewPhoneActivity.class);
                startActivity(intent);
                finish();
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
        // Both fields share this watcher, so any edit re-checks the password and the code before
        // the button's clickability, text alpha and background are set.
        if (judgeComponent(et_setPasd, 6, 12, true) && judgeComponent(et_verifyCode, 4, 0, false)) {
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
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After unbinding, the field is null, so a pending tick returns without touching views
            // or scheduling another tick.
            if (null == tv_verifyCode)
                return;
            tv_verifyCode.setText(count + "s后重试");
            // After a successful request the first run shows "60s后重试", and the 61st run, about 60
            // seconds later, shows "重新获取" and makes the button clickable again.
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
    public void verifyCodeSuccese(VerifyCodeBean verifyCodeBean, BaseResponse baseResponse) {
        if (verifyCodeBean != null) {
            if (verifyCodeBean.respCode == CodeConfig.SUCCESE) {
                respCode = verifyCodeBean.respCode;
                //计时器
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

    @Override
    protected void onDestroy() {
        // Every tick still queued on this handler is dropped before the activity is torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
