/*
 * Screen that lists Bluetooth key share records and runs the take-back, early-return and
 * accept-key actions on them. initData builds one presenter per server call, sets up the
 * pull-to-refresh list and loads it through getTrackList, which picks the request by
 * CodeConfig.isOwner. Each row action arrives as a broadcast. The receiver stores its id, vin,
 * position and status in fields, then shows a confirm dialog or the PIN pad, and later presenter
 * callbacks read those same fields. Accepting a key chains confirmToUseVehicle, and on code 5002
 * it goes through new RSA keys and a certificate request before retrying confirm with the same id,
 * vin and pin.
 */
package com.brirevio.bqchble.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.nukc.stateview.StateView;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.BleKeyRecordAdapter;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.BaseBean;
import com.brirevio.bqchble.bean.CertificateRequestBean;
import com.brirevio.bqchble.bean.GetVehicleUseRequestListBean;
import com.brirevio.bqchble.bean.PhoneBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.CertificateRequestImp;
import com.brirevio.bqchble.http.presenterimp.ConfirmToUseVehicleImp;
import com.brirevio.bqchble.http.presenterimp.DestroyBluetoothKeyDataCompleteImp;
import com.brirevio.bqchble.http.presenterimp.GetSharedVehicleListImp;
import com.brirevio.bqchble.http.presenterimp.GetVehicleUseRequestListImp;
import com.brirevio.bqchble.http.presenterimp.ReturnVehicleToOwnerInAdvanceImp;
import com.brirevio.bqchble.http.presenterimp.StopVehicleShareInAdvanceImp;
import com.brirevio.bqchble.http.view.CertificateRequestInter;
import com.brirevio.bqchble.http.view.ConfirmToUseVehicleInter;
import com.brirevio.bqchble.http.view.DestroyBluetoothKeyDataCompleteInter;
import com.brirevio.bqchble.http.view.GetVehicleUseRequestListInter;
import com.brirevio.bqchble.http.view.ReturnVehicleToOwnerInAdvanceInter;
import com.brirevio.bqchble.http.view.StopVehicleShareInAdvanceInter;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.PhoneUtil;
import com.brirevio.bqchble.util.RSAUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshBase;
import com.brirevio.bqchble.widget.PullToRefreshMenuView.PullToRefreshListView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;
import com.brirevio.log.LogUtil;

import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

public class BleKeyRecordActivity extends BaseActivity implements CertificateRequestInter, DestroyBluetoothKeyDataCompleteInter, ReturnVehicleToOwnerInAdvanceInter,
        ConfirmToUseVehicleInter, StopVehicleShareInAdvanceInter, GetVehicleUseRequestListInter, PullToRefreshBase.OnRefreshListener<ListView> {
    RelativeLayout layout_title1;
    TextView tv_title;
    ImageButton bt_back;
    PullToRefreshListView listview_historyTrack;

    /**
     * Index into lists taken from the last broadcast. confirmToUseVehicleSuccese reads
     * lists.get(position), so it must still point at the row the user acted on.
     */
    private int position;
    /**
     * Overwritten by every received broadcast, then sent by the stop, return and confirm requests.
     */
    private String id, vin;
    MyBrodcast recevier;
    IntentFilter intentFilter;
    /**
     * Four-character code entered in showNumKey. It is kept so the certificate path can resend the
     * same confirm request.
     */
    private String pin;
    private GetVehicleUseRequestListImp getVehicleUseRequestListImp;
    private GetSharedVehicleListImp getSharedVehicleListImp;
    private CertificateRequestImp certificateRequestImp;
    private DestroyBluetoothKeyDataCompleteImp destroyBluetoothKeyDataCompleteImp;
    ReturnVehicleToOwnerInAdvanceImp returnVehicleToOwnerInAdvanceImp;
    StopVehicleShareInAdvanceImp stopVehicleShareInAdvanceImp;

    /**
     * 当前页
     */
    private int pageNum = 1;
    /**
     * 每页大小
     */
    private int pageSize = 20;
    private BleKeyRecordAdapter adapter;
    /**
     * 跳转进来的intent标示
     */
    private String msgType;
    private ListView lv_refresh;
    /**
     * Backing data handed to the adapter. It is cleared and refilled on each successful list
     * response.
     */
    private List<GetVehicleUseRequestListBean.DataBean.SharedVehicleList> lists;
    private SecurityPasswordEditText mSecuriEt;
    ChangeVehicleDialog changeVehicleDialog;
    ConfirmToUseVehicleImp confirmToUseVehicleImp;

    private StateView mStateView;
    /**
     * Set only on the 5002 path. They stay null if key generation throws, and the log call then
     * receives null.
     */
    private String PublicKey = null;
    private String PrivateKey = null;
    @Override
    public int getContentView() {
        return R.layout.activity_phone_appointment;
    }
    /**
     * Contacts read once READ_CONTACTS is granted. This is null until then and is passed to the
     * adapter as it is.
     */
    private List<PhoneBean> phoneDtos;
    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setText("钥匙记录");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
    }
    /**
     * When the permission is missing, the request with code 201 is answered later in
     * onRequestPermissionsResult. Because that answer comes asynchronously, the first list
     * response can arrive while phoneDtos is still null.
     */
    private void check() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    201);
        } else {
            PhoneUtil phoneUtil = new PhoneUtil(this);
            phoneDtos = phoneUtil.getPhone();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 201 matches the code used in check. A denial or an empty result, as when the prompt is
        // cancelled, leaves phoneDtos unchanged.
        if (requestCode == 201) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PhoneUtil phoneUtil = new PhoneUtil(this);
                phoneDtos = phoneUtil.getPhone();
            }
        }
    }
    @Override
    public void initData() {
        check();
        getVehicleUseRequestListImp = new GetVehicleUseRequestListImp(this, this);
        getSharedVehicleListImp = new GetSharedVehicleListImp(this, this);
        confirmToUseVehicleImp = new ConfirmToUseVehicleImp(this, this);
        //获取证书
        certificateRequestImp = new CertificateRequestImp(this, this);
        destroyBluetoothKeyDataCompleteImp = new DestroyBluetoothKeyDataCompleteImp(this, this);
        returnVehicleToOwnerInAdvanceImp = new ReturnVehicleToOwnerInAdvanceImp(this, this);
        stopVehicleShareInAdvanceImp = new StopVehicleShareInAdvanceImp(this, this);
        // lists must exist before any list response arrives, since getVehicleUseRequestListSuccese
        // clears and fills it.
        lists = new ArrayList<>();
        // initListView must run before showEmptyView, because showEmptyView attaches the state
        // view to lv_refresh, which initListView sets. The empty state shows until the first
        // response replaces it.
        initListView();
        showEmptyView();
        getTrackList();
        recevier = new MyBrodcast();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.action.OnClickBackKeyListener");
        intentFilter.addAction("action.current.BleKeyRecordActivity");
        // From API 33 the receiver can be registered with an export flag. RECEIVER_NOT_EXPORTED
        // delivers only broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(recevier, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(recevier, intentFilter);
        }
        /**
         * 消息推送进来销毁蓝牙
         */
        msgType = getIntent().getStringExtra("msgType");
        // When the screen opens from a push with msgType "5" and pushTakeCurrentKey accepts the
        // digest, the server is told the key data is destroyed. Its callback then clears the
        // stored keys.
        if (!TextUtils.isEmpty(msgType) && msgType.equals("5")) {
            if (BluetoothUtil.pushTakeCurrentKey(getIntent().getStringExtra("digest"))) {
                destroyBluetoothKeyDataCompleteImp.requestParam();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver is removed once per activity
        // instance.
        unregisterReceiver(recevier);
    }

    /**
     * The state view is created lazily on the first call. Later calls only hide the list and show
     * the empty layout. The inflate listener sets the no-list image whenever the empty layout is
     * inflated.
     */
    private void showEmptyView() {
        if (mStateView == null) {
            mStateView = StateView.inject(lv_refresh);
            mStateView.setEmptyResource(R.layout.item_state_view);
            mStateView.setOnInflateListener(new StateView.OnInflateListener() {
                @Override
                public void onInflate(int viewId, View view) {
                    ImageView ivContent = view.findViewById(R.id.ivContent);
                    ivContent.setImageResource(R.drawable.img_nolist);
                }
            });
        }
        lv_refresh.setVisibility(View.GONE);
        mStateView.showEmpty();

    }

    private void showContent() {
        // Does nothing if showEmptyView never ran. initData always calls showEmptyView first, so
        // the state view exists by the time list responses arrive.
        if (mStateView == null)
            return;
        mStateView.showContent();
        lv_refresh.setVisibility(View.VISIBLE);
    }
    @Override
    public void getVehicleUseRequestListSuccese(GetVehicleUseRequestListBean bean, BaseResponse response) {
        // A null bean or a non-success code leaves the list as it was and only stops the refresh
        // indicator.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            lists.clear();
            // A missing or empty list switches to the empty state. The early return still ends the
            // refresh so the indicator does not hang.
            if (bean.data == null || bean.data.sharedVehicleList == null || bean.data.sharedVehicleList.isEmpty()) {
                showEmptyView();
                listview_historyTrack.onRefreshComplete();
                return;
            }
            showContent();
            lists.addAll(bean.data.sharedVehicleList);
            adapter.setData(lists,phoneDtos);
        }
        listview_historyTrack.onRefreshComplete();
    }

    @Override
    public void stopVehicleShareInAdvanceSuccese(BaseBean bean, BaseResponse response) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            ToastUtils.show("操作成功");
            getTrackList();
        }

    }
    @Override
    public void confirmToUseVehicleSuccese(CertificateRequestBean bean, BaseResponse response) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            // The row is picked by the position from the last broadcast, before the reload is
            // requested, so its restriction values come from the list the user tapped.
            GetVehicleUseRequestListBean.DataBean.SharedVehicleList vListBean = lists.get(position);
            getTrackList();
            // Setting isOwner to 1 makes every later getTrackList call fetch the shared-vehicle
            // list.
            CodeConfig.isOwner = 1;
            ToastUtils.show("操作成功");
            UserManager.getInstance().saveVehicleVin(vin);
            UserManager.getInstance().savePin(pin);
            UserManager.getInstance().saveTboxRsaPublicKey(bean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(bean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(bean.data.btPairingCode);
            UserManager.getInstance().saveBleAddress(bean.data.btBroadcastDeviceName);
            // Restrictions are saved only when usageFunctionRestriction is present. It is parsed
            // with Integer.valueOf, so a non-numeric string throws NumberFormatException here.
            // After saving, the BLE status is reset and "action.user.ble.key" is broadcast.
            if (vListBean.usageFunctionRestriction != null) {
                UserManager.getInstance().saveTimeRestriction(vListBean.usageTimeRestriction);
                UserManager.getInstance().saveRestriction(Integer.valueOf(vListBean.usageFunctionRestriction));
                UserManager.getInstance().saveUsageStartTime(vListBean.usageStartTime);
                UserManager.getInstance().saveUsageEndTime(vListBean.usageEndTime);
                CodeConfig.BleStatus = 0;
                sendBroadcast(new Intent("action.user.ble.key"));
            }
        } else {
            // Code 5002 leads to a new app RSA key pair being stored and a certificate being
            // requested. certificateRequestSuccese then resends confirm with the same id, vin and
            // pin. If key generation throws, the error is printed, the earlier stored keys are
            // left as they were, and the certificate is still requested.
            if (bean != null && bean.respCode == 5002) {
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
            }else if (bean != null && bean.respCode == 6008) {
                pageNum=1;
                getTrackList();
                ChangeVehicleDialog2.create("蓝牙钥匙已失效");
            }else{
                ChangeVehicleDialog2.create("操作失败");
            }
        }
    }
    @Override
    public void returnVehicleToOwnerInAdvanceSuccese(BaseBean bean, BaseResponse response) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            LoginSateUtil.takeBack();
            ToastUtils.show("操作成功");
        }
        // The list reloads whether or not the return succeeded.
        getTrackList();
    }
    @Override
    public void destroyBluetoothKeyDataCompleteSuccese(BaseBean bean, BaseResponse response) {
        // Stored key material is blanked with empty strings. The certificate and the PIN are not
        // touched. The selected BLE device is disconnected only when an address is set.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveTboxRsaPublicKey("");
            UserManager.getInstance().saveBtVirtualKey("");
            UserManager.getInstance().saveBleAddress("");
            UserManager.getInstance().saveBtPairingCode("");
            if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
                LogUtil.e("TAG", "触发蓝牙断开12");
                LeProxy.getInstance().disconnect(CodeConfig.SelectedAddresse);
            }
        }
    }
    @Override
    public void certificateRequestSuccese(CertificateRequestBean bean, BaseResponse response) {
        // Stores the certificate and key data, then continues the pending accept with the id, vin
        // and pin saved earlier. On failure the chain stops at the error dialog.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            UserManager.getInstance().saveCert(bean.data.userCrt);
            UserManager.getInstance().saveBleAddress(bean.data.btBroadcastDeviceName);
            UserManager.getInstance().saveTboxRsaPublicKey(bean.data.tboxRsaPublicKey);
            UserManager.getInstance().saveBtVirtualKey(bean.data.btVirtualKey);
            UserManager.getInstance().saveBtPairingCode(bean.data.btPairingCode);
            confirmToUseVehicleImp.requestParams(id, vin, pin);
        } else {
            ChangeVehicleDialog2.create("操作失败");
        }
    }

    public void onClick(View view) {
        // Only the back button is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;


        }
    }

    /**
     * 车主获取用车申请列表，否则获取分享的车辆列表
     */
    public void getTrackList() {
        // An isOwner of 0 loads the use-request list. Any other value loads the shared-vehicle
        // list.
        if (CodeConfig.isOwner == 0) {
            getVehicleUseRequestListImp.requestParam();
        } else {
            getSharedVehicleListImp.requestParam();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down starts again from page 1, while pull-up advances one page before reloading.
        this.pageNum = 1;
        getTrackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.pageNum++;
        getTrackList();
    }

    /**
     * 初始化listview
     */
    public void initListView() {
        adapter = new BleKeyRecordAdapter(mContext);
        // Pull-up loading is turned off and scroll loading is turned on for this list.
        listview_historyTrack.setPullLoadEnabled(false);
        listview_historyTrack.setScrollLoadEnabled(true);
        listview_historyTrack.setOnRefreshListener(this);
        // lv_refresh is the inner ListView. The adapter and the state view attach to it, not to
        // the pull-to-refresh wrapper.
        lv_refresh = listview_historyTrack.getRefreshableView();
        lv_refresh.setVerticalScrollBarEnabled(false);
        lv_refresh.setAdapter(adapter);
    }

    public void showNumKey() {
        // Shows the PIN pad at the bottom of the screen. The on-screen keypad feeds digits into
        // mSecuriEt, which is reassigned each time the dialog builds its view.
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getSupportFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mSecuriEt = holder.getView(R.id.dialog_pin_et);
                mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                    @Override
                    public void onNumCompleted(String password) {
                        dialog.dismiss();
                        // Completion always closes the dialog, but only a four-character code is
                        // kept in pin and sent with the current id and vin. Any other length just
                        // closes the dialog.
                        if (password.length() == 4) {
                            pin = password;
                            confirmToUseVehicleImp.requestParams(id, vin, pin);
                        }
                    }
                });
                TextView bt_forgetPasd = holder.getView(R.id.bt_forgetPasd);
                TextView bt_controlWay = holder.getView(R.id.bt_controlWay);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView v_line = holder.getView(R.id.v_line);
                // The shared PIN layout is reused for setting a code, so the forgot-password,
                // control-way and divider views are hidden.
                tv_name.setText("请设置操作码");
                bt_forgetPasd.setVisibility(View.GONE);
                bt_controlWay.setVisibility(View.GONE);
                v_line.setVisibility(View.GONE);
                NumberKeyboardView view_keyboard = holder.getView(R.id.view_keyboard);
                view_keyboard.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {
                        mSecuriEt.setAddPassWord("" + number);
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();
                    }
                });
            }

        });
    }
    /*按钮监听*/
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    if (CodeConfig.isOwner == 0) {
                        stopVehicleShareInAdvanceImp.requestParam(id);
                    } else {
                        returnVehicleToOwnerInAdvanceImp.requestParam(id);
                    }
                    break;
                case R.id.tv_cancel:

                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Every intent overwrites id, vin, msgType and position before its action is checked. A
     * refresh broadcast without these extras therefore resets them to null or 0.
     */
    class MyBrodcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            id = intent.getStringExtra("id");
            String toPhone = intent.getStringExtra("phone");
            vin = intent.getStringExtra("vin");
            msgType = intent.getStringExtra("msgType");
            position = intent.getIntExtra("position", 0);
            int vehicleShareStatus = intent.getIntExtra("vehicleShareStatus", 0);
            // The filter admits only the two registered actions, so action is one of them here.
            if (action.equals("android.action.OnClickBackKeyListener")) {
                // With isOwner 0 the take-back dialog is shown. Otherwise status 0 opens the PIN
                // pad to accept a key, status 12 asks to return a shared key early, and any other
                // status does nothing.
                if (CodeConfig.isOwner == 0) {
                    String content = "确认要收回" + toPhone + "用户的钥匙吗？";
                    changeVehicleDialog = new ChangeVehicleDialog(BleKeyRecordActivity.this,listener,"收回钥匙","收回钥匙",content,"暂不收回");
                    changeVehicleDialog.show();
                } else {
                    if (vehicleShareStatus == 0) {
                        showNumKey();
                    } else if (vehicleShareStatus == 12) {
                        String content = "确认要提前归还" + toPhone + "用户分享给您的钥匙吗？";
                        changeVehicleDialog = new ChangeVehicleDialog(BleKeyRecordActivity.this,listener,"归还钥匙","归还钥匙",content,"暂不归还");
                        changeVehicleDialog.show();
                    }
                }
            } else if (action.equals("action.current.BleKeyRecordActivity")) {
                // For a push with msgType "5" and an accepted digest, the stored tbox key and
                // virtual key are cleared locally with no server call. The list reloads in every
                // case.
                if (!TextUtils.isEmpty(msgType) && msgType.equals("5")) {
                    if (BluetoothUtil.pushTakeCurrentKey(intent.getStringExtra("digest"))) {

                        UserManager.getInstance().saveTboxRsaPublicKey("");
                        UserManager.getInstance().saveBtVirtualKey("");
                    }
                }
                getTrackList();
            }
        }
    }
}
