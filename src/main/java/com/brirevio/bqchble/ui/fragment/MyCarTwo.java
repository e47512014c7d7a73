/*
 * Runs a 30-second countdown while the user binds the vehicle given by the "PIN" and "VIN"
 * arguments, then handles the bind and certificate responses. initData reads the arguments,
 * creates the two request presenters and starts the countdown on the fragment's Handler. A tap on
 * btOver sends the bind request through bindCar. On a successful bind, the vehicle and Bluetooth
 * data are stored through UserManager. If no app RSA private key is stored yet, the fragment
 * generates one and requests a user certificate; otherwise it broadcasts "action.refresh.bindcar"
 * and finishes the host activity. Errors and the timeout both end in a ChangeVehicleDialog whose
 * cancel button finishes the activity.
 */
package com.brirevio.bqchble.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.bean.AddVehicleBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.AddVehicleImp;
import com.brirevio.bqchble.http.presenterimp.CertificateRequestImp;
import com.brirevio.bqchble.http.view.AddVehicleInter;
import com.brirevio.bqchble.http.view.CertificateRequestInter;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.RSAUtil;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.log.LogUtil;

import java.security.KeyPair;

public class MyCarTwo extends BaseFragment implements CertificateRequestInter, AddVehicleInter {
    TextView tvTime;
    TextView btOver;
    ChangeVehicleDialog2 changeVehicleDialog2;
    private String vin;
    private String pin;
    private AddVehicleImp addVehicleImp;
    private CertificateRequestImp certificateRequestImp;
    private String PublicKey, PrivateKey;
    private ChangeVehicleDialog changeVehicleDialog;
    /**
     * Seconds left, shown before it is decremented. The first tick shows 30S at once and the tick
     * 30 seconds later shows 0S and opens the timeout dialog.
     */
    private int count = 30;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so every
     * tick runs there and may touch tvTime.
     */
    private Handler handler = new Handler();
    /**
     * Each tick shows count and reposts itself one second later. A tick that finds tvTime unbound
     * returns without reposting, which halts the countdown.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (tvTime != null) {
                tvTime.setText(count +"S");
                // Removes any other queued copy of this runnable, so no tick fires after the
                // timeout dialog appears.
                if (count <= 0) {
                    handler.removeCallbacks(runnable);
                    showTimeOver();
                } else {
                    count--;
                    handler.postDelayed(runnable, 1000);
                }
            }
        }
    };

    @Override
    public void initData() {
        // The fragment must be created with an arguments Bundle. A missing key leaves pin or vin
        // null, and that value is sent as-is in the bind request.
        pin = getArguments().getString("PIN");
        vin = getArguments().getString("VIN");
        addVehicleImp = new AddVehicleImp(getContext(), this);
        certificateRequestImp = new CertificateRequestImp(getContext(), this);
        // Only the countdown starts here; the bind request waits for onViewClicked.
        handler.post(runnable);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick runs against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int setView() {
        return R.layout.fragment_my_car_two;
    }

    /**
     * Runs when btOver is tapped, through the view binding. NoDoubleClickUtils drops rapid repeat
     * taps, so one burst of taps sends one bind request.
     */
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        bindCar();
    }

    private void bindCar() {
        // Skips the request while the fragment has no host activity.
        if (getActivity() != null) {
            addVehicleImp.requestParams(UserManager.getInstance().getUser(), UserManager.getInstance().getAid(), pin, vin, true);
        }
    }

    @Override
    public void addVehicleSuccess(AddVehicleBean baseBean, BaseResponse response) {
        // Ignores responses that arrive after removal or detachment, because the dialog and
        // activity calls below need a live host.
        if (isRemoving() || isDetached()) {
            return;
        }
        if (baseBean != null && baseBean.respCode == CodeConfig.SUCCESE) {
            //绑车成功
            CodeConfig.isOwner = 0;
            // The VIN saved here is what certificateRequestSuccese checks to decide whether the
            // bind still has to be sent.
            UserManager.getInstance().saveVehicleVin(vin);
            UserManager.getInstance().savePin(pin);
            UserManager.getInstance().saveBleAddress(baseBean.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(baseBean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(baseBean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(baseBean.data.btPairingCode);
            // With no stored app private key, the flow goes through noAppRsa and finishes later
            // from certificateRequestSuccese. With a key already stored, it broadcasts and closes
            // at once.
            if (UserManager.getInstance().getAppRsaPrivateKey().isEmpty()) {
                noAppRsa();
            } else {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.refresh.bindcar"));
                //结束所在Activity
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else {
            // Known codes map to fixed messages. 5002 alone skips the dialog and runs key
            // generation and the certificate request. Any other code shows the server's respMsg,
            // or the generic text when respMsg is empty. Each dialog path also stops the countdown
            // in showDialog.
            if (baseBean == null) {
                //其他错误
                showDialog("操作失败");
            } else if (baseBean.respCode == 5003) {
                //蓝牙安全数据不存在
                showDialog("蓝牙安全数据不存在");
            } else if (baseBean.respCode == 20116) {
                showDialog("绑车失败，系统未在指定时间内检测到点火、熄火操作。如有疑问，请与您当地的经销商联系");
            } else if (baseBean.respCode == 5002) {
                noAppRsa();
            } else if (baseBean.respCode == 20001) {
                showDialog("绑车失败，可能的原因是：①当前车型不支持智能网联服务；②输入的VIN码错误；③该车辆已被其他账号绑定。如有疑问，请与您当地的经销商联系");
            } else if (baseBean.respCode == 11028) {
                showDialog("车辆绑定失败，该车辆已被绑定");
            } else if (baseBean.respCode == 20004) {
                showDialog("车辆绑定失败");
            } else {
                //其他错误
                showDialog(StringUtil.isEmpty(baseBean.respMsg) ? "操作失败" : baseBean.respMsg);
            }
        }
    }

    /**
     * Generates an RSA pair with RSAUtil, stores both halves as strings and always sends the
     * certificate request. If generation throws, the exception is only printed, the key fields
     * keep their earlier values (null on first use) and the request is still sent.
     */
    private void noAppRsa() {
        //生成APP密钥
        try {
            KeyPair keyPair = RSAUtil.getKeyPair();
            PrivateKey = RSAUtil.getPrivateKey(keyPair);
            PublicKey = RSAUtil.getPublicKey(keyPair);
            UserManager.getInstance().saveAppRsaPrivateKey(PrivateKey);
            UserManager.getInstance().saveAppRsaPublicKey(PublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("LoginActivityBlue", PublicKey);
        certificateRequestImp.requestParams();
    }

    @Override
    public void certificateRequestSuccese(CertificateRequestBean certificateRequestBean, BaseResponse response) {
        if (isRemoving() || isDetached()) {
            return;
        }
        //请求user证书成功，保存sp
        if (certificateRequestBean != null && certificateRequestBean.respCode == CodeConfig.SUCCESE) {
            // Overwrites the Bluetooth data saved by addVehicleSuccess with the values from this
            // response.
            UserManager.getInstance().saveCert(certificateRequestBean.data.userCrt);
            UserManager.getInstance().saveBleAddress(certificateRequestBean.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(certificateRequestBean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(certificateRequestBean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(certificateRequestBean.data.btPairingCode);
            //添加车辆
            if (UserManager.getInstance().getVehicleVin().isEmpty()) {
                addVehicleImp.requestParams(UserManager.getInstance().getUser(), UserManager.getInstance().getAid(), pin, vin, true);
            } else {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action.refresh.bindcar"));
                //结束所在Activity
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else {
            //其他任何错误
            showDialog("操作失败");
        }
    }

    /**
     * 计时结束
     */
    private void showTimeOver() {
        if (isRemoving() || isDetached()) {
            return;
        }
        // Dismisses any open dialog before the shared changeVehicleDialog field is replaced, so
        // only one dialog is visible and both listeners act on the current one.
        if (changeVehicleDialog != null) {
            changeVehicleDialog.dismiss();
        }
        changeVehicleDialog = new ChangeVehicleDialog(getContext(), null, "温馨提示", "重新计时",
                "请在30秒内完成指定操作", "取消绑定");
        changeVehicleDialog.setListenerCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeVehicleDialog != null) {
                    changeVehicleDialog.dismiss();
                }
                getActivity().finish();
            }
        });
        changeVehicleDialog.setListenerSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeVehicleDialog != null) {
                    changeVehicleDialog.dismiss();
                }
                // Restarts only the countdown; the bind request is not resent.
                startTimer();
            }
        });
        changeVehicleDialog.show();
    }

    /**
     * 展示错误信息Dialog
     */
    private void showDialog(String msg) {
        // Stopping the countdown first means an error dialog is never followed by the timeout
        // dialog, even when the method then returns early.
        stopTimer();
        if (isRemoving() || isDetached()) {
            return;
        }
        if (changeVehicleDialog != null) {
            changeVehicleDialog.dismiss();
        }
        changeVehicleDialog = new ChangeVehicleDialog(getContext(), null, "温馨提示", "重试", msg, "取消绑定");
        changeVehicleDialog.setListenerCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeVehicleDialog != null) {
                    changeVehicleDialog.dismiss();
                }
                getActivity().finish();
            }
        });
        changeVehicleDialog.setListenerSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeVehicleDialog != null) {
                    changeVehicleDialog.dismiss();
                }
                // Retry resends the bind request but leaves the countdown stopped.
                bindCar();
            }
        });
        changeVehicleDialog.show();
    }

    /**
     * 停止计时
     */
    private void stopTimer() {
        handler.removeCallbacks(runnable);
    }

    /**
     * 重新开始计时
     */
    private void startTimer() {
        // Resetting count before posting gives a fresh 30-second run. No pending tick is removed
        // here; the only caller is the timeout dialog, reached after the previous run has stopped.
        count = 30;
        handler.post(runnable);
    }
}
