/*
 * Logs the user back in with a saved gesture instead of a typed password. initView masks the
 * stored phone number, loads the avatar, rebuilds the saved gesture from its text form and sets it
 * as the LockView standard. A matching drawing calls loginImp.login with the stored phone number
 * and password. loginSucceese then saves the session and, depending on flags in the response, asks
 * the server to destroy Bluetooth key data, fetches a new virtual key or opens MainActivity
 * directly. The two follow-up callbacks update the stored key fields before opening MainActivity.
 */
package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.config.URLConstant;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.GetBtVirtualKeyImp;
import com.brirevio.bqchble.http.presenterimp.LoginImp;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.GetBtVirtualKeyInter;
import com.brirevio.bqchble.http.view.LoginInter;
import com.brirevio.bqchble.util.GlideCircleImage;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.LockView;
import com.brirevio.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GestureSetActivity extends BaseActivity implements LoginInter,GetBtVirtualKeyInter,DestroyBluetoothKeyDataCompleteInter{
    RoundedImageView img_head;
    TextView tv_user;
    ImageButton bt_back;
    TextView tv_title;
    TextView bt_controlWay;
    RelativeLayout layout_title1;
    LockView lockView;

    private BiometricPromptManager mManager;
    /**
     * Only ever incremented here; when it reaches 3, the screen gives up on gesture login and
     * finishes.
     */
    private int GesturesErrorNum = 0;
    private ControlChooseDialog controlChooseDialog;
    private String phoneNum;
    private String password;
    /**
     * Stays false below Android 6.0, where initData skips the biometric check, and is passed to
     * the login-way dialog.
     */
    boolean isBiometricPromptEnable;
    /**
     * Passed as the fifth argument of loginImp.login; nothing in this class assigns it again.
     */
    private String specificCode = "0";
    private LoginImp loginImp;
    private GetBtVirtualKeyImp getBtVirtualKeyImp;
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;

    @Override
    public int getContentView() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("手势密码登录");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_user.setTypeface(BqchBleApplication.typeface);
        bt_controlWay.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.GONE);
        // This activity implements the callback interfaces of all three presenters and is passed
        // to each of them.
        loginImp = new LoginImp(this, this);
        getBtVirtualKeyImp = new GetBtVirtualKeyImp(this, this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(this, this);
        phoneNum = UserManager.getInstance().getUser();
        password = UserManager.getInstance().getPassword();
        // Masks the middle of the number, so 12345678901 is shown as 123****8901 (characters 0–2
        // and 7–10 are kept); the stored user must have at least 11 characters.
        tv_user.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11));
        String avatar = UserManager.getInstance().getAvatar();
        Glide.with(mContext).load(URLConstant.IMAGE_URL + avatar)
                .transform(new BitmapTransformation[]{new GlideCircleImage(this)})
                .placeholder(R.mipmap.my_img_defaulthead)
                .error(R.mipmap.my_img_defaulthead)
                .into(img_head);
        //权限判断
        PermissionUtil.requestPermissions(this);
        // The gesture is stored as List.toString text such as "[1, 2, 3, 4]". Stripping the
        // brackets gives "1, 2, 3, 4", splitting on ", " gives four tokens, and parsing them
        // yields [1, 2, 3, 4]. With nothing stored, the default text parses to [1, 1].
        String gesturePsd = UserManager.getInstance().getGesturePsd();
        if (TextUtils.isEmpty(gesturePsd)){
            gesturePsd ="[1, 1]";
        }
        gesturePsd = gesturePsd.replace("[", "").replace("]", "");
        String[] split = gesturePsd.split(", ");
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(Integer.parseInt(split[i]));
        }
        lockView.setStandard(list);
        lockView.setOnDrawCompleteListener(new LockView.OnDrawCompleteListener() {
            @Override
            public void onComplete(boolean right) {
                // LockView reports whether the drawing matched the standard set above; on a match,
                // the stored phone number and password are sent to the login presenter, and the
                // gesture itself is not sent.
                if (right) {
                    loginImp.login(phoneNum, password, "", "", specificCode,true);
                } else {
                    GesturesErrorNum++;
                    // On the third miss, the stored login way becomes "1", the saved gesture is
                    // erased and result code 100 goes back to the caller; the return skips the
                    // generic failure toast.
                    if (GesturesErrorNum == 3) {
                        ToastUtils.show("手势密码输入错误次数太多，请使用密码输入");
                        UserManager.getInstance().saveLoginWay("1");
                        UserManager.getInstance().saveGesturePsd("");
                        setResult(100);
                        finish();
                        return;
                    }
                    ToastUtils.show("手势密码登录失败");
                }
            }

            @Override
            public void onSelectedPoints(List<Integer> selectedPoints) {

                LogUtil.e("GestureSetActivity", selectedPoints.toString());
            }
        });
    }

    @Override
    public void initData() {
        //判断是否有指纹识别功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = BiometricPromptManager.from(this);
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on creation, so the stored uuid is
        // cleared again each time.
        UserManager.getInstance().saveUuid("");
    }

    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            //控制登录方式
            case R.id.bt_controlWay:
                // The dialog gets controlListener for its buttons; controlChooseDialog is assigned
                // only here, which is why the listener checks it for null.
                controlChooseDialog = new ControlChooseDialog(this,"登录密码", "手势控制", "与手机指纹解锁方式一致", isBiometricPromptEnable, true, controlListener);
                controlChooseDialog.show();
                break;
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_forgetPasd:
                startActivity(new Intent(this, GestureAffirmActivity.class));
                break;
        }
    }

    /**
     * tv_control and tv_control3 open LoginActivity with loginType "1" or "3" and finish this
     * screen, while tv_control2 and tv_cancel only dismiss the dialog and keep gesture login.
     */
    private View.OnClickListener controlListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_control:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    //修改为密码解锁
                    startActivity(new Intent(GestureSetActivity.this, LoginActivity.class)
                            .putExtra("loginType", "1"));
                    finish();
                    break;
                case R.id.tv_control2:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
                case R.id.tv_control3:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    startActivity(new Intent(GestureSetActivity.this, LoginActivity.class)
                            .putExtra("loginType", "3"));
                    finish();
                    break;
                case R.id.tv_cancel:
                    if (controlChooseDialog != null) {
                        controlChooseDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * A null bean does nothing, and each known error code shows its own toast while the screen
     * stays open. Only CodeConfig.SUCCESE saves the token, login flag, owner and new-PIN flags and
     * caches bean.data under "LOGINBEAN" before choosing the next step.
     */
    @Override
    public void loginSucceese(LoginBean bean, BaseResponse baseResponse) {
        if (bean != null) {
            if (bean.respCode == CodeConfig.ACCOUNT_NOTHING){//帐号不存在
                ToastUtils.show("该手机号码未注册");
            }else if (bean.respCode == CodeConfig.ACCOUNT_PASD_ERROR) {
                ToastUtils.show("登录密码错误");
            }else if (bean.respCode == CodeConfig.VERIFYCODE_ERROR){
                ToastUtils.show("验证码错误");
            }else if (bean.respCode == CodeConfig.PASD_ERROR){
                ToastUtils.show("登录密码错误");
            }else if (bean.respCode == CodeConfig.VERIFYCODE_TIMEOUT){
                ToastUtils.show("验证码超时，请重新获取");
            }else if (bean.respCode == 11036){//设备黑名单
                ToastUtils.show("该设备已被列入黑名单，请使用其他设备登录");
            }else if (CodeConfig.SERVICE_ERROR == bean.respCode) {
                ToastUtils.show("网络连接失败，请稍候再试");
            }else if (bean.respCode == CodeConfig.SUCCESE) {//成功
                CodeConfig.isOwner = bean.data.isOwner;
                BqchBleApplication.isCss = false;
                UserManager.getInstance().saveToken(bean.token);
                UserManager.getInstance().saveIsLogin(true);
                BqchBleApplication.getACache().put("LOGINBEAN",bean.data);
                CodeConfig.hasNewPin = bean.data.hasNewPin;
                int hasNewBluetoothKey = bean.data.hasNewBluetoothKey; // 是否有新的秘钥
                //有销毁数据的接口
                if (bean.data.isDestroySecurityData == 1){
                    destroyBluetoothKeyDataCompleteImp.requestParam();
                }else {
                    //有新的秘钥
                    if (hasNewBluetoothKey == 1 ){
                        // A new key is fetched only when the response carries vehicle info;
                        // otherwise the user goes to MainActivity and the stored key fields stay
                        // as they are.
                        if (bean.data.vehicleInfo != null) {
                            getBtVirtualKeyImp.requestParams();
                        }else {
                            startActivity(new Intent(mContext, MainActivity.class));
                        }
                    }else {
                        startActivity(new Intent(mContext, MainActivity.class));
                    }
                }
            } else {
                ToastUtils.show("操作失败");
            }
        }
    }

    @Override
    public void loginFailed(BaseResponse baseResponse, Exception e) {

    }

    /**
     * Clears the stored public key, virtual key, Bluetooth address, pairing code and selected
     * address, then opens MainActivity; any other response code leaves the user on this screen.
     */
    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean bean, BaseResponse baseResponse) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveTboxRsaPublicKey("");
            UserManager.getInstance().saveBtVirtualKey("");
            UserManager.getInstance().saveBleAddress("");
            UserManager.getInstance().saveBtPairingCode("");
            CodeConfig.SelectedAddresse = "";
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }

    /**
     * Replaces the four stored key fields with the response values, using btBroadcastDeviceName as
     * the Bluetooth address, then opens MainActivity; a failed response changes nothing.
     */
    @Override
    public void getBtVirtualKeySuccess(CertificateRequestBean bean, BaseResponse baseResponse) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveBleAddress(bean.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(bean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(bean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(bean.data.btPairingCode);
            startActivity(new Intent(mContext, MainActivity.class));
        }
    }
}
