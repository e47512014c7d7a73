/*
 * Drives a screen where the user enters a password and a new PIN twice, then submits them through
 * PinImp. SetPinActivity_ViewBinding fills the package-visible view fields and sends both button
 * clicks to onClick. All three EditTexts share this activity as their TextWatcher, so any edit
 * re-runs afterTextChanged, which turns the confirm button on or off. A confirm click checks the
 * PINs locally before calling pinImp.requestParams. The result arrives in pinSuccess, which stores
 * the PIN and closes the screen only when respCode equals CodeConfig.SUCCESE.
 */
package com.brirevio.bqchble.ui;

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
import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.PinImp;
import com.brirevio.bqchble.http.view.PinInter;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;

public class SetPinActivity extends BaseActivity implements PinInter , TextWatcher {
    ImageButton bt_back;
    LinearLayout bt_regist;
    TextView tv_title;
    TextView tv_regist;
    EditText et_Pasd;
    EditText et_setPin;
    EditText et_affirmPin;
    RelativeLayout layout_title1;
    /**
     * Assigned in initData and used by onClick to send the request, so it is null until initData
     * has run.
     */
    private PinImp pinImp;
    private String phoneNum;
    @Override
    public int getContentView() {
        return  R.layout.activity_set_pin;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("设置操作码");
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_affirmPin.setTypeface(BqchBleApplication.typeface);
        et_Pasd.setTypeface(BqchBleApplication.typeface);
        et_setPin.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
        et_Pasd.addTextChangedListener(this);
        et_setPin.addTextChangedListener(this);
        et_affirmPin.addTextChangedListener(this);
        // The confirm button starts unclickable with its label at alpha 125 of 255. This matches
        // the disabled branch of afterTextChanged until the fields are filled.
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
    }

    @Override
    public void initData() {
        pinImp=new PinImp(this,this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    public void onClick(View v) {
        // This adds a second guard on top of the binding's DebouncingOnClickListener. A click that
        // NoDoubleClickUtils flags as repeated is dropped for both buttons, including back.
        if (NoDoubleClickUtils.isDoubleClick()){
            return;
        }
        switch (v.getId()) {
            case R.id.bt_back:

                SetPinActivity.this.finish();

                break;
            case R.id.bt_affirm:
                   phoneNum=UserManager.getInstance().getUser();
                   // Only the password keeps surrounding spaces. The two PINs are trimmed, so "
                   // 1234" and "1234" count as matching.
                   String password=et_Pasd.getText().toString();
                   String setPin=et_setPin.getText().toString().trim();
                   String affirmPin=et_affirmPin.getText().toString().trim();
                // The checks stop at the first failure. An empty PIN is reported before an empty
                // confirmation, and the equality check only ever compares two non-empty values.
                if (setPin.isEmpty()) {
                    ToastUtils.show("请设置PIN码");
                    return;
                } else if (affirmPin.isEmpty()) {
                    ToastUtils.show("请输入确认的PIN码");
                    return;
                }else if(!affirmPin.equals(setPin)){
                    ToastUtils.show("两个PIN码不一致");
                    return;
                }
                pinImp.requestParams(phoneNum,password, setPin, "", "", "", "",true);
                break;

        }
    }

    @Override
    public void pinSuccess(AddVehicleBean loginBean, BaseResponse baseResponse) {
        // A null bean returns without a toast, so the screen stays open and shows no message.
        if (loginBean==null) return;
        if (loginBean.respCode==CodeConfig.SUCCESE){
            // Stores the PIN that is in the field now, trimmed the same way as the value sent in
            // onClick.
            UserManager.getInstance().savePin(et_setPin.getText().toString().trim());
            finish();
        }else{
            ToastUtils.show("操作失败");
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Enables the confirm button only when password and both PIN fields pass validation
    @Override
    public  void afterTextChanged(Editable s) {
        // Every field shares this watcher, so an edit in any one of them re-checks all three.
        // Clearing the password disables the button again even if the PINs still match.
        if (judgeComponent(et_Pasd,6,12,true)&&judgeComponent(et_setPin,4,0,false)&&judgeComponent(et_affirmPin,4,0,false)){
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        }else{
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }
    }
}
