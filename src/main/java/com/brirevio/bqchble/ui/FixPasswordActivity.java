/*
 * Lets a signed-in user change the login password: the text watcher enables the confirm button
 * only while all three password fields pass judgeComponent, onClick validates the input and hands
 * it to FixPasswordImp, and the result returns through fixPasswordSuccess. On a success code it
 * forgets the stored password, resets the BLE status flag, opens LoginActivity and broadcasts a
 * refresh of the first page. The view fields are filled by FixPasswordActivity_ViewBinding, which
 * also routes the back and confirm clicks here.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FixPasswordImp;
import com.brirevio.bqchble.http.view.FixPasswordInter;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class FixPasswordActivity extends BaseActivity implements FixPasswordInter, TextWatcher {


    EditText et_oldPasd;
    EditText et_setPasd;
    ImageButton bt_back;
    EditText et_affirmPasd;
    LinearLayout bt_regist;
    TextView tv_title;
    TextView tv_regist;
    /**
     * Created in initData; the confirm branch of onClick calls it, so it must exist before that
     * button can fire.
     */
    private FixPasswordImp fixPasswordImp;

    RelativeLayout layout_title1;

    private ChangeVehicleDialog dialog;
    /**
     * Starts empty and is replaced in initData with the stored user, which is sent as the account
     * in the request.
     */
    private String phoneNum="";//手机号
    private String password;
    private String newPasd;

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("修改登录密码");
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_affirmPasd.setTypeface(BqchBleApplication.typeface);
        et_oldPasd.setTypeface(BqchBleApplication.typeface);
        et_setPasd.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);//请求动态权限

    }

    @Override
    public void initData() {
        fixPasswordImp = new FixPasswordImp(this, this);
        phoneNum = UserManager.getInstance().getUser();//获取手机号码
        et_oldPasd.addTextChangedListener(this);
        et_setPasd.addTextChangedListener(this);
        et_affirmPasd.addTextChangedListener(this);
        // Turning clickability off must come after the binding attaches the click listener, since
        // Android's setOnClickListener makes a view clickable again; alpha 125 of 255 shows the
        // label at about half strength until afterTextChanged enables it.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

    }

    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, clearing the stored uuid.
        UserManager.getInstance().saveUuid("");
    }


    @Override
    public int getContentView() {
        return R.layout.activity_fix_password;
    }


    public void onClick(View view) {
        // A second guard on top of the binding's debouncing listener; a click it rejects does
        // nothing at all.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                password = et_oldPasd.getText().toString();
                newPasd = et_setPasd.getText().toString();
                // The checks run in order and stop at the first failure: for a new password abc12
                // the space check passes and the length check rejects it before letters and digits
                // are tested. Only the new password gets the length check here.
                if (password.contains(" ") || newPasd.contains(" ")) {
                    ToastUtils.show("密码不能包含空格");
                    return;
                }
                if (newPasd.length() < 6) {
                    ToastUtils.show("密码不少于6位");
                    return;
                }
                if (!(MobileUtil.isLetterDigit(password)) || !(MobileUtil.isLetterDigit(newPasd))) {
                    ToastUtils.show("密码必须同时包含字母和数字");
                    return;
                }
                if (password.equals(newPasd)) {
                    ToastUtils.show("新密码不能与旧密码相同");
                    return;
                }
                // The confirmation is trimmed but the new password is not; since spaces were
                // already rejected, this only lets surrounding whitespace in the confirmation
                // field pass.
                if (!et_affirmPasd.getText().toString().trim().equals(newPasd)) {
                    ToastUtils.show("两次密码输入不一致");
                    return;
                }
                fixPasswordImp.requestParams(phoneNum, password, newPasd, true);

                break;
        }
    }

    @Override
    public void fixPasswordSuccess(BaseBean bean, BaseResponse baseResponse) {
        // A null bean is ignored without any message.
        if (bean != null) {
            if (bean.respCode == CodeConfig.SUCCESE) {
                // Clears the remembered-password flag and the saved password and sets login way 1
                // before opening LoginActivity; this activity itself is not finished here.
                UserManager.getInstance().saveRememberPasd(false);
                UserManager.getInstance().savePassword("");
                UserManager.getInstance().saveLoginWay("1");
                CodeConfig.BleStatus = 0;
                startActivity(new Intent(this, LoginActivity.class));
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.first.page"));

            } else if (bean.respCode == CodeConfig.PASD_ERROR) {
                ToastUtils.show("登录密码错误");

            } else {
                ToastUtils.show("操作失败");
            }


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
        // Each of the three fields reports to this one watcher, so any edit re-checks all three;
        // the button is enabled and fully opaque only when every field passes.
        if (judgeComponent(et_oldPasd, 6, 12, true) && judgeComponent(et_setPasd, 6, 12, true) && judgeComponent(et_affirmPasd, 6, 12, true)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }

    }
}
