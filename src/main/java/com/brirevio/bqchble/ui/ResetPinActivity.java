/*
 * Screen for setting a new four-digit operation pin, confirmed by an SMS code sent to the stored
 * phone number. initView finds the views and routes the clicks to onClick; initData builds the two
 * presenters and writes into tv_phone, so initView must run first. The get-code button calls
 * VerifyCodeImp, and its callback starts a countdown driven by handler, runnable and count. The
 * confirm button validates the inputs and calls PinImp, and its callback stores the returned key
 * data and the new pin. onDestroy stops the countdown.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.bean.VerifyCodeBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.PinImp;
import com.brirevio.bqchble.http.presenterimp.VerifyCodeImp;
import com.brirevio.bqchble.http.view.PinInter;
import com.brirevio.bqchble.http.view.VerifyCodeInter;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

/**
 * 重置操作码：操作码连续输错被禁用后，用登录手机号的短信验证码设置新的操作码
 */
public class ResetPinActivity extends BaseActivity implements PinInter, VerifyCodeInter, View.OnClickListener {

    RelativeLayout layout_title1;
    TextView tv_title;
    ImageButton bt_back;
    TextView tv_phone;
    EditText et_verifyCode;
    View bt_getVerifyCode;
    TextView tv_verifyCode;
    EditText et_setNewPin;
    EditText et_affirmPin;

    private PinImp pinImp;
    private VerifyCodeImp verifyCodeImp;
    private String phoneNum;
    //获取验证码需要上传的参数
    private String specificCode = "994";
    /**
     * Seconds left in the resend countdown; it is set back to 60 before each countdown starts.
     */
    private int count = 60;
    private Handler handler = new Handler();
    /**
     * Runs once a second on the main thread. The first run shows 60s and lowers count to 59, and
     * the 60th run shows 1s and lowers count to 0. The 61st run, about 60 seconds after the first,
     * restores the label and re-enables the button, and it does not reschedule itself.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                tv_verifyCode.setText("重新获取");
                bt_getVerifyCode.setClickable(true);
            } else {
                tv_verifyCode.setText(count + "s后重试");
                count--;
                handler.postDelayed(runnable, 1000);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_reset_pin;
    }

    @Override
    public void initView() {
        layout_title1 = findViewById(R.id.layout_title1);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_phone = findViewById(R.id.tv_phone);
        et_verifyCode = findViewById(R.id.et_verifyCode);
        bt_getVerifyCode = findViewById(R.id.bt_getVerifyCode);
        tv_verifyCode = findViewById(R.id.tv_verifyCode);
        et_setNewPin = findViewById(R.id.et_setNewPin);
        et_affirmPin = findViewById(R.id.et_affirmPin);
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("重置操作码");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        bt_back.setOnClickListener(this);
        bt_getVerifyCode.setOnClickListener(this);
        findViewById(R.id.bt_affirm).setOnClickListener(this);
    }

    @Override
    public void initData() {
        pinImp = new PinImp(this, this);
        verifyCodeImp = new VerifyCodeImp(this, this);
        // The code is requested for the stored user's number; there is no input field for the
        // phone.
        phoneNum = UserManager.getInstance().getUser();
        tv_phone.setText(phoneNum);
    }

    @Override
    public void onClick(View view) {
        // If NoDoubleClickUtils reports a double click, the click is ignored, whichever of the
        // three buttons it came from.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_getVerifyCode:
                // The button becomes unclickable only in verifyCodeSuccese, after a successful
                // response.
                verifyCodeImp.getVerifyCode(phoneNum, specificCode);
                break;
            case R.id.bt_affirm:
                String code = et_verifyCode.getText().toString().trim();
                String newPin = et_setNewPin.getText().toString().trim();
                String affirmPin = et_affirmPin.getText().toString().trim();
                // The checks run in order and stop at the first failure. For example, code "123"
                // fails the length check. Code "1234" with pin "5678" and confirmation "5679"
                // passes both length checks but fails the match.
                if (code.length() != 4) {
                    ToastUtils.show("请输入4位验证码");
                    return;
                }
                if (newPin.length() != 4) {
                    ToastUtils.show("请设置4位操作码");
                    return;
                }
                if (!affirmPin.equals(newPin)) {
                    ToastUtils.show("操作码输入不一致");
                    return;
                }
                // Sends the stored phone number, the new pin, specificCode and the SMS code; the
                // result arrives in pinSuccess.
                pinImp.requestParams(phoneNum, "", newPin, "", "", specificCode, code, true);
                break;
        }
    }

    @Override
    public void verifyCodeSuccese(VerifyCodeBean response, BaseResponse baseResponse) {
        // A null response, or any respCode other than CodeConfig.SUCCESE, shows the failure toast
        // and leaves the button clickable.
        if (response != null && response.respCode == CodeConfig.SUCCESE) {
            count = 60;
            bt_getVerifyCode.setClickable(false);
            handler.post(runnable);
        } else {
            ToastUtils.show("获取验证码失败");
        }
    }

    @Override
    public void pinSuccess(AddVehicleBean bean, BaseResponse baseResponse) {
        // A null bean produces no toast and no change.
        if (bean != null) {
            if (bean.respCode == CodeConfig.SUCCESE && bean.data != null) {
                UserManager.getInstance().saveBtVirtualKey(bean.data.btVirtualKey);
                UserManager.getInstance().saveBleAddress(bean.data.btBroadcastDeviceName);
                UserManager.getInstance().saveTboxRsaPublicKey(bean.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtPairingCode(bean.data.btPairingCode);
                // The pin saved is read back from et_setNewPin when the response arrives, after
                // the key data from the response has been stored.
                UserManager.getInstance().savePin(et_setNewPin.getText().toString().trim());
                CodeConfig.PinErrorNum = 0;
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                // Goes out only to receivers registered with LocalBroadcastManager in this
                // process; the disconnect above has already been requested.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.pin.change"));
                ToastUtils.show("操作码重置成功");
                finish();
            } else {
                ToastUtils.show("操作失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops a countdown that is still running, so it cannot touch
        // tv_verifyCode after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
