package com.brirevio.bqchble.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.adapter.ViewPagerAdapter;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.UnReadMsgCountBean;
import com.brirevio.bqchble.ble.LeDevice;
import com.brirevio.bqchble.comminterface.IBackForeground;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.ShakeCloseDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.UnReadMsgCountImp;
import com.brirevio.bqchble.http.view.UnReadMsgCountInter;
import com.brirevio.bqchble.ui.MainActivity;
import com.brirevio.bqchble.ui.MessageActivity;
import com.brirevio.bqchble.util.AcUtils;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.GpsUtil;
import com.brirevio.bqchble.util.LeProxy;
import com.brirevio.bqchble.util.LoginSateUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.ShakeUtil;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.TextSpeechUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;
import com.brirevio.log.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import butterknife.BindView;
import butterknife.OnClick;

public class MainFragment extends BaseFragment implements UnReadMsgCountInter {
    private static final String TAG = "MainFragment";
    private static final long SCAN_PERIOD = 5000;

    @BindView(R.id.bt_back)
    ImageButton bt_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_msgCount)
    TextView tv_msgCount;

    @BindView(R.id.tv_arrow)
    ImageView tv_arrow;

    @BindView(R.id.btDisconnectBle)
    Button btDisconnectBle;

    @BindView(R.id.btDisconnectBleMin)
    Button btDisconnectBleMin;

    @BindView(R.id.btFindCarTest)
    Button btFindCarTest;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;


    private SecurityPasswordEditText mSecuriEt;

    private int flag = 0;
    private int lastBleStatus = 0;

    ArrayList<ScanFilter> scanFilterList;
    public static final UUID UUID_WRITE2 = UUID.fromString("00001005-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_DESCRIPTOR2 = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE3 = UUID.fromString("00001003-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
    private boolean mScanning;
    private LeProxy mLeProxy;//此类提供了通过Gatt打开连接、读、写、写下命令等方法
    private BluetoothLeScanner bluetoothLeScanner;
    //保存搜索到的蓝牙设备
    private ArrayList<LeDevice> mLeDevices;//此类用于存储搜索到的设备


    private Timer timer;
    private TimerTask timerTask;

    private MainOneFragment mMainOneFragment;
    private MainTwoFragment mMainTwoFragment;

    private ShakeCloseDialog shakeCloseDialog;

    private UnReadMsgCountImp unReadMsgCountImp;

    private boolean hasNet = true;

    private long lastShowTime = System.currentTimeMillis();

    @Override
    public void initView() {
        notchAdaptive2(mContext,layout_title1);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_msgCount.setTypeface(BqchBleApplication.typeface);
        tv_desc.setTypeface(BqchBleApplication.typeface);

        btDisconnectBleMin.setVisibility(View.GONE);
        btDisconnectBle.setVisibility(View.GONE);
        btFindCarTest.setVisibility(View.GONE);
        if (BqchBleApplication.getInstance() != null)
            BqchBleApplication.getInstance().registerBackForeground(backForeground);

        if (!isNotificationEnabled(getContext())) {
            if (!UserManager.getInstance().getShowNotificationTip()) {
                ToastUtils.show("请在设置打开通知栏权限");
                UserManager.getInstance().setShowNotificationTip(true);
            }
        }
    }

    private boolean isNotificationEnabled(Context context) {
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action.ble.connect.closed");
        filter.addAction(Intent.ACTION_USER_PRESENT);//关闭锁屏
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("action.authentication.success");
        filter.addAction("action.ble.success");
        filter.addAction("action.pe.success");
        filter.addAction("action.ps.success");
        filter.addAction("action.refresh.success");
        filter.addAction("action.door.unlocked");
        filter.addAction("action.modules.fault");
        filter.addAction("action.message.count");
        filter.addAction("action.ui.default");
        filter.addAction("action.refresh.bindcar");
        filter.addAction("action.out.user.time");
        filter.addAction(".LeProxy.ACTION_GATT_DISCONNECTED");
        filter.addAction("action.car.ble.refresh.success");
        filter.addAction("action.user.ble.key");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = AcUtils.getTopActivity();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 10);
                if (blueState == BluetoothAdapter.STATE_ON) {
                    if (Build.VERSION.SDK_INT > 20) { // 对于5.0，判断设备是否支持广播功能，不支持的话提示用户
                        if (mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isMultipleAdvertisementSupported()) {
                            if (changeVehicleDialog2 != null && !changeVehicleDialog2.isShowing()) {
                                changeVehicleDialog2.show();
                            }
                            CodeConfig.isMultipleAdvertisement = "00";
                        } else {
                            CodeConfig.isMultipleAdvertisement = "01";
                        }
                    }
                    if (activity != null && !activity.getLocalClassName().equals("ui.LoginActivity")) {
                        LogUtil.e("TAG", "====监听到蓝牙开启======");
                        CodeConfig.isIdleNoti = true;
                        if (!ChangeVehicleDialog2.isShowGpsDialog() && !GpsUtil.isOPen(getContext()))
                            ChangeVehicleDialog2.create("需要打开GPS才可以搜索到蓝牙设备哦");
                        if (Build.VERSION.SDK_INT >= 23) {
                            checkPermission();
                            return;
                        }
                        handler.sendEmptyMessageDelayed(1, 1500);
                    }
                    if (!ChangeVehicleDialog2.isShowGpsDialog()) ChangeVehicleDialog2.disMissDialog();
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ACTION_BLE_OPEN"));
                } else {
                    LogUtil.e("MainFragment", "ACTION_STATE_CHANGED =" + blueState);
                    scanLeDevice(false);
                    CodeConfig.BleStatus = 0;
                    showBleStatus(CodeConfig.BleStatus);
                    CodeConfig.isConnectBle = false;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean hasNet = NetworkUtil.isNetworkConnected(getActivity());
                MainFragment.this.hasNet = hasNet;
                if (hasNet && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        if (CodeConfig.BleStatus == 0 && CodeConfig.isShowView && tv_desc.getText().toString().contains("请返回车辆关闭")) {
                            tv_desc.setText("门锁、车窗或天窗未关闭，摇一摇关闭");
                        }
                        showBleStatus(CodeConfig.BleStatus);
                    } else {
                        showBleStatus(CodeConfig.BleStatus);
                    }
                } else {
                    if (CodeConfig.BleStatus == 0 && CodeConfig.isShowView && tv_desc.getText().toString().contains("摇一摇关闭")) {
                        tv_desc.setText("门锁、车窗或天窗未关闭，请返回车前关闭");
                    }
                    showBleStatus(CodeConfig.BleStatus);
                }
            } else if ("action.authentication.success".equals(intent.getAction())) {
                LogUtil.e("MainFragment", "鉴权成功");
                CodeConfig.isConnectBle = true;
                TextSpeechUtil.speech("鉴权成功");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                if (changeVehicleDialog != null && changeVehicleDialog.isShowing())
                    changeVehicleDialog.dismiss();
                if (shakeCloseDialog != null && shakeCloseDialog.isShowing()) {
                    shakeCloseDialog.dismiss();
                    mMainOneFragment.dissmissShakeTip();
                }
                //已连接，停止扫描
                scanLeDevice(false);
                LogUtil.e("MainFragment", "Constants.ACTION_AUTHENTICATION_SUCCESS");
                CodeConfig.isModulesFault = false;
                CodeConfig.BleStatus = 1;
                lastBleStatus = 1;

                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_all);
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_pe);
                    }
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_pe);
                }
                if (CodeConfig.isShowView && tv_desc.getText().toString().contains("请返回车辆关闭")) {
                    tv_desc.setText("门锁、车窗或天窗未关闭，摇一摇关闭");
                }
                CodeConfig.isShowView = false;
            } else if ("action.ble.connect.closed".equals(intent.getAction())) {
                TextSpeechUtil.speech("断开");
                handler.sendEmptyMessageDelayed(1, 5 * 1000);
                CodeConfig.BleStatus = 0;
                showBleStatus(0);
                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (CodeConfig.isShowView && tv_desc.getText().toString().contains("摇一摇关闭")) {
                        tv_desc.setText("门锁、车窗或天窗未关闭，请返回车前关闭");
                    }
                } else {
                    if (CodeConfig.isShowView && tv_desc.getText().toString().contains("摇一摇关闭")) {
                        tv_desc.setText("门锁、车窗或天窗未关闭，请返回车前关闭");
                    }
                }
                if (isAdded() && !isDetached() && getActivity() != null) {
                    if (shakeCloseDialog == null)
                        shakeCloseDialog = new ShakeCloseDialog(getActivity(), CodeConfig.description, listener);
                    if (ShakeUtil.showOpenTip()) {
                        shakeCloseDialog.setMsg("车门或者尾门未关闭，请返回车前关闭").setImgView(R.mipmap.img_back_car);
                        if (!shakeCloseDialog.isShowing()) {
                            ShakeUtil.shakeTip();
                            shakeCloseDialog.show();
                        }
                    } else if (ShakeUtil.canShake()) {
                        shakeCloseDialog.setMsg("门锁、车窗或天窗未关闭，请返回车前关闭").setImgView(R.mipmap.img_back_car);
                        if (!shakeCloseDialog.isShowing()) {
                            ShakeUtil.shakeTip();
                            shakeCloseDialog.show();
                        }
                    }
                    if (activity != null && (activity.getLocalClassName().equals("ui.LoginActivity") || activity.getLocalClassName().equals("ui.SettingActivity")))
                        return;
                }
            } else if ("action.ble.success".equals(intent.getAction())) {
                LogUtil.e("MainFragment", "故障：" + CodeConfig.isModulesFault + ",区域位置：BLE");
                lastBleStatus = 2;
                if (CodeConfig.isModulesFault) return;
                int bleFlag = intent.getIntExtra("BleFlag", 0);
                if (bleFlag == 1) {
                    CodeConfig.isShowView = false;
                    if (null != shakeCloseDialog) {
                        shakeCloseDialog.dismiss();
                        mMainOneFragment.dissmissShakeTip();
                    }
                }
                CodeConfig.BleStatus = 2;
                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_blue);
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_blue);
                    }
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_blue);
                }
            } else if ("action.pe.success".equals(intent.getAction())) {
                LogUtil.e("MainFragment", "故障：" + CodeConfig.isModulesFault + ",区域位置：PE");
                lastBleStatus = 3;
                if (CodeConfig.isModulesFault) return;
                CodeConfig.BleStatus = 3;
                CodeConfig.isShowView = false;
                if (null != shakeCloseDialog) {
                    shakeCloseDialog.dismiss();
                    mMainOneFragment.dissmissShakeTip();
                }

                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_lightgreen);
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_lightgreen);
                    }
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_lightgreen);
                }
            } else if ("action.ps.success".equals(intent.getAction())) {
                LogUtil.e("MainFragment", "故障：" + CodeConfig.isModulesFault + ",区域位置：PS");
                lastBleStatus = 4;
                if (CodeConfig.isModulesFault) return;
                CodeConfig.BleStatus = 4;
                CodeConfig.isShowView = false;
                if (null != shakeCloseDialog) {
                    shakeCloseDialog.dismiss();
                    mMainOneFragment.dissmissShakeTip();
                }

                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_darkgreen);
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_darkgreen);
                    }
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_darkgreen);
                }
            } else if ("action.modules.fault".equals(intent.getAction())) {
                LogUtil.e("MainFragment", "故障通知：" + CodeConfig.isModulesFault);
                if (CodeConfig.isModulesFault) {
                    if (CodeConfig.BleStatus != 5) lastBleStatus = CodeConfig.BleStatus;
                    CodeConfig.BleStatus = 5;
                    if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                        if (UserManager.getInstance().getRestriction() == 0) {
                            bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_red);
                        } else {
                            bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_red);
                        }
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_red);
                    }
                } else {
                    if (lastBleStatus != 0 && lastBleStatus != 5) {
                        CodeConfig.BleStatus = lastBleStatus;
                        showBleStatus(lastBleStatus);
                    }
                }
            } else if (intent.getAction().equals("action.message.count")) {
                unReadMsgCountImp.getCount(UserManager.getInstance().getAid());
            } else if (intent.getAction().equals("action.door.unlocked")) {
                int isOpen = intent.getIntExtra("isOpen", 0);
                int openShake = intent.getIntExtra("OpenShake", 0);
                if (ShakeUtil.canShake() && openShake == 1) {
                    if (BqchBleApplication.isBackground) {
                        if (getActivity() instanceof MainActivity)
                            ((MainActivity) getActivity()).notifi("门锁、车窗或天窗未关闭，摇一摇关闭");
                        if (shakeCloseDialog == null)
                            shakeCloseDialog = new ShakeCloseDialog(getActivity(), CodeConfig.description, listener);
                        shakeCloseDialog.setMsg("门锁、车窗或天窗未关闭，摇一摇关闭").setImgView(R.mipmap.icon_shake_close);
                        LogUtil.e("显示摇一摇，ACTION_DOOR_UNLOCKED");
                        if (shakeCloseDialog.isShowing()) return;
                        ShakeUtil.shakeTip();
                        shakeCloseDialog.show();
                    } else {
                        if (shakeCloseDialog == null)
                            shakeCloseDialog = new ShakeCloseDialog(getActivity(), CodeConfig.description, listener);
                        shakeCloseDialog.setMsg("门锁、车窗或天窗未关闭，摇一摇关闭").setImgView(R.mipmap.icon_shake_close);
                        LogUtil.e("摇一摇关闭,ACTION_DOOR_UNLOCKED 485");
                        if (shakeCloseDialog.isShowing()) return;
                        shakeCloseDialog.show();
                        ShakeUtil.shakeTip();
                    }
                } else if ((CodeConfig.ishakeShow && ShakeUtil.showOpenTip()) || (openShake == 1 && ShakeUtil.showOpenTip() && BluetoothUtil.deviceIsConnect())) {
                    if (!BluetoothUtil.bluetoothKeyTimeIsUse(true)) return;
                    if (shakeCloseDialog == null)
                        shakeCloseDialog = new ShakeCloseDialog(getActivity(), CodeConfig.description, listener);
                    shakeCloseDialog.setMsg("车门或者尾门未关闭，请返回车前关闭").setImgView(R.mipmap.img_back_car);
                    if (shakeCloseDialog.isShowing()) return;
                    ShakeUtil.shakeTip();
                    shakeCloseDialog.show();
                }
                if (openShake == 1) return;
                if (isOpen == 0) {
                    tv_desc.setText(CodeConfig.description);
                    CodeConfig.isShowView = true;
                } else if (isOpen == 1) {
                    CodeConfig.isShowView = false;
                    if (shakeCloseDialog != null) {
                        mMainOneFragment.dissmissShakeTip();
                        shakeCloseDialog.dismiss();
                    }
                } else if (isOpen == 2) {
                    if (shakeCloseDialog != null) {
                        mMainOneFragment.dissmissShakeTip();
                        shakeCloseDialog.dismiss();
                    }
                }
            } else if (intent.getAction().equals("action.refresh.success")) {
                if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                    if (UserManager.getInstance().getRestriction() == 0) {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_w);
                    } else {
                        bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
                    }
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
                }
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT) || intent.getAction().equals(Intent.ACTION_SCREEN_ON) || intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (!BluetoothUtil.deviceIsConnect()) {
                    CodeConfig.isIdleNoti = true;
                    handler.sendEmptyMessage(1);
                }
            } else if (TextUtils.equals("action.user.ble.key", intent.getAction())) {
                long willCloseTime = BluetoothUtil.bluetoothKeyWillClose();
                handler.removeMessages(3);
                if (willCloseTime >= 0) {
                    handler.sendEmptyMessageDelayed(3, willCloseTime);
                }

                long willOpenTime = BluetoothUtil.bluetoothKeyWillUse();
                if (willOpenTime >= 0) {
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, willOpenTime);
                }

                if (CodeConfig.isOwner == 0 && !StringUtil.isEmpty(UserManager.getInstance().getBleAddress())) {
                    scanLeDevice(true);
                }
                showBleStatus(CodeConfig.BleStatus);
            } else if ("action.ui.default".equals(intent.getAction())) {
                showUIDefault();
            } else if ("action.refresh.bindcar".equals(intent.getAction())) {
                scanLeDevice(true);
            } else if ("action.out.user.time".equals(intent.getAction())) {
                LoginSateUtil.takeBack();
            } else if ("action.car.ble.refresh.success".equals(intent.getAction())) {
                if (shakeCloseDialog == null || !shakeCloseDialog.isShowing())
                    return;//弹框未显示,不用接着执行下面的方法

                if (ShakeUtil.canShake()) {//摇一摇功能允许
                    if (shakeCloseDialog.getMsg().contains("请返回车前关闭")) {
                        mMainOneFragment.dissmissShakeTip();
                        shakeCloseDialog.dismiss();
                    } else {
                        shakeCloseDialog.setMsg("门锁、车窗或天窗未关闭，摇一摇关闭").setImgView(R.mipmap.icon_shake_close);
                        LogUtil.e("显示摇一摇，ACTION_CAR_BLE_REFRESH");
                    }
                } else if (ShakeUtil.showOpenTip()) {//摇一摇配置文件显示规则
                    shakeCloseDialog.setMsg("车门或者尾门未关闭,请返回车前关闭").setImgView(R.mipmap.img_back_car);
                } else {
                    shakeCloseDialog.dismiss();
                    mMainOneFragment.dissmissShakeTip();
                }
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.img_close) {
                CodeConfig.ishakeShow = false;
                shakeCloseDialog.dismiss();
                mMainOneFragment.dissmissShakeTip();
            }
        }
    };

    private IBackForeground backForeground = new IBackForeground() {
        @Override
        public void back() {
            if (changeVehicleDialog != null && changeVehicleDialog.isShowing()) {
                changeVehicleDialog.dismiss();
            }
            bankGround();
        }

        @Override
        public void foreground() {
            handler.removeMessages(7);
            handler.removeMessages(6);
            scanLeDevice(false);

            showBleStatus(CodeConfig.BleStatus);

            if (LeProxy.getInstance().isConnected() && (CodeConfig.BleStatus == 3 || CodeConfig.BleStatus == 4)) {
                if (shakeCloseDialog != null) {
                    shakeCloseDialog.dismiss();
                }
            }
        }
    };

    private ChangeVehicleDialog changeVehicleDialog;
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_affirm) {
                changeVehicleDialog.dismiss();
            }
        }
    };

    private ChangeVehicleDialog changeVehicleDialog2;
    private View.OnClickListener listener3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_affirm) {
                changeVehicleDialog2.dismiss();
            }
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            final BluetoothDevice device = result.getDevice();
            if (result != null && device != null && getActivity() !=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BluetoothUtil.deviceCanConnect(device)) {
                            scanLeDevice(false);
                            LogUtil.e(TAG, "onScanResult");

                            UserManager.getInstance().saveBleMac(device.getAddress());
                            LogUtil.e(TAG, "蓝牙连接中-------" + device.getName());
                            mLeProxy.connect(device.getAddress(), false);
                        }
                    }
                });
                super.onScanResult(callbackType, result);
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.e(TAG, "errorCode-------" + errorCode);
            scanLeDevice(false);
            if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
                handler.sendEmptyMessageDelayed(1, 100);
            } else if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                BluetoothUtil.releaseAllScanClient(mBluetoothAdapter);
                if (changeVehicleDialog == null || (changeVehicleDialog != null && !changeVehicleDialog.isShowing()) || !BluetoothUtil.deviceIsConnect(mBluetoothAdapter)) {
                    if (changeVehicleDialog != null) {
                        changeVehicleDialog.setContent("请手动操作蓝牙‘关闭-打开’功能", "知道了");
                    } else {
                        changeVehicleDialog = new ChangeVehicleDialog(getActivity(),
                                listener2, "请手动操作蓝牙‘关闭-打开’功能", "知道了", true);
                    }
                    if (!changeVehicleDialog.isShowing()) {
                        changeVehicleDialog.show();
                        scanLeDevice(false);
                    }
                }
            }
            super.onScanFailed(errorCode);
        }
    };

    ScanSettings scanSettings = null;

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device == null)
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (BluetoothUtil.deviceCanConnect(device)) {
                        scanLeDevice(false);
                        UserManager.getInstance().saveBleMac(device.getAddress());
                        LogUtil.e(TAG, "蓝牙连接中-------" + device.getName());
                        mLeProxy.connect(device.getAddress(), false);
                    }
                }
            });
        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(tv_title == null) return;
            switch (msg.what) {
                case 1:
                    if (CodeConfig.isIdleNoti && !TextUtils.isEmpty(UserManager.getInstance().getBleAddress()))
                        scanLeDevice(true);
                    break;
                case 2:
                    if (!BqchBleApplication.isBackground && !TextUtils.isEmpty(CodeConfig.SelectedAddresse) && !TextUtils.isEmpty(UserManager.getInstance().getBleAddress()))
                        scanLeDevice(true);
                    break;
                case 3:
                    LoginSateUtil.takeBack();
                    break;
                case 4:
                    //每2分钟主动断开蓝牙
                    handler.sendEmptyMessageDelayed(4, 2 * 60 * 1000);
                    if (BluetoothUtil.deviceIsConnect()){
                        mLeProxy.disconnect(CodeConfig.SelectedAddresse);
                        LogUtil.e("MainFragment","2MIN主动断开蓝牙");
                    }
                    break;
                case 5:
                    //直连
                    LogUtil.e("MainFragment", "直连---->case5");
                    mLeProxy.connect(CodeConfig.SelectedAddresse, false);
                    break;
                case 6:
                    LogUtil.e("MainFragment", "-------case6");
                    if (StringUtil.isEmpty(CodeConfig.SelectedAddresse)) {
                        scanLeDevice(false);
                        scanLeDevice(true);
                    }
                    handler.sendEmptyMessageDelayed(7, 2 * 60 * 1000);
                    break;
                case 7:
                    LogUtil.e("MainFragment", "----handler--case7");
                    //10s循环一次
                    handler.sendEmptyMessageDelayed(6, 10 * 1000);
                    break;
                case 9:
                    mMainOneFragment.bt_findVehicle.performClick();
                    handler.sendEmptyMessageDelayed(9, 5000);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        mLeProxy = LeProxy.getInstance();
        //获取本地蓝牙适配器
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (Build.VERSION.SDK_INT > 20) { // 对于5.0，判断设备是否支持广播功能，不支持的话提示用户
            if (mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isMultipleAdvertisementSupported()) {
                if (changeVehicleDialog2 != null && !changeVehicleDialog2.isShowing()) {
                    changeVehicleDialog2.show();
                }
                CodeConfig.isMultipleAdvertisement = "00";
            } else {
                CodeConfig.isMultipleAdvertisement = "01";
            }
        }

        if (CodeConfig.hasNewPin == 1) {
            UserManager.getInstance().savePin("");
            UserManager.getInstance().saveControlWay("1");
        }

        if (NetworkUtil.isNetworkConnected(getActivity()) && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
            if (UserManager.getInstance().getRestriction() == 0) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_w);
            } else {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
            }
        } else {
            bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
        }

        getActivity().registerReceiver(mReceiver, makeFilter());
        //这四个广播在本地发送
        IntentFilter localFilter = new IntentFilter("action.out.user.time");
        localFilter.addAction("action.ui.default");
        localFilter.addAction("action.refresh.success");
        localFilter.addAction("action.refresh.bindcar");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, localFilter);
        unReadMsgCountImp = new UnReadMsgCountImp(getActivity(), this);

        List<Fragment> list = new ArrayList<>();
        list.add(mMainOneFragment = new MainOneFragment());
        list.add(mMainTwoFragment = new MainTwoFragment());
        mViewPager.setAdapter(new ViewPagerAdapter(getActivity(), getChildFragmentManager(), list));
        mViewPager.setOffscreenPageLimit(list.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_arrow.setBackgroundResource(R.mipmap.home_icon_pageturne_left);
                } else {
                    tv_arrow.setBackgroundResource(R.mipmap.home_icon_pageturne_right);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setView() {
        return R.layout.fragment_main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled() && !CodeConfig.showOpenBlueDialog) {
            //提示用户先打开蓝牙
            ChangeVehicleDialog2.create("您还未打开蓝牙，请先打开蓝牙");
            CodeConfig.showOpenBlueDialog = true;
        } else {
            checkPermission();
        }
    }

    public void checkPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    156);
        } else {
            if (!ChangeVehicleDialog2.isShowGpsDialog() && !GpsUtil.isOPen(getContext()))
                ChangeVehicleDialog2.create("需要打开GPS才可以搜索到蓝牙设备哦");
            handler.sendEmptyMessageDelayed(1, 35 * 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 156:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    boolean gpsEnabled = BluetoothUtil.isLocationEnable(getContext().getApplicationContext());
                    if (!gpsEnabled) {
                        new ChangeVehicleDialog2(getContext(), null,
                                "请先打开GPS,否则可能导致搜索不到您的车辆", "知道了").show();
                    }
                } else {
                    new ChangeVehicleDialog2(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobileUtil.mobileInfo(mContext);
                        }
                    }, "请先打开定位权限与GPS，否则可能导致搜索不到您的车辆", "知道了").show();
                }
                handler.sendEmptyMessageDelayed(1, 2500);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.d("requestCode==>> " + requestCode);
        LogUtil.d("resultCode==>> " + resultCode);

        if (requestCode == 233) {
            unReadMsgCountImp.getCount(UserManager.getInstance().getAid());
        }
    }

    @OnClick({R.id.bt_back, R.id.bt_message, R.id.btDisconnectBleMin, R.id.btFindCarTest, R.id.tv_close, R.id.btDisconnectBle})
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.btDisconnectBle:
                mLeProxy.disconnect(CodeConfig.SelectedAddresse);
                ToastUtils.show("蓝牙主动断开");
                break;
            case R.id.btDisconnectBleMin:
                handler.sendEmptyMessage(4);
                break;
            case R.id.btFindCarTest:
                handler.sendEmptyMessageDelayed(9, 5 * 1000);
                break;
            case R.id.bt_back:
                if (isBoundCar()) return;
                if (CodeConfig.isOwner == 0) {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getVehicleVin()) && NetworkUtil.isNetworkConnected(getActivity())) {
                        if (CodeConfig.BleStatus == 0) {
                            ToastUtils.show("远控已连接/蓝牙未连接");
                        } else if (CodeConfig.BleStatus == 1) {
                            ToastUtils.show("远控已连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 2) {
                            ToastUtils.show("远控已连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 3) {
                            ToastUtils.show("远控已连接/钥匙在车辆附近");
                        } else if (CodeConfig.BleStatus == 4) {
                            ToastUtils.show("远控已连接/钥匙在车内");
                        } else if (CodeConfig.BleStatus == 5) {
                            ToastUtils.show("蓝牙钥匙故障，请及时到维修站处理");
                        }
                    } else {
                        if (CodeConfig.BleStatus == 0) {
                            ToastUtils.show("远控未连接/蓝牙未连接");
                        } else if (CodeConfig.BleStatus == 1) {
                            ToastUtils.show("远控未连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 2) {
                            ToastUtils.show("远控未连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 3) {
                            ToastUtils.show("远控未连接/钥匙在车辆附近");
                        } else if (CodeConfig.BleStatus == 4) {
                            ToastUtils.show("远控未连接/钥匙在车内");
                        } else if (CodeConfig.BleStatus == 5) {
                            ToastUtils.show("蓝牙钥匙故障，请及时到维修站处理");
                        }
                    }
                } else {
                    if (UserManager.getInstance().getRestriction() == 0 && !TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())) {
                        if (CodeConfig.BleStatus == 0) {
                            ToastUtils.show("远控已连接/蓝牙未连接");
                        } else if (CodeConfig.BleStatus == 1) {
                            ToastUtils.show("远控已连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 2) {
                            ToastUtils.show("远控已连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 3) {
                            ToastUtils.show("远控已连接/钥匙在车辆附近");
                        } else if (CodeConfig.BleStatus == 4) {
                            ToastUtils.show("远控已连接/钥匙在车内");
                        } else if (CodeConfig.BleStatus == 5) {
                            ToastUtils.show("蓝牙钥匙故障，请及时到维修站处理");
                        }
                    } else {
                        if (CodeConfig.BleStatus == 0) {
                            ToastUtils.show("远控未连接/蓝牙未连接");
                        } else if (CodeConfig.BleStatus == 1) {
                            ToastUtils.show("远控未连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 2) {
                            ToastUtils.show("远控未连接/蓝牙已连接");
                        } else if (CodeConfig.BleStatus == 3) {
                            ToastUtils.show("远控未连接/钥匙在车辆附近");
                        } else if (CodeConfig.BleStatus == 4) {
                            ToastUtils.show("远控未连接/钥匙在车内");
                        } else if (CodeConfig.BleStatus == 5) {
                            ToastUtils.show("蓝牙钥匙故障，请及时到维修站处理");
                        }
                    }
                }
                break;
            case R.id.bt_message:
                startActivityForResult(new Intent(mContext, MessageActivity.class), 233);
                break;
            case R.id.tv_close:
                CodeConfig.isShowView = false;
                break;
            default:
                break;
        }
    }


    public void showBleStatus(final int bleStatus) {
        if (bt_back == null) return;
        final boolean bluetoothKeyTimeIsUse = BluetoothUtil.bluetoothKeyTimeIsUse(true);
        final boolean notAllControl = UserManager.getInstance().getRestriction() != 0;
        if (bleStatus == 0) {
            String vehicleVin = UserManager.getInstance().getVehicleVin();
            if (notAllControl || TextUtils.isEmpty(vehicleVin)) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_w);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_no);
                }
            }
        } else if (bleStatus == 1) {
            if (notAllControl) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_pe);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_all);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_pe);
                }
            }
        } else if (bleStatus == 2) {
            if (notAllControl) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_blue);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_blue);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_blue);
                }
            }

        } else if (bleStatus == 3) {
            if (notAllControl) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_lightgreen);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_lightgreen);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_lightgreen);
                }
            }

        } else if (bleStatus == 4) {
            if (notAllControl) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_darkgreen);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_darkgreen);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_darkgreen);
                }
            }

        } else if (bleStatus == 5) {
            if (notAllControl) {
                bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_red);
            } else {
                if (hasNet && bluetoothKeyTimeIsUse) {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_one_red);
                } else {
                    bt_back.setImageResource(R.mipmap.home_icon_linkstate_two_red);
                }
            }

        }
    }


    public void showNumKey() {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                mSecuriEt = ((SecurityPasswordEditText) holder.getView(R.id.dialog_pin_et));
                mSecuriEt.setSecurityEditCompileListener(new SecurityEditCompileListener() {
                    @Override
                    public void onNumCompleted(String num) {
                        dialog.dismiss();
                        if (num.length() == 4) ToastUtils.show("验证PIN码请求");
                    }
                });

                TextView forgetView = ((TextView) holder.getView(R.id.bt_forgetPasd));
                TextView controlWayView = ((TextView) holder.getView(R.id.bt_controlWay));
                TextView lineView = ((TextView) holder.getView(R.id.v_line));

                forgetView.setVisibility(View.GONE);
                controlWayView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);

                NumberKeyboardView keyboardView = ((NumberKeyboardView) holder.getView(R.id.view_keyboard));
                keyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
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

    @Override
    public void unReadMsgCountSuccese(UnReadMsgCountBean data, BaseResponse response) {
        if(tv_msgCount == null) return ;
        if (data != null && data.respCode == CodeConfig.SUCCESE) {
            if (data.data.count == 0) {
                tv_msgCount.setVisibility(View.GONE);
            } else {
                msgCount = data.data.count;
                tv_msgCount.setVisibility(View.VISIBLE);
                if (msgCount > 99) {
                    tv_msgCount.setText("99+");
                } else {
                    tv_msgCount.setText("" + msgCount);
                }
            }
        }
    }

    private int msgCount;

    private void scanLeDevice(final boolean enable) {
        if (mBluetoothAdapter == null) return;
        if (enable) {
            if (LeProxy.getInstance().isConnected()) return;
            if (TextUtils.isEmpty(UserManager.getInstance().getVehicleVin())
                    || UserManager.getInstance().getVehicleVin().equals("1")) return;
            LogUtil.e(TAG, "开启扫描--->1");
            if (!CodeConfig.isIdleNoti && BqchBleApplication.isBackground) {
                scanLeDevice(false);
                LogUtil.e(TAG, "scanLeDevice");
                return;
            }
            boolean bluetooth = mBluetoothAdapter.isEnabled();
            if (!bluetooth) {
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 3 * 1000);
            }
            CodeConfig.SelectedAddresse = "";
            LogUtil.e(TAG, "开启扫描--->2-ble=" + bluetooth + ",mScanneing==" + mScanning + ",bleAddress-->" + UserManager.getInstance().getBleAddress());
            if (bluetooth) {
                if (mScanning)
                    return;
                if (StringUtil.isEmpty(UserManager.getInstance().getBleAddress())) {
                    scanLeDevice(false);
                    return;
                }
                if (!StringUtil.isEmpty(CodeConfig.SelectedAddresse)) {
                    handler.removeMessages(5);
                    scanLeDevice(false);
                    LogUtil.e(TAG, "开启扫描--->直接连接");
                    handler.sendEmptyMessageDelayed(5, 3 * 1000);
                    mScanning = false;
                    return;
                }
                LogUtil.e(TAG, "开启扫描--->3");
                mScanning = true;
                if (Build.VERSION.SDK_INT > 21) {
                    bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    bluetoothLeScanner.startScan(buildScanFilters(), buildScanSettings(), scanCallback);
                } else {
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            } else {
                CodeConfig.SelectedAddresse = "";
            }
        } else {
            mScanning = false;
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() != 10) {
                LogUtil.e(TAG, "关闭扫描--->");
                if (bluetoothLeScanner != null && Build.VERSION.SDK_INT > 21) {
                    bluetoothLeScanner.stopScan(scanCallback);
                } else mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        unReadMsgCountImp.getCount(UserManager.getInstance().getAid());
        CheckBleKeyTimeOut2();
        boolean deviceIsConnect = BluetoothUtil.deviceIsConnect();
        if (!deviceIsConnect) {
            showBleStatus(0);
            CodeConfig.isIdleNoti = true;
            if ((System.currentTimeMillis() - lastShowTime) > 1000 * 60 * 2) {
                lastShowTime = System.currentTimeMillis();
                scanLeDevice(false);
            }
            outInTimeUser();
        }
        if (changeVehicleDialog != null && changeVehicleDialog.isShowing() && deviceIsConnect) {
            changeVehicleDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (bt_back == null || getActivity() == null || isDetached()) return;
        if ((System.currentTimeMillis() - lastShowTime) > 1000 * 60 * 2) {
            scanLeDevice(false);
            lastShowTime = System.currentTimeMillis();
        }
        if (!hidden) {
            showBleStatus(CodeConfig.BleStatus);
            unReadMsgCountImp.getCount(UserManager.getInstance().getAid());

            outInTimeUser();
            if (changeVehicleDialog != null && changeVehicleDialog.isShowing() && BluetoothUtil.deviceIsConnect()) {
                changeVehicleDialog.dismiss();
            }

            if (LeProxy.getInstance().isConnected()) return;
            if (mMainOneFragment != null && mMainOneFragment.getUserVisibleHint()) {
                mMainOneFragment.handler.sendEmptyMessage(6);
            } else if (mMainTwoFragment != null && mMainTwoFragment.getUserVisibleHint()) {
                mMainTwoFragment.handler.sendEmptyMessage(6);
            }
        }
    }

    private void outInTimeUser() {
        long willCloseTime = BluetoothUtil.bluetoothKeyWillClose();
        handler.removeMessages(3);
        if (willCloseTime >= 0) {
            handler.sendEmptyMessageDelayed(3, willCloseTime);
        }

        long willOpenTime = BluetoothUtil.bluetoothKeyWillUse();
        if (willOpenTime >= 0) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, willOpenTime);
        }

        if (CodeConfig.isOwner == 0 && !StringUtil.isEmpty(UserManager.getInstance().getBleAddress())) {
            scanLeDevice(true);
        }
        showBleStatus(CodeConfig.BleStatus);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ShakeUtil.onDestroy();
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        handler.removeCallbacksAndMessages(null);
        getActivity().unregisterReceiver(mReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    public boolean isShowShake() {
        return shakeCloseDialog != null && shakeCloseDialog.isShowing() && shakeCloseDialog.getMsg().contains("摇一摇");
    }


    private List<ScanFilter> buildScanFilters() {
        if (scanFilterList != null) {
            scanFilterList.clear();
        } else {
            scanFilterList = new ArrayList<>();
        }
        ScanFilter.Builder builder = new ScanFilter.Builder();
        ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF");
        String address = UserManager.getInstance().getBleAddress().trim();
        LogUtil.e(TAG, "要匹配的蓝牙广播名字"+address);
        builder.setDeviceName(address);
        scanFilterList.add(builder.build());
        return scanFilterList;
    }

    private ScanSettings buildScanSettings() {
        if (scanSettings != null) {
            return scanSettings;
        }
        ScanSettings.Builder builder = new ScanSettings.Builder();
        //设置高功耗模式
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        }
        scanSettings = builder.build();
        return scanSettings;
    }

    private void connectBle(String address) {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled() || BluetoothUtil.deviceIsConnect())
            return;
        if (mLeProxy.isConnected(address)) return;
        if (StringUtil.isEmpty(address)) {
            scanLeDevice(true);
        } else {
            scanLeDevice(false);
            LogUtil.e(TAG, "蓝牙mac连接中----connectBle-" + UserManager.getInstance().getBleMac());
            mLeProxy.connect(address, false);
        }
    }

    private void showUIDefault() {
        if(bt_back==null) return;
        bt_back.setImageResource(R.mipmap.home_icon_linkstate_all);
    }

    public void remoteCarSuccess() {
        if (mMainOneFragment != null) {
            mMainOneFragment.remoteCarSuccess();
        }
    }

    public void bankGround(){
        handler.sendEmptyMessage(6);
    }
}
