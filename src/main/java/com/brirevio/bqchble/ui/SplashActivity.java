package com.brirevio.bqchble.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.LoginBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.PrivacyServicesDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.GetBtVirtualKeyImp;
import com.brirevio.bqchble.http.presenterimp.LoginImp;
import com.brirevio.bqchble.http.presenterimp.PrivacyPresenter;
import com.brirevio.bqchble.http.presenterimp.UploadAppLogFileImp;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.GetBtVirtualKeyInter;
import com.brirevio.bqchble.http.view.LoginInter;
import com.brirevio.bqchble.http.view.UploadAppLogFileInter;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.sp.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Response;

/**
 * Each presenter is built with this activity as its view, so request results come back through the
 * four interface callbacks below.
 */
public class SplashActivity extends BaseActivity implements UploadAppLogFileInter, LoginInter, GetBtVirtualKeyInter, DestroyBluetoothKeyDataCompleteInter {
    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    TextView tv_value;
    private String cachePasd;
    private String user;
    /**
     * Passed unchanged as the fifth argument of every auto-login call.
     */
    private String specificCode = "0";
    private GetBtVirtualKeyImp getBtVirtualKeyImp;
    private LoginImp loginImp;
    private UploadAppLogFileImp uploadAppLogFileImp;
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;
    /**
     * Kept as a field so that onDestroy can drop the delayed goToNext still queued on it.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Set only by getBtVirtualKeySuccess and read only by destroyBluetoothKeyDataCompleteSuccese.
     */
    private boolean isKeyDataSaved = false;//本次登录已保存新的钥匙数据

    @Override
    public void initView() {
        // autokLogin calls loginImp, so loginImp has to exist before any route reaches it.
        loginImp = new LoginImp(this, this);
    }

    @Override
    public void initData() {
        tv_value.setTypeface(BqchBleApplication.typeface);
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String time = format.format(new Date());
        tv_value.setText("Copyright ©2015-" + time + " Example Corp");
        // Read once here, then reused by goToNext and by the auto-login request.
        cachePasd = UserManager.getInstance().getPassword();
        user = UserManager.getInstance().getUser();
        getBtVirtualKeyImp = new GetBtVirtualKeyImp(this, this);
        uploadAppLogFileImp = new UploadAppLogFileImp(this, this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(this, this);
        // The log upload starts before the root check below, so it is sent even when this activity
        // finishes straight away.
        uploadAppLogFileImp.requestParams();
        // A launcher intent that reaches a task which already has activities finishes this extra
        // splash and returns before any privacy or routing step.
        if (!isTaskRoot()) { // 如果不是根Activity
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        // Cancel finishes the activity. Confirm routes on at once and clears both flags, so later
        // launches take the delayed branch instead.
        if (isShowPrivacy()) {
            PrivacyServicesDialog privacyServicesDialog = new PrivacyServicesDialog(this);
            privacyServicesDialog.setClick(new PrivacyServicesDialog.Click() {
                @Override
                public void clickCancel() {
                    finish();
                }

                @Override
                public void clickSure() {
                    goToNext();
                    UserManager.getInstance().setFirstOpen(false);
                    UserManager.getInstance().saveShowPrivacy(false);
                }
            });
            privacyServicesDialog.show();
        } else {
            // Without the privacy dialog, routing waits 3150 ms. onDestroy cancels this if the
            // activity goes away first.
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToNext();
                }
            }, 3150);
        }
    }

    private boolean isShowPrivacy() {
        // Returns true when either stored flag is set. Each call also queues a privacy query 1000
        // ms later on a separate Handler, whatever the result.
        boolean isShow = UserManager.getInstance().isFirstOpen() || UserManager.getInstance().isShowPrivacy();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new PrivacyPresenter().query();
            }
        }, 1000);
        return isShow;
    }

    private void goToNext() {
        // The index flag is checked first, and this branch does not finish the activity.
        if (UserManager.getInstance().isOpenIndex()) {
            IndexActivity.start(this, IndexActivity.TYPE_START);
        } else if (cachePasd.isEmpty() && user.isEmpty()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            autokLogin();
        }
    }

    public void autokLogin() {
        // Auto-login happens only when the saved preference allows it. Otherwise the user is sent
        // to the login screen.
        if (UserManager.getInstance().getAutokLogin()) {
            loginImp.login(user, cachePasd, "", "", specificCode, false);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private static String PATH_LOGCAT;
    private long currentTime = 0; // 用于应用退出
    /**
     * Window for the double-press exit, in milliseconds.
     */
    private long quitTime = 2000; // 用于应用退出

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听退出操作
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // currentTime starts at 0, so the first press always shows the toast. Example: a press
            // at 10000 ms and another at 11500 ms differ by 1500, which is within 2000, so the app
            // exits. If the second press comes at 12500 ms, the toast shows again.
            if ((System.currentTimeMillis() - currentTime) > quitTime) {
                Toast.makeText(getApplicationContext(), R.string.quit, Toast.LENGTH_SHORT).show();
                currentTime = System.currentTimeMillis();
            } else {
                AcUtils.exitAllActivity();
            }
            // Consuming the back press stops the default finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending goToNext so it cannot start activities after this activity is
        // destroyed.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void loginSucceese(LoginBean t, BaseResponse response) {
        if (t != null) {
            if (t.respCode == CodeConfig.SUCCESE) {
                CodeConfig.isOwner=t.data.isOwner;
                BqchBleApplication.isCss = false;
                UserManager.getInstance().saveToken(t.token);
                UserManager.getInstance().saveIsLogin(true);
                BqchBleApplication.getACache().put("LOGINBEAN", t.data);
                CodeConfig.hasNewPin = t.data.hasNewPin;
                if (t.data.vehicleInfo != null) {
                    UserManager.getInstance().saveVehicleVin(t.data.vehicleInfo.vin);
                    UserManager.getInstance().saveVid(t.data.vehicleInfo.id);
                    UserManager.getInstance().saveLicensePlate(t.data.vehicleInfo.licensePlate);
                    UserManager.getInstance().saveMsisdn(t.data.vehicleInfo.msisdn);
                    UserManager.getInstance().saveVehicleModelName(t.data.vehicleInfo.vehicleModelInfo.vehicleModelName);
                } else {
                    UserManager.getInstance().saveVehicleVin("");
                    UserManager.getInstance().saveLicensePlate("");
                }
                int hasNewBluetoothKey = t.data.hasNewBluetoothKey;
                // The destroy request runs independently of the routing below. Its success
                // callback clears the stored key data, unless a new key was saved first.
                if (t.data.isDestroySecurityData==1){
                    destroyBluetoothKeyDataCompleteImp.requestParam();
                }
                // 有新的蓝牙钥匙时先请求虚拟钥匙，成功后再进入首页
                if (t.data.isOwner == 1 && t.data.vehicleInfo!=null && t.data.hasNewBluetoothKeyShare == 1) {
                    getBtVirtualKeyImp.requestParams();
                    return;
                }
                // The owner-share branch and this branch both need vehicleInfo, and both return
                // early, so MainActivity is then opened by getBtVirtualKeySuccess.
                if (hasNewBluetoothKey == 1 && t.data.vehicleInfo!=null ) {
                    getBtVirtualKeyImp.requestParams();
                    return;
                }
                // Reached only when no virtual-key request was sent.
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                AcUtils.exitAllActivity2();

                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void loginFailed(BaseResponse response, Exception e) {

        // For the four listed codes, the login state is cleared, activities are closed and
        // LoginActivity is opened without calling finish here. Any other code, or a null response,
        // still opens MainActivity.
        if (response != null) {
            // 这些错误码需要退出登录并回到登录页
            if (response.getCode() == 11003 || response.getCode() == 11004 || response.getCode() == 11010 || response.getCode() == 11036) {
                LoginSateUtil.exitLogin(getApplication(), false);
                AcUtils.exitAllActivity2();

                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void UploadAppLogFileSuccess(BaseBean t, Response response) {
        if (t != null) {
            if (t.respCode == CodeConfig.SUCCESE) {
            }
        }
    }

    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean t, BaseResponse response) {
        //单体证书删除成功
        if (t != null) {
            // Clears the four stored key values and the selected address. It skips this if
            // getBtVirtualKeySuccess already saved new data in this session, so a late destroy
            // response cannot erase a fresh key.
            if (t.respCode == CodeConfig.SUCCESE && !isKeyDataSaved) {
                UserManager.getInstance().saveTboxRsaPublicKey("");
                UserManager.getInstance().saveBtVirtualKey("");
                UserManager.getInstance().saveBleAddress("");
                UserManager.getInstance().saveBtPairingCode("");
                CodeConfig.SelectedAddresse = "";
            }
        }
    }

    @Override
    public void getBtVirtualKeySuccess(CertificateRequestBean t, BaseResponse response) {
        if (t != null) {
            if (t.respCode == CodeConfig.SUCCESE) {
                // The four saved values feed the same stores that the destroy callback blanks.
                UserManager.getInstance().saveBleAddress(t.data.btBroadcastDeviceName);
                UserManager.getInstance().saveTboxRsaPublicKey(t.data.tboxRsaPublicKey);
                UserManager.getInstance().saveBtVirtualKey(t.data.btVirtualKey);
                UserManager.getInstance().saveBtPairingCode(t.data.btPairingCode);
                isKeyDataSaved = true;
            }
            // MainActivity opens for any non-null response, even when the code is not success. A
            // null t leaves the splash screen where it is.
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
