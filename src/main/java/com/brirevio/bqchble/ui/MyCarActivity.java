/*
 * Collects a 17-character VIN and a four-digit code entered twice, and enables the register button
 * only when all three fields are complete. On confirm it hands the VIN and code to MyCarActivity2.
 * The code digits come from a bottom number keypad rather than typing, with num holding the digits
 * being built. It also runs the server side of binding through its presenter callbacks. On
 * success, addVehicleSuccess either stores the returned Bluetooth data or first creates an app RSA
 * key pair and requests a certificate; that callback saves the certificate data and sends the
 * add-vehicle request again.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.PinBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddVehicleImp;
import com.brirevio.bqchble.http.presenterimp.CertificateRequestImp;
import com.brirevio.bqchble.http.presenterimp.PinIsNullImp;
import com.brirevio.bqchble.http.presenterimp.UserDataImp;
import com.brirevio.bqchble.http.view.AddVehicleInter;
import com.brirevio.bqchble.http.view.CertificateRequestInter;
import com.brirevio.bqchble.http.view.PinIsNullInter;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.RSAUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.TransInformation;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;

import java.security.KeyPair;

public class MyCarActivity extends BaseActivity implements CertificateRequestInter, PinIsNullInter, AddVehicleInter, TextWatcher {
    TextView tv_regist;

    LinearLayout bt_regist;
    private AddVehicleImp addVehicleImp;
    /**
     * aid and phone are read from UserManager in initView and passed unchanged to the add-vehicle
     * request.
     */
    private int aid;
    private PinIsNullImp pinIsNullImp;
    private UserDataImp userDataImp;
    private CertificateRequestImp certificateRequestImp;
    /**
     * pin is set from the first code field on confirm and may be replaced by pinIsNullSuccess; it
     * is the value the add-vehicle request sends.
     */
    private String pin;
    private String phone;

    EditText tv_vin;
    TextView et_setPin;
    ImageButton bt_back;
    RelativeLayout layout_title1;

    TextView et_affirmPin;
    TextView tv_title;
    private String PublicKey = null;
    private String PrivateKey = null;
    private String vin = "";
    /**
     * num is shared by whichever code field the keypad is editing; onClick seeds it from that
     * field before the keypad opens.
     */
    private String num = "";

    @Override
    public int getContentView() {
        return R.layout.activity_my_car;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        phone = UserManager.getInstance().getUser();
        aid = UserManager.getInstance().getAid();
        tv_title.setText("绑定车辆");


        tv_regist.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_vin.setTypeface(BqchBleApplication.typeface);

        bt_back.setVisibility(View.VISIBLE);
        // VIN and PIN come back as extras when MyCarActivity2 returns here, so the entries survive
        // the round trip; either may be null.
        vin = getIntent().getStringExtra("VIN");
        String intent_pin = getIntent().getStringExtra("PIN");
        PermissionUtil.requestPermissions(this);//动态申请权限
        // The VIN is filled in before the text watcher is attached, so this does not run
        // afterTextChanged; the button state is first recomputed when a code field changes.
        if (!TextUtils.isEmpty(vin)) {
            tv_vin.setText(vin);
        }

        et_setPin.addTextChangedListener(this);
        et_affirmPin.addTextChangedListener(this);
        bt_regist.setClickable(false); //设置不能点击
        tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));

        tv_vin.addTextChangedListener(this);
        tv_vin.setTransformationMethod(new TransInformation());
        // The keypad path hides the VIN cursor, so a touch shows it again; returning false lets
        // the EditText still handle the touch itself.
        tv_vin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    tv_vin.setCursorVisible(true);
                    tv_vin.requestFocus();
                }
                return false;
            }
        });

        // The code fields already have the watcher, so these setText calls run afterTextChanged
        // against the prefilled VIN; the button is then made clickable whatever that check
        // decided.
        if (!TextUtils.isEmpty(intent_pin)) {
            et_setPin.setText(intent_pin);
            et_affirmPin.setText(intent_pin);
            bt_regist.setClickable(true);
        }
    }

    @Override
    public void initData() {
        pinIsNullImp = new PinIsNullImp(this, this);
        addVehicleImp = new AddVehicleImp(this, this);
        certificateRequestImp = new CertificateRequestImp(this, this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The stored uuid is reset to an empty string each time the screen returns to the
        // foreground.
        UserManager.getInstance().saveUuid("");
    }

    public void onClick(View view) {
        // A rapid second click is dropped before any dispatch by view ID.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_affirm:
                vin = tv_vin.getText().toString().trim().toUpperCase();
                pin = et_setPin.getText().toString().trim();
                String repeatPinStr = et_affirmPin.getText().toString().trim();
                // The length is checked before the codes are compared. For example, a 16-character
                // VIN shows the VIN message even when the two codes differ. Only when both checks
                // pass does MyCarActivity2 start, and it receives the upper-cased VIN.
                if (vin.length() == 17) {
                    if (repeatPinStr.equals(pin)) {
                        startActivity(new Intent(this, MyCarActivity2.class)
                                         .putExtra("VIN", vin)
                                         .putExtra("PIN", pin));
                        finish();
                    } else {
                        ToastUtils.show("两次输入的操作码不一致");
                    }
                } else {
                    ToastUtils.show("车辆VIN码必须为17位");
                }
                break;
            case R.id.et_setPin:
                // Seeding num with the field's text makes keypad input append to it; for example,
                // with "12" shown, two more presses reach four digits and close the keypad.
                num = et_setPin.getText().toString().trim();
                tv_vin.setCursorVisible(false);
                showNumKey(et_setPin);
                break;
            case R.id.et_affirmPin:
                num = et_affirmPin.getText().toString().trim();
                tv_vin.setCursorVisible(false);
                showNumKey(et_affirmPin);
                break;
        }
    }

    //添加车辆返回结果
    @Override
    public void addVehicleSuccess(AddVehicleBean addVehicleBean, BaseResponse baseResponse) {
        // A success with no stored app private key does not finish yet. noAppRsa creates the keys
        // and requests a certificate, and that callback resends this request, so this method runs
        // a second time with the key present.
        if (addVehicleBean != null && addVehicleBean.respCode == CodeConfig.SUCCESE) {


            if (UserManager.getInstance().getAppRsaPrivateKey().isEmpty()) {
                noAppRsa();
            } else {
                // On the final success the VIN, code and response Bluetooth values are saved. A
                // local action.refresh.bindcar broadcast then goes out before the screen closes.
                CodeConfig.isOwner = 0;
                UserManager.getInstance().saveVehicleVin(vin);
                UserManager.getInstance().savePin(pin);
                UserManager.getInstance().saveBleAddress(addVehicleBean.data.btBroadcastDeviceName);
                UserManager.getInstance().saveTboxRsaPublicKey(addVehicleBean.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtVirtualKey(addVehicleBean.data.btVirtualKey);
                UserManager.getInstance().saveBtPairingCode(addVehicleBean.data.btPairingCode);

                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.bindcar"));
                finish();
            }
        } else if (addVehicleBean == null) {
            ChangeVehicleDialog2.create("操作失败");
        } else if (addVehicleBean.respCode == 5003) {
            ChangeVehicleDialog2.create("蓝牙安全数据不存在");
        } else if (addVehicleBean.respCode == 5002) {
            // Code 5002 takes the same key-creation and certificate path as a success without a
            // key.
            noAppRsa();
        } else if (addVehicleBean.respCode == 20001) {
            ChangeVehicleDialog2.create("该车辆已被绑定或VIN码错误");
        } else {
            ChangeVehicleDialog2.create("操作失败");
        }


    }

    /**
     * If key generation throws, the exception is printed and the certificate request is still
     * sent.
     */
    private void noAppRsa() {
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

    //查询车辆PIN码返回结果
    @Override
    public void pinIsNullSuccess(PinBean pinBean, BaseResponse baseResponse) {
        // Only a successful response replaces pin; a null bean or any other code leaves the value
        // set on confirm.
        if (pinBean != null) {
            if (pinBean.respCode == CodeConfig.SUCCESE) {
                pin = pinBean.data.pin;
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
        tv_vin.getText();
        // The state is recomputed after every edit in any of the three fields, passing 17 for the
        // VIN and 4 for each code field. Enabled uses full text alpha and select_change_bg;
        // disabled uses alpha 125 and login_bt_bg4.
        if (judgeComponentText(tv_vin, 17, 0, false) && judgeComponentText(et_setPin, 4, 0, false) && judgeComponentText(et_affirmPin, 4, 0, false)) {
            bt_regist.setClickable(true);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(255));
            bt_regist.setBackgroundResource(R.drawable.select_change_bg);
        } else {
            bt_regist.setClickable(false);
            tv_regist.setTextColor(tv_regist.getTextColors().withAlpha(125));
            bt_regist.setBackgroundResource(R.drawable.login_bt_bg4);
        }

    }

    public void showNumKey(final TextView textView) {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin2, getSupportFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                View dialog_input_dismiss = holder.getView(R.id.dialog_input_dismiss);
                dialog_input_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                NumberKeyboardView view_keyboard = holder.getView(R.id.view_keyboard);
                view_keyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        // At four characters the key is ignored and the keypad closes. Otherwise
                        // the digit is appended and the dialog closes once the fourth lands; for
                        // example, "123" plus "4" gives "1234", dismisses the dialog and still
                        // shows it.
                        if (num.length() >= 4) {
                            dialog.dismiss();
                            return;
                        }
                        num += number;
                        if (num.length() >= 4) {
                            dialog.dismiss();
                        }
                        textView.setText(num);
                    }

                    @Override
                    public void onNumberDelete() {
                        // Deletion re-reads the field instead of trusting num, then drops the last
                        // character; an empty field is left as it is.
                        num = textView.getText().toString().trim();
                        if (TextUtils.isEmpty(num)) {
                            return;
                        }
                        num = num.substring(0, num.length() - 1);
                        textView.setText(num);
                    }
                });

            }
        });
    }

    //获取证书
    @Override
    public void certificateRequestSuccese(CertificateRequestBean certificateRequestBean, BaseResponse baseResponse) {
        // Saves the certificate and Bluetooth values, then resends the add-vehicle request, whose
        // result comes back to addVehicleSuccess.
        if (certificateRequestBean != null && certificateRequestBean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveCert(certificateRequestBean.data.userCrt);
            UserManager.getInstance().saveBleAddress(certificateRequestBean.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(certificateRequestBean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(certificateRequestBean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(certificateRequestBean.data.btPairingCode);

            addVehicleImp.requestParams(phone, aid, pin, vin, true);
        } else {
            ToastUtils.show("操作失败");
        }

    }
}
