/*
 * Checks a 4-digit operation PIN before gesture setup. initView creates VerifyPinImp with this
 * activity as its callback and opens a numeric keyboard dialog at the bottom straight away. Digits
 * build up in num and are copied into et_Pasd, and each text change lets afterTextChanged turn the
 * confirm button on or off. Confirm sends the trimmed field text to verifyPinImp.requestParams.
 * The answer arrives in verifyPinSuccess, which either handles an error code or saves num as the
 * PIN and opens GesturePinSetActivity with type "1".
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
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
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.VerifyPinImp;
import com.brirevio.bqchble.http.view.VerifyPinInter;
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

public class GestureAffirmPinActivity extends BaseActivity implements VerifyPinInter, TextWatcher {
    TextView tv_title;
    ImageButton bt_back;
    RelativeLayout layout_title1;
    TextView tv_regist;
    LinearLayout bt_regist;
    TextView et_Pasd;

    private VerifyPinImp verifyPinImp;
    /**
     * Holds the digits typed so far and should match et_Pasd; each opening of the keyboard reloads
     * it from the field, so input goes on from what is shown.
     */
    private String num = "";

    @Override
    public int getContentView() {
        return R.layout.activity_gesture_affirm_pin;
    }

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                String s = et_Pasd.getText().toString().trim();
                // Length is not checked again here, because the button is made unclickable until
                // afterTextChanged accepts the text.
                verifyPinImp.requestParams(s);
                break;
            // Reloading num before the keyboard opens again keeps it in step with the field after
            // edits made in an earlier dialog.
            case R.id.et_Pasd:
                num = et_Pasd.getText().toString().trim();
                showNumKey(et_Pasd);
                break;
            default:
                break;
        }
    }


    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("手势设置");
        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        et_Pasd.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        PermissionUtil.requestPermissions(this);
        verifyPinImp = new VerifyPinImp(this, this);
        et_Pasd.addTextChangedListener(this);

        bt_regist.setClickable(false);
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
        //弹出数字键盘
        showNumKey(et_Pasd);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.getInstance().saveUuid("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check gets the arguments 4, 0 and false; when it passes, the button gets opaque text
        // and select_change_bg, and otherwise alpha 125 and login_bt_bg4.
        if (judgeComponentText(et_Pasd, 4, 0, false)) {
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
     * Each call shows a new bottom dialog. Its digit handler writes num back into textView, which
     * sets off afterTextChanged. The dialog closes by itself at the fourth digit or when the
     * dismiss view is tapped.
     */
    public void showNumKey(final TextView textView) {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin2, getSupportFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                NumberKeyboardView viewKeyboard = holder.getView(R.id.view_keyboard);
                viewKeyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        // Digits are appended up to 4. The dialog closes when num reaches
                        // exactly 4, e.g. "12" + "3" + "4" closes it.
                        if (num.length() >= 4) {
                            return;
                        }
                        num = num + number;
                        textView.setText(num);
                        if (num.length() == 4) {
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onNumberDelete() {
                        //点击删除键
                        num = textView.getText().toString().trim();
                        if (TextUtils.isEmpty(num)) {
                            return;
                        }
                        // Deleting from "123" leaves "12". num is read again from the field first
                        // so it matches the visible text, and an empty field returns early so
                        // substring never gets an end index of -1.
                        num = num.substring(0, num.length() - 1);
                        textView.setText(num);
                    }
                });
            }
        });
    }

    /**
     * 校验操作码成功
     */
    @Override
    public void verifyPinSuccess(BaseBean bean, BaseResponse baseResponse) {
        // A null bean counts as a failure; codes 11043 and 11005 each get their own branch, and
        // any other failure resets CodeConfig.PinErrorNum before a generic message.
        if (bean == null || bean.respCode != CodeConfig.SUCCESE) {
            if (bean != null && bean.respCode == 11043) {
                CheckPinErrorNumForAct();
                return;
            }
            if (bean != null && bean.respCode == 11005) {
                // OpUtils.pinErrorNum decides whether it has already dealt with this failure; the
                // operation-code error toast shows only when it returns false.
                if (OpUtils.pinErrorNum(GestureAffirmPinActivity.this, true)) {
                    return;
                }
                ToastUtils.show("操作码错误");
                return;
            }
            CodeConfig.PinErrorNum = 0;
            ToastUtils.show("操作失败");
            return;
        } else {
            //校验成功,去设置手势
            UserManager.getInstance().savePin(num);
            // The PIN saved just above is num rather than the field text; the two agree because
            // every keyboard edit writes num into the field.
            CodeConfig.PinErrorNum = 0;
            startActivity(new Intent(GestureAffirmPinActivity.this, GesturePinSetActivity.class).putExtra("type", "1"));
            finish();
        }
    }

    @Override
    public void verifyPinFailed(BaseResponse baseResponse, Exception e) {

    }
}
