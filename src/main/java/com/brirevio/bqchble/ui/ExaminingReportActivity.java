/*
 * Runs the vehicle inspection report screen: it asks the presenter for the latest fault report,
 * sorts the returned fault codes into four collapsible sections, and shows the Bluetooth antenna
 * position from broadcasts. initView must run before initData, because it creates the presenter
 * and registers the receiver that initData and its timer rely on. initData is run again by
 * swipe-to-refresh through the handler. Each run restarts a single repeating timer that broadcasts
 * an antenna-signal request every three seconds. onDestroy tears down the presenter check, the
 * receiver, the timer and any pending handler messages, so no callback reaches the screen after it
 * is gone.
 */
package com.brirevio.bqchble.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.FindLatestFaultInfoReportBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindLatestFaultInfoReportImp;
import com.brirevio.bqchble.http.view.FindLatestFaultInfoReportInter;
import com.brirevio.bqchble.util.MobileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import butterknife.BindView;
import butterknife.OnClick;

public class ExaminingReportActivity extends BaseActivity implements FindLatestFaultInfoReportInter {
    @Override
    public int getContentView() {
        return R.layout.activity_examining_report;
    }

    ImageButton bt_back;
    RelativeLayout bt_ble_location, bt_power, bt_drive, bt_brake, bt_electrical;
    TextView tv_title, tv_power, tv_drive, tv_brake, tv_electrical, tv_value, tv_value3, tv_call, now_time, tv_drive_num, tv_brake_num, tv_electrical_num,
            tv_power_num, tv_ble_location, tv_value2, tv_value4, tv_value5;
    private ChangeVehicleDialog changeVehicleDialog;
    FindLatestFaultInfoReportImp findLatestFaultInfoReportImp;
    RelativeLayout layout_title1;
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("检测报告");
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_brake.setTypeface(BqchBleApplication.typeface);
        tv_brake_num.setTypeface(BqchBleApplication.typeface);
        tv_drive.setTypeface(BqchBleApplication.typeface);
        tv_drive_num.setTypeface(BqchBleApplication.typeface);
        tv_electrical.setTypeface(BqchBleApplication.typeface);
        tv_electrical_num.setTypeface(BqchBleApplication.typeface);
        tv_power.setTypeface(BqchBleApplication.typeface);
        tv_power_num.setTypeface(BqchBleApplication.typeface);
        tv_ble_location.setTypeface(BqchBleApplication.typeface);
        now_time.setTypeface(BqchBleApplication.typeface);
        tv_call.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);
        // The shared title-bar save button is shown and relabelled as the one-click check trigger;
        // its click opens the confirmation dialog in onClick.
        bt_save.setVisibility(View.VISIBLE);
        bt_save.setText("一键检测");
        bt_back.setVisibility(View.VISIBLE);
        // Registered through the Context, not LocalBroadcastManager, and listens only for the
        // success action from makeFilter; onDestroy must unregister it with the same receiver
        // instance.
        registerReceiver(mReceiver, makeFilter());
        findLatestFaultInfoReportImp = new FindLatestFaultInfoReportImp(this, this);
        // A pull does not fetch at once; it posts message 1 with a one-second delay, and the
        // handler turns that into a fresh initData call.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
    }

    /**
     * Only the success reply is handled here; the request action the timer sends is not in this
     * filter.
     */
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.ble.Signal.STB.success");
        return filter;
    }

    @Override
    public void initData() {
        // The refresh spinner is stopped right after the request is sent, not when the response
        // arrives, so it never waits on a slow network.
        findLatestFaultInfoReportImp.requestParams(false);
        refreshLayout.setRefreshing(false);
        // The signal timer runs only while a Bluetooth address is selected; with an empty address,
        // no antenna requests are sent and the location row keeps its previous state.
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {
            // Any earlier timer and task are cancelled first, so repeated refreshes replace the
            // timer instead of stacking several broadcasters.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // A daemon timer, so its background thread does not keep the process alive on its own.
            timer = new Timer(true);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    LocalBroadcastManager.getInstance(ExaminingReportActivity.this).sendBroadcast(new Intent("action.ble.Signal.STB"));
                }
            };
            // The first request goes out after 100 ms, then one every 3000 ms, for example at 0.1
            // s, 3.1 s, 6.1 s, until the timer is cancelled here or in onDestroy.
            timer.schedule(timerTask, 100, 3000);
        }
    }

    /**
     * Maps the antenna flag from the broadcast to text: 0 shows no fault, 1 through 16 show that
     * antenna number (flag 7 shows "7"), and any other value, negative or above 16, shows a fault.
     * The row is made visible on the first call.
     */
    private void showBleLocation(int flag) {
        bt_ble_location.setVisibility(View.VISIBLE);
        if (flag == 0) {
            tv_ble_location.setText("无故障");
            tv_value5.setText("车辆蓝牙天线");
        } else if (1 <= flag && flag <= 16) {
            tv_ble_location.setText(flag + "");
            tv_value5.setText("当前位置的车辆蓝牙天线编号");
        } else {
            tv_ble_location.setText("故障");
            tv_value5.setText("车辆蓝牙天线");
        }
    }

    /**
     * Raw fault groups from the latest report, one entry per system type; replaced on each
     * successful response.
     */
    List<FindLatestFaultInfoReportBean.DataBean.RealtimeFaultCode.FaultCode.FaultCodesList> lists;//故障list
    /**
     * Expansion state of each of the four sections; resetView clears all of them before new data
     * is drawn.
     */
    boolean isPower = false, isDrive = false, isBrake = false, isElectrical = false;
    /**
     * Each list holds one entry per fault counted for its section, current or history. Only the
     * size is read, for the count label and to allow expanding, so the stored positions may repeat
     * across groups without harm.
     */
    List<Integer> faultTypeOne = new ArrayList<>(), faultTypeTwo = new ArrayList<>(), faultTypeThree = new ArrayList<>(), faultTypeFour = new ArrayList<>();

    @OnClick({R.id.bt_back, R.id.bt_power, R.id.bt_drive, R.id.bt_brake, R.id.bt_electrical, R.id.bt_save, R.id.bt_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_power:
                // A section with no faults cannot be expanded; taps on it are ignored. Otherwise
                // the tap toggles the flag, the background, the arrow icon and the detail text
                // together, so the four always agree.
                if (faultTypeOne.size() > 0) {
                    if (!isPower) {
                        isPower = true;
                        bt_power.setBackgroundResource(R.drawable.use_explain_bg2);
                        img_power.setBackgroundResource(R.mipmap.carstatus_icon_moredown);
                        tv_power.setVisibility(View.VISIBLE);

                    } else {
                        isPower = false;
                        bt_power.setBackgroundResource(R.drawable.biometric_bg);
                        img_power.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
                        tv_power.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.bt_drive:
                // Same toggle as the power section, for the list built from system type 1.
                if (faultTypeTwo.size() > 0) {
                    if (!isDrive) {
                        isDrive = true;
                        bt_drive.setBackgroundResource(R.drawable.use_explain_bg2);
                        img_drive.setBackgroundResource(R.mipmap.carstatus_icon_moredown);
                        tv_drive.setVisibility(View.VISIBLE);
                    } else {
                        isDrive = false;
                        bt_drive.setBackgroundResource(R.drawable.biometric_bg);
                        img_drive.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
                        tv_drive.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.bt_brake:
                // Same toggle, for the list built from system type 2.
                if (faultTypeThree.size() > 0) {
                    if (!isBrake) {
                        isBrake = true;
                        bt_brake.setBackgroundResource(R.drawable.use_explain_bg2);
                        img_brake.setBackgroundResource(R.mipmap.carstatus_icon_moredown);
                        tv_brake.setVisibility(View.VISIBLE);
                    } else {
                        isBrake = false;
                        bt_brake.setBackgroundResource(R.drawable.biometric_bg);
                        img_brake.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
                        tv_brake.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.bt_electrical:
                // Same toggle, for the list built from system type 3.
                if (faultTypeFour.size() > 0) {
                    if (!isElectrical) {
                        isElectrical = true;
                        bt_electrical.setBackgroundResource(R.drawable.use_explain_bg2);
                        img_electrical.setBackgroundResource(R.mipmap.carstatus_icon_moredown);
                        tv_electrical.setVisibility(View.VISIBLE);
                    } else {
                        isElectrical = false;
                        bt_electrical.setBackgroundResource(R.drawable.biometric_bg);
                        img_electrical.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
                        tv_electrical.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.bt_check:
                // Dials a fixed number through MobileUtil.
                MobileUtil.callPhone(mContext, "4000000000");
                break;
            case R.id.bt_save:
                // The dialog is built once and reused on later taps. Its listener starts the check
                // only for the confirm view, and dismisses the dialog for any click.
                if (changeVehicleDialog == null) {
                    changeVehicleDialog = new ChangeVehicleDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.tv_affirm) {
                                findLatestFaultInfoReportImp.startCheck();

                            }
                            changeVehicleDialog.dismiss();
                        }
                    }, "温馨提示", "开始检测", "请确保车辆处于ON档，且车辆速度小于1km/h，确认是否开始检测", "取消");
                }
                changeVehicleDialog.show();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check covers destruction before initView has created the presenter.
        if (findLatestFaultInfoReportImp != null) {
            findLatestFaultInfoReportImp.cancelCheck();
        }
        unregisterReceiver(mReceiver);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Drops a pending delayed refresh message, so a pull made just before leaving cannot call
        // initData on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void findLatestFaultInfoReporSucceese(FindLatestFaultInfoReportBean bean, BaseResponse response) {
        // Drawing happens only when the response code equals CodeConfig.SUCCESE and both data and
        // realtimeFaultCode exist; otherwise the previous sections stay as they were. faultCode,
        // faultCodesList and reportTimeString are then read without checks, so they must be
        // present.
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            if (bean.data != null && bean.data.realtimeFaultCode != null) {
                // All sections are collapsed before their text is replaced, so a section cannot
                // stay open when its new fault count is zero.
                resetView();
                lists = bean.data.realtimeFaultCode.faultCode.faultCodesList;
                int timeLenght = bean.data.realtimeFaultCode.reportTimeString.length();
                // Drops the first five and the last three characters. For a 19-character
                // "YYYY-MM-DD hh:mm:ss" string this keeps "MM-DD hh:mm". A string of 8 characters
                // gives empty text, and one shorter than 8 throws StringIndexOutOfBoundsException.
                now_time.setText("最近更新时间：" + bean.data.realtimeFaultCode.reportTimeString.substring(5, timeLenght - 3));
                // The counters live outside the group loop, so numbering continues across several
                // groups of the same system type. For example, two current power faults in each of
                // two groups are numbered 1 through 4.
                int indexCurrentPower = 0, indexHistoryPower = 0, indexCurrentDrive = 0, indexHistoryDrive = 0,
                        indexCurrentBrake = 0, indexHistoryBrake = 0, indexCurrentElectrical = 0, indexHistoryElectrical = 0;
                faultTypeOne.clear();
                faultTypeTwo.clear();
                faultTypeThree.clear();
                faultTypeFour.clear();
                StringBuilder powerCurrent = new StringBuilder(), powerHistory = new StringBuilder(), driveCurrent = new StringBuilder(), driveHistory = new StringBuilder();
                StringBuilder brakeCurrent = new StringBuilder(), brakeHistory = new StringBuilder(), electricalCurrent = new StringBuilder(), electricalHistory = new StringBuilder();
                // System types 0, 1, 2 and 3 fill the power, drive, brake and electrical sections
                // in that order; groups with any other type are skipped.
                for (int j = 0; j < lists.size(); j++) {
                    if (lists.get(j).systemType == 0) {
                        for (int i = 0; i < lists.get(j).faultCodes.size(); i++) {
                            // Current takes precedence: a fault with both flags set is listed and
                            // counted once, as current. A fault with neither flag is left out of
                            // both the text and the count.
                            if (lists.get(j).faultCodes.get(i).currentFlag == 1) {
                                // The header is written only before the first item, so a section
                                // with no current faults gets no "current fault" heading at all.
                                if (indexCurrentPower == 0) {
                                    powerCurrent.append("当前故障：\n");
                                }
                                indexCurrentPower++;
                                faultTypeOne.add(i);
                                // Each line is four spaces, the running number, a dot, the ECU
                                // name, a full-width colon, then the Chinese description, e.g. "
                                // 1.ECU：desc".
                                powerCurrent.append("    " + indexCurrentPower + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            } else if (lists.get(j).faultCodes.get(i).historyFlag == 1) {
                                if (indexHistoryPower == 0) {
                                    powerHistory.append("历史故障：\n");
                                }
                                indexHistoryPower++;
                                faultTypeOne.add(i);
                                powerHistory.append("    " + indexHistoryPower + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            }
                        }
                    } else if (lists.get(j).systemType == 1) {
                        for (int i = 0; i < lists.get(j).faultCodes.size(); i++) {
                            if (lists.get(j).faultCodes.get(i).currentFlag == 1) {
                                if (indexCurrentDrive == 0) {
                                    driveCurrent.append("当前故障：\n");
                                }
                                indexCurrentDrive++;
                                faultTypeTwo.add(i);
                                driveCurrent.append("    " + (indexCurrentDrive) + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            } else if (lists.get(j).faultCodes.get(i).historyFlag == 1) {
                                if (indexHistoryDrive == 0) {
                                    driveHistory.append("历史故障：\n");
                                }
                                indexHistoryDrive++;
                                faultTypeTwo.add(i);
                                driveHistory.append("    " + indexHistoryDrive + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            }
                        }
                    } else if (lists.get(j).systemType == 2) {
                        for (int i = 0; i < lists.get(j).faultCodes.size(); i++) {
                            if (lists.get(j).faultCodes.get(i).currentFlag == 1) {
                                if (indexCurrentBrake == 0) {
                                    brakeCurrent.append("当前故障：\n");
                                }
                                indexCurrentBrake++;
                                faultTypeThree.add(i);
                                brakeCurrent.append("    " + indexCurrentBrake + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            } else if (lists.get(j).faultCodes.get(i).historyFlag == 1) {
                                if (indexHistoryBrake == 0) {
                                    brakeHistory.append("历史故障：\n");
                                }
                                indexHistoryBrake++;
                                faultTypeThree.add(i);
                                brakeHistory.append("    " + indexHistoryBrake + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            }
                        }
                    } else if (lists.get(j).systemType == 3) {
                        for (int i = 0; i < lists.get(j).faultCodes.size(); i++) {
                            if (lists.get(j).faultCodes.get(i).currentFlag == 1) {
                                if (indexCurrentElectrical == 0) {
                                    electricalCurrent.append("当前故障：\n");
                                }
                                indexCurrentElectrical++;
                                faultTypeFour.add(i);
                                electricalCurrent.append("    " + indexCurrentElectrical + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            } else if (lists.get(j).faultCodes.get(i).historyFlag == 1) {
                                if (indexHistoryElectrical == 0) {
                                    electricalHistory.append("历史故障：\n");
                                }
                                indexHistoryElectrical++;
                                faultTypeFour.add(i);
                                electricalHistory.append("    " + indexHistoryElectrical + "." + lists.get(j).faultCodes.get(i).ecuName
                                        + "：" + lists.get(j).faultCodes.get(i).descriptionZh + "\n");
                            }
                        }
                    }
                }
                // Counts combine current and history faults. Two current and one history
                // electrical fault show three here.
                tv_power_num.setText("故障数" + faultTypeOne.size() + "条");
                tv_drive_num.setText("故障数" + faultTypeTwo.size() + "条");
                tv_brake_num.setText("故障数" + faultTypeThree.size() + "条");
                tv_electrical_num.setText("故障数" + faultTypeFour.size() + "条");

                // Concatenating with "" turns both builders into strings, with current faults
                // placed before history. When both are empty, the text is empty, and the section
                // stays collapsed because its list is empty.
                tv_power.setText("" + powerCurrent + powerHistory);
                tv_drive.setText("" + driveCurrent + driveHistory);
                tv_brake.setText("" + brakeCurrent + brakeHistory);
                tv_electrical.setText("" + electricalCurrent + electricalHistory);
            }
        }
    }

    /**
     * These four arrow icons are bound by ButterKnife; onClick and resetView swap their right and
     * down images to show collapsed or expanded.
     */
    @BindView(R.id.img_power)
    ImageView img_power;
    @BindView(R.id.img_drive)
    ImageView img_drive;
    @BindView(R.id.img_brake)
    ImageView img_brake;
    @BindView(R.id.img_electrical)
    ImageView img_electrical;

    /**
     * Returns all four sections to the collapsed look and state, the same branch that onClick uses
     * to collapse one section.
     */
    private void resetView() {
        isPower = false;
        bt_power.setBackgroundResource(R.drawable.biometric_bg);
        img_power.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
        tv_power.setVisibility(View.GONE);
        isDrive = false;
        bt_drive.setBackgroundResource(R.drawable.biometric_bg);
        img_drive.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
        tv_drive.setVisibility(View.GONE);
        isBrake = false;
        bt_brake.setBackgroundResource(R.drawable.biometric_bg);
        img_brake.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
        tv_brake.setVisibility(View.GONE);
        isElectrical = false;
        bt_electrical.setBackgroundResource(R.drawable.biometric_bg);
        img_electrical.setBackgroundResource(R.mipmap.carstatus_icon_moreright);
        tv_electrical.setVisibility(View.GONE);
    }

    /**
     * Created while the activity is constructed, so it is tied to that thread's looper. Message 1
     * from the refresh listener runs initData there, which also restarts the signal timer.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                initData();
            }
        }
    };

    TextView bt_save;
    SwipeRefreshLayout refreshLayout;
    /**
     * onReceive runs on the main thread, so showBleLocation can touch views directly. A missing
     * "flag" extra defaults to 0 and is shown as no fault.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int flag = intent.getIntExtra("flag", 0);
            String action = intent.getAction();
            switch (action) {
                case "action.ble.Signal.STB.success":
                    //当前位置的车辆蓝牙天线编号
                    showBleLocation(flag);
                    break;
            }
        }
    };
}
