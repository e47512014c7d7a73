/*
 * Lets the user change the operation PIN, entered through a number pad dialog: when a click on a
 * PIN field reaches onClick, a bottom dialog opens that writes up to four digits into that field
 * through the shared num buffer. A text watcher enables the confirm button only while all three
 * fields pass judgeComponentText, and onClick validates the entries before sending old and new PIN
 * through PinImp. pinSuccess stores the returned key and pairing values, disconnects the selected
 * BLE device, broadcasts the PIN change, saves the new PIN and closes the screen; response code
 * 11005 goes through OpUtils error counting instead.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;

/**
 * 修改操作码
 */
public class FixPinActivity extends BaseActivity implements PinInter, TextWatcher {


    TextView et_setOldPin;
    TextView et_setNewPin;
    ImageButton bt_back;
    TextView et_affirmPin;
    LinearLayout bt_regist;
    TextView tv_title;
    TextView tv_regist;
    RelativeLayout layout_title1;

    private PinImp pinImp;

    /**
     * Digits for whichever field last opened the number pad; onClick reloads it from that field's
     * current trimmed text, so the pad continues from what the field already shows instead of
     * starting over.
     */
    private String num = "";
    private String phoneNum;

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("修改操作码");
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_affirmPin.setTypeface(BqchBleApplication.typeface);
        et_setNewPin.setTypeface(BqchBleApplication.typeface);
        et_setOldPin.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);//请求动态权限


    }

    @Override
    public void initData() {
        pinImp = new PinImp(this, this);
        et_setOldPin.addTextChangedListener(this);
        et_setNewPin.addTextChangedListener(this);
        et_affirmPin.addTextChangedListener(this);
        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

    }

    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fix_pin;
    }

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                // The account is read at click time here, not in initData.
                phoneNum = UserManager.getInstance().getUser();
                String oldPin = et_setOldPin.getText().toString().trim();
                String newPin = et_setNewPin.getText().toString().trim();
                String affirmPin = et_affirmPin.getText().toString().trim();
                // Checks stop at the first failure: empty fields, then a confirmation that differs
                // from the new PIN, then a new PIN equal to the old one.
                if (oldPin.isEmpty()) {
                    ToastUtils.show("请输入原PIN码");
                    return;
                }
                if (newPin.isEmpty()) {
                    ToastUtils.show("请设置新PIN码");
                    return;
                }
                if (affirmPin.isEmpty()) {
                    ToastUtils.show("请输入确认的PIN码");
                    return;
                }
                if (!affirmPin.equals(newPin)) {
                    ToastUtils.show("操作码输入不一致");
                    return;
                }
                if (TextUtils.equals(newPin, oldPin)) {
                    ToastUtils.show("新旧操作码不能相同");
                    return;
                }
                // Only the account, new PIN and old PIN are filled in; the remaining arguments are
                // empty strings. The reply arrives in pinSuccess.
                pinImp.requestParams(phoneNum, "", newPin, oldPin, "", "", "", true);

                break;


            case R.id.et_setOldPin:
                num = et_setOldPin.getText().toString().trim();
                showNumKey(et_setOldPin);
                break;
            case R.id.et_setNewPin:
                num = et_setNewPin.getText().toString().trim();
                showNumKey(et_setNewPin);
                break;
            case R.id.et_affirmPin:
                num = et_affirmPin.getText().toString().trim();
                showNumKey(et_affirmPin);
                break;
        }
    }


    @Override
    public void pinSuccess(AddVehicleBean bean, BaseResponse baseResponse) {
        if (bean != null) {
            // A success code with null data does not match here and falls through to the last
            // branch.
            if (bean.respCode == CodeConfig.SUCCESE && bean.data != null) {
                UserManager.getInstance().saveBtVirtualKey(bean.data.btVirtualKey);
                UserManager.getInstance().saveBleAddress(bean.data.btBroadcastDeviceName);
                UserManager.getInstance().saveTboxRsaPublicKey(bean.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtPairingCode(bean.data.btPairingCode);

                // The stored key values have just changed, so the current link to the selected
                // address is dropped before other screens are told through the action.pin.change
                // broadcast.
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.pin.change"));
                // Read before finish, while the field still shows the new PIN that was sent.
                UserManager.getInstance().savePin(et_setNewPin.getText().toString().trim());//保存成功的PIN码

                finish();
            } else if (bean.respCode == 11005) {
                // When OpUtils.pinErrorNum returns true the toast below is skipped.
                if (OpUtils.pinErrorNum(this, true)) {
                    return;
                }

                ToastUtils.show("操作码错误");
            } else {
                // Any other response resets the PIN error counter to zero.
                CodeConfig.PinErrorNum = 0;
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
        // All three PIN fields feed this watcher, so setting text from the number pad re-checks
        // every field and toggles the confirm button the same way the password screen does.
        if (judgeComponentText(et_setOldPin, 4, 0, false) && judgeComponentText(et_affirmPin, 4, 0, false)
                && judgeComponentText(et_setNewPin, 4, 0, false)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }

    }


    /**
     * Each call opens a new bottom dialog bound to textView; digits and deletes change num and
     * then copy it into textView.
     */
    public void showNumKey(TextView textView) {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin2,
                getSupportFragmentManager(), new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        // Closing with this view leaves the field as it is.
                        holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        final NumberKeyboardView keyboardView = holder.getView(R.id.view_keyboard);
                        keyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                            @Override
                            public void onNumberReturn(String number) {
                                // Example: the field shows 12, taps on 3 and 4 give 123 then 1234,
                                // the fourth digit dismisses the dialog and the text is still set;
                                // once num holds four characters, further taps are ignored.
                                if (num.length() >= 4) return;
                                num += number;
                                if (num.length() >= 4) {
                                    dialog.dismiss();
                                }
                                textView.setText(num);
                            }

                            @Override
                            public void onNumberDelete() {
                                // Deleting re-reads the field rather than trusting num, then drops
                                // its last character, so 123 becomes 12; an empty field does
                                // nothing.
                                num = textView.getText().toString().trim();
                                if (TextUtils.isEmpty(num))
                                        return;
                                num = num.substring(0, num.length() - 1);
                                textView.setText(num);
                            }
                        });
                    }
                });
    }
}
