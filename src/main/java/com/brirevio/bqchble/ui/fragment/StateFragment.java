/*
 * Displays vehicle condition (tire pressure and temperature, lights, mileage, fuel, range,
 * voltage, brake, gear) from two sources: a server query through FindMyCarDataImp, answered in
 * findMyCarDataSucceese, and Bluetooth readings kept in static CodeConfig fields, drawn by
 * getInstruction. The shared CodeConfig.reportTimeVehicleStatus timestamp decides which source is
 * newer, and server status that is older is dropped. Lifecycle callbacks, swipe-refresh and local
 * broadcasts each lead to getInstruction, initData or clearTextValue. initView has to run before
 * initData, because it creates the presenter and registers the receiver that onDestroy removes.
 */
package com.brirevio.bqchble.ui.fragment;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.http.view.FindMyCarDataInter;
import com.brirevio.bqchble.ui.ExaminingReportActivity;
import com.brirevio.bqchble.ui.UpkeepActivity;
import com.brirevio.bqchble.util.BluetoothUtil;
import com.brirevio.bqchble.util.CalcUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.sp.UserManager;

import java.text.ParseException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Serves as the view for FindMyCarDataImp, which reports the server response back through
 * findMyCarDataSucceese.
 */
public class StateFragment extends BaseFragment implements FindMyCarDataInter {

    //车辆状况
    private MyCarDataBean.DataBean.VehicleStatus vehicleStatus;
    //服务器返回的车辆数据
    private MyCarDataBean.DataBean data;
    /**
     * Created in initView with this fragment as the callback target, and used by initData, so
     * initData must not run before initView. The data and vehicleStatus fields above are assigned
     * together, only in findMyCarDataSucceese, so tirePressureDeal can read data whenever
     * vehicleStatus is non-null.
     */
    FindMyCarDataImp findMyCarDataImp;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_value)
    TextView tv_value;
    @BindView(R.id.tv_value7)
    TextView tv_value7;
    @BindView(R.id.tv_value6)
    TextView tv_value6;
    @BindView(R.id.tv_value5)
    TextView tv_value5;
    @BindView(R.id.tv_value4)
    TextView tv_value4;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_title)
    RelativeLayout layout_title1;
    @BindView(R.id.now_time)
    TextView now_time;
    @BindView(R.id.tv_tirePressure)
    TextView tv_tirePressure;
    @BindView(R.id.tv_totalDistance)
    TextView tv_totalDistance;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_lifeDistance)
    TextView tv_lifeDistance;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_brake)
    TextView tv_brake;
    @BindView(R.id.tv_gear)
    TextView tv_gear;
    @BindView(R.id.tv_rightFrontTemperature)
    TextView tv_rightFrontTemperature;
    @BindView(R.id.tv_rightBackTemperature)
    TextView tv_rightBackTemperature;
    @BindView(R.id.tv_leftFrontTemperature)
    TextView tv_leftFrontTemperature;
    @BindView(R.id.tv_leftBackTemperature)
    TextView tv_leftBackTemperature;
    @BindView(R.id.tv_leftFrontTirePressure)
    TextView tv_leftFrontTirePressure;
    @BindView(R.id.tv_leftBackTirePressure)
    TextView tv_leftBackTirePressure;
    @BindView(R.id.tv_rightBackTirePressure)
    TextView tv_rightBackTirePressure;
    @BindView(R.id.tv_rightFrontTirePressure)
    TextView tv_rightFrontTirePressure;
    /**
     * initView sets this to GONE, and a GONE view receives no taps, so the bt_save branch in
     * onClick only runs if the button is made visible again.
     */
    @BindView(R.id.bt_save)
    TextView bt_save;
    @BindView(R.id.car_check)
    TextView car_check;


    @Override
    public int setView() {
        return R.layout.fragment_car_state;
    }


    /**
     * Gives each label the app typeface, hides bt_save, creates the presenter, wires swipe-refresh
     * and registers the local broadcast receiver.
     */
    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("车况");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_save.setTypeface(BqchBleApplication.typeface);
        tv_brake.setTypeface(BqchBleApplication.typeface);
        tv_gear.setTypeface(BqchBleApplication.typeface);
        tv_rightFrontTirePressure.setTypeface(BqchBleApplication.typeface);
        tv_leftBackTirePressure.setTypeface(BqchBleApplication.typeface);
        tv_leftFrontTirePressure.setTypeface(BqchBleApplication.typeface);
        tv_rightBackTirePressure.setTypeface(BqchBleApplication.typeface);
        tv_lifeDistance.setTypeface(BqchBleApplication.typeface);
        tv_leftBackTemperature.setTypeface(BqchBleApplication.typeface);
        tv_leftFrontTemperature.setTypeface(BqchBleApplication.typeface);
        tv_oil.setTypeface(BqchBleApplication.typeface);
        tv_rightBackTemperature.setTypeface(BqchBleApplication.typeface);
        tv_rightFrontTemperature.setTypeface(BqchBleApplication.typeface);
        tv_voltage.setTypeface(BqchBleApplication.typeface);
        tv_totalDistance.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_tirePressure.setTypeface(BqchBleApplication.typeface);
        now_time.setTypeface(BqchBleApplication.typeface);
        car_check.setTypeface(BqchBleApplication.typeface);
        tv_value.setTypeface(BqchBleApplication.typeface);
        tv_value2.setTypeface(BqchBleApplication.typeface);
        tv_value3.setTypeface(BqchBleApplication.typeface);
        tv_value4.setTypeface(BqchBleApplication.typeface);
        tv_value5.setTypeface(BqchBleApplication.typeface);
        tv_value6.setTypeface(BqchBleApplication.typeface);
        tv_value7.setTypeface(BqchBleApplication.typeface);

        // The text is set even though the button starts hidden, so it reads correctly if it is
        // shown later.
        bt_save.setVisibility(View.GONE);
        bt_save.setText("预约保养");
        findMyCarDataImp = new FindMyCarDataImp(getActivity(), this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe does not reload at once. It posts message 1 with a one-second delay, and
                // the handler then calls initData only if the views are still bound.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        // Paired with the unregister call in onDestroy; moving only one of the two would leave the
        // receiver registered or try to remove one that was never added.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, makeFilter());

    }

    /**
     * These four actions must match the case labels in mLocalReceiver. An action added here
     * without a matching case is received but ignored.
     */
    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.ble.check.car.data.success");
        intentFilter.addAction("action.refresh.first.page");
        intentFilter.addAction("action.refresh.success");
        intentFilter.addAction("action.ui.default");
        return intentFilter;
    }

    /**
     * Redraws whatever Bluetooth data CodeConfig holds first. It then asks the server only when
     * bluetoothKeyTimeIsUse(true) passes and a VIN is saved; otherwise every field is reset to
     * "--". The spinner is stopped in every branch right after the request is sent, not when it
     * completes.
     */
    @Override
    public void initData() {
        // getInstruction leaves the views untouched when no Bluetooth timestamp is held.
        getInstruction();
        if (BluetoothUtil.bluetoothKeyTimeIsUse(true)) {
            String vehicleVin = UserManager.getInstance().getVehicleVin();
            if (TextUtils.isEmpty(vehicleVin)) {
                clearTextValue();
                refreshLayout.setRefreshing(false);
            } else {
                // The result arrives later in findMyCarDataSucceese, which may draw it or discard
                // it as older than the Bluetooth data.
                findMyCarDataImp.requestParams(vehicleVin, "2", false);
                refreshLayout.setRefreshing(false);
            }
        }else{
            clearTextValue();
            refreshLayout.setRefreshing(false);
        }
    }

    /*广播接收：刷新、蓝牙检查数据成功、界面重置*/
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive after the views are unbound. A null refreshLayout is taken as
            // the sign of that, and the event is dropped.
            if (refreshLayout == null) return;
            switch (intent.getAction()) {
                // Both refresh actions only blank the screen; they neither refetch nor touch
                // CodeConfig.
                case "action.refresh.success":
                case "action.refresh.first.page":
                    clearTextValue();
                    break;
                // New Bluetooth data is in CodeConfig, so the screen is redrawn from there without
                // a server call.
                case "action.ble.check.car.data.success":
                    getInstruction();
                    break;
                case "action.ui.default":
                    // Unlike the refresh actions, this one also resets CodeConfig through
                    // clearData before blanking the views.
                    CodeConfig.clearData();
                    clearTextValue();
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, a live Bluetooth connection with a timestamp is enough for a local
        // redraw; otherwise the full initData path runs and may query the server.
        if (!hidden) {
            // The same unbound-view guard as in the receiver.
            if (refreshLayout == null) return;
            if (BluetoothUtil.deviceIsConnect() && !TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)) {
                getInstruction();
            } else {
                initData();
            }
        }
    }

    @OnClick({R.id.bt_save, R.id.car_check})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any permission check runs.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.bt_save:
                // A restriction value of 1 blocks both buttons and shows a dialog instead.
                if (UserManager.getInstance().getRestriction()==1) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }
                // When CheckBleKeyTimeOut reports true, CodeConfig.isShake is cleared and the
                // screen is not opened.
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), UpkeepActivity.class));
                break;
            case R.id.car_check:

                if (UserManager.getInstance().getRestriction()==1) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }
                // The report screen has a third check after the two shared ones. When
                // CodeConfig.isOwner is 1, any nonzero time restriction also blocks it.
                if (CodeConfig.isOwner == 1 && UserManager.getInstance().getTimeRestriction() != 0) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }

                getActivity().startActivity(new Intent(getActivity(), ExaminingReportActivity.class));
                break;
        }
    }


    /**
     * Reloads only when no Bluetooth timestamp is held. With one, the Bluetooth values stay on
     * screen, and onHiddenChanged or the receiver handle redraws.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus) ) {
            initData();
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the fragment. Message 1 is the
     * delayed swipe refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Skips the reload if the views were unbound during the one-second delay.
                    if (refreshLayout != null) {
                        initData();
                    }
                    break;
                case 2:
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed refresh so it cannot call initData after destruction.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
    }

    /*胎压显示：服务器数据与蓝牙数据取较新的一份*/
    public void tirePressureDeal(){
        // && binds tighter than ||, so the block runs when server data with a timestamp exists, or
        // when CodeConfig.leftBackTirePressure is not -1.0. The left-rear value alone stands for
        // whether Bluetooth pressure is present.
        if (vehicleStatus != null && data != null && !TextUtils.isEmpty(data.reportTimeVehicleStatus) ||
                CodeConfig.leftBackTirePressure != -1.0) {
            // With both sources present, the later timestamp wins. Equal times go to the server
            // because the comparison is strict. For example, a Bluetooth time of 1000 ms against a
            // server time of 900 ms shows the CodeConfig values.
            if (vehicleStatus != null && !TextUtils.isEmpty(data.reportTimeVehicleStatus) &&
                    CodeConfig.leftBackTirePressure != -1.0) {
                try {
                    if (format.parse(CodeConfig.reportTimeVehicleStatus).getTime()
                            > format.parse(data.reportTimeVehicleStatus).getTime()) {
                        showTirePressure(CalcUtil.calcPress(CodeConfig.leftFrontTirePressure),
                                CalcUtil.calcPress(CodeConfig.rightFrontTirePressure),
                                CalcUtil.calcPress(CodeConfig.leftBackTirePressure),
                                CalcUtil.calcPress(CodeConfig.rightBackTirePressure));
                    } else {
                        showTirePressure(CalcUtil.calcPress(vehicleStatus.leftFrontTirePressure),
                                CalcUtil.calcPress(vehicleStatus.rightFrontTirePressure),
                                CalcUtil.calcPress(vehicleStatus.leftBackTirePressure),
                                CalcUtil.calcPress(vehicleStatus.rightBackTirePressure));
                    }
                    // This return is reached only after both timestamps parse. A ParseException
                    // falls through to the single-source checks below, where server data is tried
                    // first.
                    return;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Server data is used when Bluetooth pressure is absent or when the two timestamps
            // could not be compared.
            if (vehicleStatus != null && !TextUtils.isEmpty(data.reportTimeVehicleStatus)) {
                showTirePressure(CalcUtil.calcPress(vehicleStatus.leftFrontTirePressure),
                        CalcUtil.calcPress(vehicleStatus.rightFrontTirePressure),
                        CalcUtil.calcPress(vehicleStatus.leftBackTirePressure),
                        CalcUtil.calcPress(vehicleStatus.rightBackTirePressure));
                return;
            }
            // Reached only without usable server data. If Bluetooth pressure is also absent, the
            // four labels keep their previous text.
            if (CodeConfig.leftBackTirePressure != -1.0) {
                showTirePressure(CalcUtil.calcPress(CodeConfig.leftFrontTirePressure),
                        CalcUtil.calcPress(CodeConfig.rightFrontTirePressure),
                        CalcUtil.calcPress(CodeConfig.leftBackTirePressure),
                        CalcUtil.calcPress(CodeConfig.rightBackTirePressure));
            }
        }
    }


    /*显示胎压*/
    public void showTirePressure(String leftFrontTirePressureVaule, String rightFrontTirePressureVaule,
                                 String leftBackTirePressureVaule, String rightBackTirePressureVaule) {

        // Each wheel is handled on its own. An empty value, or any value containing "-" such as a
        // negative number, shows "--"; any other value is formatted by StringUtil.doubleComma with
        // "bar" appended.
        if (StringUtil.isEmpty(leftBackTirePressureVaule) || leftBackTirePressureVaule.contains("-")) {
            tv_leftBackTirePressure.setText("--");
        } else {
            tv_leftBackTirePressure.setText(StringUtil.doubleComma(leftBackTirePressureVaule) + "bar");
        }

        if (StringUtil.isEmpty(leftFrontTirePressureVaule) || leftFrontTirePressureVaule.contains("-")) {
            tv_leftFrontTirePressure.setText("--");
        } else {
            tv_leftFrontTirePressure.setText(StringUtil.doubleComma(leftFrontTirePressureVaule) + "bar");
        }

        if (StringUtil.isEmpty(rightBackTirePressureVaule) || rightBackTirePressureVaule.contains("-")) {
            tv_rightBackTirePressure.setText("--");
        } else {
            tv_rightBackTirePressure.setText(StringUtil.doubleComma(rightBackTirePressureVaule) + "bar");
        }

        if (StringUtil.isEmpty(rightFrontTirePressureVaule) || rightFrontTirePressureVaule.contains("-")) {
            tv_rightFrontTirePressure.setText("--");
        } else {
            tv_rightFrontTirePressure.setText(StringUtil.doubleComma(rightFrontTirePressureVaule) + "bar");
        }

    }


    /**
     * Stops the spinner, caches location, and keeps the response. It then either discards the
     * status as older than Bluetooth data, or copies it into CodeConfig and draws each field.
     */
    @Override
    public void findMyCarDataSucceese(MyCarDataBean responseBody, BaseResponse baseResponse) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // A null body or unbound views end the callback here. The spinner was already stopped
        // above when the views exist.
        if (responseBody == null || refreshLayout == null) return;
        refreshLayout.setRefreshing(false);
        if (responseBody.respCode == CodeConfig.SUCCESE) {
            // Location is cached whenever present, even if the vehicle status is missing or is
            // later rejected as older.
            if (responseBody.data != null && responseBody.data.locationInfo != null) {
                CodeConfig.latitude = responseBody.data.locationInfo.latitude;
                CodeConfig.longitude = responseBody.data.locationInfo.longitude;
            }
            if (responseBody.data != null && responseBody.data.vehicleStatus != null) {
                //车辆状况
                data = responseBody.data;
                // data (just above) and vehicleStatus are kept before the freshness check, so
                // tirePressureDeal can still weigh this response even when the rest is discarded
                // below.
                vehicleStatus = responseBody.data.vehicleStatus;
                if (!TextUtils.isEmpty(responseBody.data.reportTimeVehicleStatus)) {
                    try {
                        // 本地（蓝牙）数据更新时，不用服务器数据覆盖
                        if (!TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)
                                && format.parse(CodeConfig.reportTimeVehicleStatus).getTime() > format.parse(responseBody.data.reportTimeVehicleStatus).getTime()) {
                            // Leaving here skips both the CodeConfig copy and all drawing, so the
                            // newer Bluetooth values stay on screen. A ParseException does not
                            // leave; the server data is then used.
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    int length = responseBody.data.reportTimeVehicleStatus.length();
                    // Drops the first five and last three characters for display. A 19-character
                    // timestamp becomes substring(5, 16), keeping 11 characters. A string shorter
                    // than 8 characters would make substring throw.
                    now_time.setText("最近更新时间：" + responseBody.data.reportTimeVehicleStatus.substring(5, length - 3));
                }
                // The copied values let later getInstruction calls draw them. That only happens
                // when a Bluetooth timestamp exists, since CodeConfig.reportTimeVehicleStatus,
                // driveMileage and tire pressures are not written here.
                CodeConfig.maintenanceMilage = responseBody.data.vehicleStatus.maintenanceMilage;
                CodeConfig.leftFrontTireTemperature = responseBody.data.vehicleStatus.leftFrontTireTemperature;
                CodeConfig.rightFrontTireTemperature = responseBody.data.vehicleStatus.rightFrontTireTemperature;
                CodeConfig.leftBackTireTemperature = responseBody.data.vehicleStatus.leftBackTireTemperature;
                CodeConfig.rightBackTireTemperature = responseBody.data.vehicleStatus.rightBackTireTemperature;
                CodeConfig.enduranceMileage = responseBody.data.vehicleStatus.enduranceMileage;
                CodeConfig.oilMass = responseBody.data.vehicleStatus.oilMass;
                CodeConfig.tirePressStatus = responseBody.data.vehicleStatus.tirePressStatus;
                CodeConfig.electricBrakeStatus = responseBody.data.vehicleStatus.electricBrakeStatus;
                CodeConfig.voltage = responseBody.data.vehicleStatus.voltage;
                CodeConfig.gear = responseBody.data.vehicleStatus.gear;
                CodeConfig.lightStatus = responseBody.data.vehicleStatus.lightStatus;
                CodeConfig.doorLockStatus = responseBody.data.vehicleStatus.doorLockStatus;
                CodeConfig.doorOpenStatus = responseBody.data.vehicleStatus.doorOpenStatus;
                CodeConfig.windowStatus = responseBody.data.vehicleStatus.windowStatus;
                CodeConfig.sunroofStatus = responseBody.data.vehicleStatus.sunroofStatus;
                CodeConfig.engineStatus = responseBody.data.vehicleStatus.engineStatus;
                CodeConfig.sunshadeStatus = responseBody.data.vehicleStatus.sunshadeStatus;
                //空调信息
                if (responseBody.data != null && responseBody.data.airCondition != null && responseBody.data.airCondition.airConditionInfo != null) {
                    // Air-conditioning values are only cached in CodeConfig; nothing in this
                    // fragment draws them.
                    CodeConfig.workModel = responseBody.data.airCondition.airConditionInfo.workModel;
                    CodeConfig.workStatus = responseBody.data.airCondition.airConditionInfo.workStatus;
                    CodeConfig.insideTemperature = responseBody.data.airCondition.airConditionInfo.insideTemperature;
                    CodeConfig.outsideTemperature = responseBody.data.airCondition.airConditionInfo.outsideTemperature;
                }
                //胎压
                tirePressureDeal();

                //胎温
                if (responseBody.data.vehicleStatus.rightFrontTireTemperature != 204 &&
                        responseBody.data.vehicleStatus.rightFrontTireTemperature != 205)
                    tv_rightFrontTemperature.setText(responseBody.data.vehicleStatus.rightFrontTireTemperature + "℃");

                // For each tire temperature, 204 and 205 are skipped and the label keeps its
                // previous text; other values are shown with ℃.
                if (responseBody.data.vehicleStatus.rightBackTireTemperature != 204 &&
                        responseBody.data.vehicleStatus.rightBackTireTemperature != 205)
                    tv_rightBackTemperature.setText(responseBody.data.vehicleStatus.rightBackTireTemperature + "℃");

                if (responseBody.data.vehicleStatus.leftFrontTireTemperature != 204 &&
                        responseBody.data.vehicleStatus.leftFrontTireTemperature != 205)
                    tv_leftFrontTemperature.setText(responseBody.data.vehicleStatus.leftFrontTireTemperature + "℃");

                if (responseBody.data.vehicleStatus.leftBackTireTemperature != 204 &&
                        responseBody.data.vehicleStatus.leftBackTireTemperature != 205)
                    tv_leftBackTemperature.setText(responseBody.data.vehicleStatus.leftBackTireTemperature + "℃");
                //灯光
                if (responseBody.data.vehicleStatus.lightStatus == 0) {
                    // Light status is written into tv_tirePressure. Values other than 0 and 1
                    // leave it unchanged.
                    tv_tirePressure.setText("关闭");
                } else if (responseBody.data.vehicleStatus.lightStatus == 1) {
                    tv_tirePressure.setText("开启");
                }
                //里程
                if (responseBody.data.vehicleStatus.driveMileage != -0.1 &&
                        responseBody.data.vehicleStatus.driveMileage != -0.2 &&
                        responseBody.data.vehicleStatus.driveMileage != 4.294967294E08 && responseBody.data.vehicleStatus.driveMileage != 4.294967295E08) {
                    // Apart from the four excluded values, mileage is truncated toward zero by the
                    // int cast, so 1234.9 shows "1234km".
                    tv_totalDistance.setText((int) responseBody.data.vehicleStatus.driveMileage + "km");
                }
                //油量
                if (responseBody.data.vehicleStatus.oilMass != 254 && responseBody.data.vehicleStatus.oilMass != 255)
                    tv_oil.setText(responseBody.data.vehicleStatus.oilMass + "%");

                //续航里程
                if (responseBody.data.vehicleStatus.enduranceMileage != 6553.4 && responseBody.data.vehicleStatus.enduranceMileage != 6553.5) {
                    // Range uses the same cast. 6553.4 and 6553.5 are skipped here, as they are
                    // for voltage.
                    tv_lifeDistance.setText((int) responseBody.data.vehicleStatus.enduranceMileage + "km");
                }


                // Below 10, both tv_voltage and tv_value4 turn colorAccent; otherwise black, so
                // 9.8 is highlighted and 12.4 is not. The color changes only when a value is
                // shown, so a skipped reading keeps the old color.
                if (responseBody.data.vehicleStatus.voltage != 6553.4 && responseBody.data.vehicleStatus.voltage != 6553.5) {
                    if (responseBody.data.vehicleStatus.voltage < 10) {
                        tv_voltage.setTextColor(getResources().getColor(R.color.colorAccent));
                        tv_value4.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else {
                        tv_voltage.setTextColor(getResources().getColor(R.color.black));
                        tv_value4.setTextColor(getResources().getColor(R.color.black));
                    }
                    tv_voltage.setText(responseBody.data.vehicleStatus.voltage + "V");
                }
                //刹车
                if (responseBody.data.vehicleStatus.electricBrakeStatus == 1) {
                    // Brake codes 1 and 2 have text; any other code leaves the label unchanged.
                    tv_brake.setText("释放");
                } else if (responseBody.data.vehicleStatus.electricBrakeStatus == 2) {
                    tv_brake.setText("驻车");
                }
                //档位
                if (responseBody.data.vehicleStatus.gear == 1) {
                    // Gear codes 1, 2, 3, 4, 11 and 13 map to letters; any other code leaves the
                    // previous text.
                    tv_gear.setText("P挡");
                } else if (responseBody.data.vehicleStatus.gear == 2) {
                    tv_gear.setText("R挡");
                } else if (responseBody.data.vehicleStatus.gear == 3) {
                    tv_gear.setText("N挡");
                } else if (responseBody.data.vehicleStatus.gear == 4) {
                    tv_gear.setText("D挡");
                } else if (responseBody.data.vehicleStatus.gear == 11) {
                    tv_gear.setText("M挡");
                } else if (responseBody.data.vehicleStatus.gear == 13) {
                    tv_gear.setText("S挡");
                }
            }
        }
    }

    /*显示蓝牙获取的数据*/
    private void getInstruction() {
        // The spinner is stopped first, so a Bluetooth redraw also ends a pending pull.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Without a Bluetooth timestamp nothing is drawn, including values findMyCarDataSucceese
        // cached into CodeConfig.
        if(TextUtils.isEmpty(CodeConfig.reportTimeVehicleStatus)) return;
        int length = CodeConfig.reportTimeVehicleStatus.length();
        now_time.setText("最近更新时间：" + CodeConfig.reportTimeVehicleStatus.substring(5, length - 3));
        // Still compares against the last server response held in data, so tire pressure may come
        // from the server while the other fields come from CodeConfig.
        tirePressureDeal();
        // The same skip rules as in findMyCarDataSucceese, applied to CodeConfig; a rule changed
        // in one place must be changed in both.
        if (CodeConfig.rightFrontTireTemperature != 204 && CodeConfig.rightFrontTireTemperature != 205)
            tv_rightFrontTemperature.setText(CodeConfig.rightFrontTireTemperature + "℃");
        if (CodeConfig.rightBackTireTemperature != 204 && CodeConfig.rightBackTireTemperature != 205)
            tv_rightBackTemperature.setText(CodeConfig.rightBackTireTemperature + "℃");
        if (CodeConfig.leftFrontTireTemperature != 204 && CodeConfig.leftFrontTireTemperature != 205)
            tv_leftFrontTemperature.setText(CodeConfig.leftFrontTireTemperature + "℃");
        if (CodeConfig.leftBackTireTemperature != 204 && CodeConfig.leftBackTireTemperature != 205)
            tv_leftBackTemperature.setText(CodeConfig.leftBackTireTemperature + "℃");
        //灯光

        if (CodeConfig.lightStatus == 0) {
            tv_tirePressure.setText("关闭");
        } else if (CodeConfig.lightStatus == 1) {
            tv_tirePressure.setText("开启");
        }
        //里程
        if (CodeConfig.driveMileage != -0.1 &&
                CodeConfig.driveMileage != -0.2 &&
                CodeConfig.driveMileage != 4.294967294E08 && CodeConfig.driveMileage != 4.294967295E08) {
            // driveMileage is read only from CodeConfig, because findMyCarDataSucceese never
            // writes it there.
            tv_totalDistance.setText((int) CodeConfig.driveMileage + "km");
        }
        //油量
        if (CodeConfig.oilMass != 254 && CodeConfig.oilMass != 255)
            tv_oil.setText(CodeConfig.oilMass + "%");

        //续航里程
        if (CodeConfig.enduranceMileage != 6553.4 && CodeConfig.enduranceMileage != 6553.5) {
            tv_lifeDistance.setText((int) CodeConfig.enduranceMileage + "km");
        }

        // The same voltage rule: below 10 is highlighted, and the color changes only when a value
        // is shown.
        if (CodeConfig.voltage != 6553.4 && CodeConfig.voltage != 6553.5) {
            if (CodeConfig.voltage < 10) {
                tv_voltage.setTextColor(getResources().getColor(R.color.colorAccent));
                tv_value4.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                tv_voltage.setTextColor(getResources().getColor(R.color.black));
                tv_value4.setTextColor(getResources().getColor(R.color.black));
            }
            tv_voltage.setText(CodeConfig.voltage + "V");
        }
        //刹车
        if (CodeConfig.electricBrakeStatus == 1) {
            tv_brake.setText("释放");
        } else if (CodeConfig.electricBrakeStatus == 2) {
            tv_brake.setText("驻车");
        }


        //档位
        if (CodeConfig.gear == 1) {
            tv_gear.setText("P挡");
        } else if (CodeConfig.gear == 2) {
            tv_gear.setText("R挡");
        } else if (CodeConfig.gear == 3) {
            tv_gear.setText("N挡");
        } else if (CodeConfig.gear == 4) {
            tv_gear.setText("D挡");
        } else if (CodeConfig.gear == 11) {
            tv_gear.setText("M挡");
        } else if (CodeConfig.gear == 13) {
            tv_gear.setText("S挡");
        }
    }


    /*清除界面数据*/
    private void clearTextValue() {
        // The voltage color is reset together with its text, since drawing may have left it in
        // colorAccent. Neither CodeConfig nor data and vehicleStatus are cleared, so a later
        // getInstruction or tirePressureDeal can redraw the old values.
        tv_voltage.setTextColor(getResources().getColor(R.color.black));
        tv_value4.setTextColor(getResources().getColor(R.color.black));
        tv_rightFrontTirePressure.setText("--");
        tv_rightBackTirePressure.setText("--");
        tv_leftFrontTirePressure.setText("--");
        tv_leftBackTirePressure.setText("--");
        tv_rightFrontTemperature.setText("--");
        tv_rightBackTemperature.setText("--");
        tv_leftFrontTemperature.setText("--");
        tv_leftBackTemperature.setText("--");
        tv_tirePressure.setText("--");
        tv_totalDistance.setText("--");
        tv_oil.setText("--");
        tv_lifeDistance.setText("--");
        tv_voltage.setText("--");
        tv_brake.setText("--");
        tv_gear.setText("--");
        now_time.setText("最近更新时间：--");
    }

}
