/*
 * Shows the phone and the vehicle on a map, draws the first stored geofence on demand, and sends a
 * remote flash-and-horn command to the car. Vehicle coordinates live in the shared CodeConfig
 * fields. They are filled either by a local broadcast handled in mLocalReceiver or by
 * findMyCarDataSucceese, and both paths end in addVehicleLocationMarker, which places the car
 * marker, starts a reverse geocode and installs the info window. Fence data is requested again
 * each time the fragment resumes or is shown, and the fence button draws or removes the circle
 * from the last reply. A remote command passes a PIN, gesture or fingerprint step; then handler
 * message 8 sends it, message 7 polls its status every second and message 9 stops the wait after
 * ten seconds.
 */
package com.brirevio.bqchble.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.nestia.biometriclib.BiometricPromptManager;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseMapFragment;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.bean.MyCarDataBean;
import com.brirevio.bqchble.bean.PerformStatusBean;
import com.brirevio.bqchble.bean.RemoteControlBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog2;
import com.brirevio.bqchble.dialog.ControlChooseDialog;
import com.brirevio.bqchble.dialog.CustomProgressDialog;
import com.brirevio.bqchble.dialog.PinGestureDialog;
import com.brirevio.bqchble.dialog.SelectMapDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.FindMyCarDataImp;
import com.brirevio.bqchble.http.presenterimp.GetFenceListImp;
import com.brirevio.bqchble.http.presenterimp.PerformStatusImp;
import com.brirevio.bqchble.http.presenterimp.RemoteControlImp;
import com.brirevio.bqchble.http.view.FindMyCarDataInter;
import com.brirevio.bqchble.http.view.GetFenceListInter;
import com.brirevio.bqchble.http.view.PerformStatusInter;
import com.brirevio.bqchble.http.view.RemoteControlInter;
import com.brirevio.bqchble.ui.GestureAffirmPinActivity;
import com.brirevio.bqchble.ui.ResetPinActivity;
import com.brirevio.bqchble.ui.SetRailActivity;
import com.brirevio.bqchble.ui.TravelingTrackActivity;
import com.brirevio.bqchble.util.GpsUtil;
import com.brirevio.bqchble.util.MapUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NetworkUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.OpUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.StringUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.bqchble.util.sp.UserManager;
import com.brirevio.bqchble.widget.LockView;
import com.brirevio.bqchble.widget.MenuImageView;
import com.brirevio.bqchble.widget.NumberKeyboardView;
import com.brirevio.bqchble.widget.nicedialog.BaseNiceDialog;
import com.brirevio.bqchble.widget.nicedialog.NiceDialogUtils;
import com.brirevio.bqchble.widget.nicedialog.SecurityEditCompileListener;
import com.brirevio.bqchble.widget.nicedialog.SecurityPasswordEditText;
import com.brirevio.bqchble.widget.nicedialog.ViewConvertListener;
import com.brirevio.bqchble.widget.nicedialog.ViewHolder;
import com.brirevio.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The map location source, the location client, reverse geocoding, the gesture lock and four
 * network presenters all report back to this one object, so every asynchronous result arrives here
 * and updates the fields below.
 */
public class JourneyFragment extends BaseMapFragment implements GeocodeSearch.OnGeocodeSearchListener,
        LockView.OnDrawCompleteListener, GetFenceListInter, PerformStatusInter, RemoteControlInter,
        LocationSource, AMapLocationListener, FindMyCarDataInter {
    /**
     * Holds the info window view most recently inflated in getInfoWindow; it is replaced each time
     * the car marker's window is built.
     */
    private View view;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_save)
    TextView bt_save;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.bt_rfence)
    MenuImageView bt_rfence;

    /**
     * Created again each time a "switch control way" button is pressed; controlListener dismisses
     * it and saves the choice.
     */
    private ControlChooseDialog controlChooseDialog;
    private AMap aMap;
    /**
     * Formatted address from the last successful reverse geocode. It stays null until the first
     * one arrives, and the car info window shows whatever value it holds when it opens.
     */
    private String location;
    private int isOpen;//是否开启 0-关闭 1-开启
    GetFenceListImp getFenceListImp;
    PerformStatusImp performStatusImp;//获取指令执行状态
    private RemoteControlImp remoteControlImp;
    private FindMyCarDataImp findMyCarDataImp;
    /**
     * The user taken from UserManager in initView and sent as the first argument of every remote
     * control request.
     */
    private String identifier;
    private String temperatureSet;//目标温度
    private String usageStartTime, usageEndTime;//有效期
    private String instruction;//远程控制指令
    private int airQuantity;//空调风量
    private int circulation;//空调循环方式
    private String vin;
    private int coolHot;//制冷/制热模式
    private int hotTime;
    private int runTime;//持续时间类型
    private int switchControl;//开关控制
    /**
     * Either the stored PIN read in performVehicleControl or the four digits typed in showNumKey;
     * message 8 reads it when it sends the command.
     */
    private String pin;
    /**
     * Request id returned by a successful remote control call. Message 7 uses it to poll the
     * execution status.
     */
    private String srid;
    boolean isBiometricPromptEnable;//是否支持生物识别
    /**
     * Set by timeout message 9 and cleared when a new command is accepted; while true,
     * getInstructionPerformStatusSuccess schedules no further polls.
     */
    private boolean isTimeOut = false;
    private boolean isFirst = true;
    /**
     * True while the fence circle is on screen. The fence button toggles it, and it is reset to
     * false on resume, on being shown again and in initMap.
     */
    private boolean isShowFence = false;
    /**
     * False when the first fence's end time has already passed, so a fence list reply does not
     * redraw an expired circle.
     */
    private boolean isCanShowFence = true;
    private Marker markerCar;//车辆位置
    private Marker marker;//围栏中心点
    private Circle circle;//围栏范围
    private int radii;//围栏半径（公里）
    private int radiusMetres;//围栏半径（米）
    /**
     * Fences from the latest reply. It is cleared at the start of every reply, so a failed reply
     * leaves it empty, and only element 0 is ever read.
     */
    private List<GetFenceListBean.DataBean.FenceList> list;
    public CustomProgressDialog customProgressDialog;
    private int PinErrorNum = 0;
    /**
     * Counts failed gestures in the current gesture dialog; onComplete switches to PIN entry on
     * the third.
     */
    private int GesturesErrorNum = 0;
    /**
     * Counts failed fingerprint attempts; it is reset when performVehicleControl starts
     * fingerprint control, and getBiometric switches to PIN entry at 3.
     */
    private int FingerprintErrorNum = 0;
    /**
     * True means no car-location press is waiting for a result, so location failure toasts stay
     * silent. The onHiddenChanged parameter of the same name shadows this field, and that method
     * never changes it.
     */
    private boolean hidden = true;
    /**
     * Created only on API 23 and above; getBiometric calls it directly.
     */
    private BiometricPromptManager mManager;

    /**
     * When hidden, only the location fix is stopped. When shown again, the fence drawing is
     * cleared and its state reset, fences and car data are requested again, and the car is drawn
     * at once from the coordinates already stored.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
        } else {
            // Resets the toggle before the fence reload, because getFenceListSucceese redraws the
            // circle only while isShowFence is true; the fence therefore stays hidden until the
            // button is pressed again.
            bt_rfence.setImageResource(R.mipmap.location_icon_displayrfence);
            isShowFence = false;
            if (circle != null) {
                circle.remove();
            }
            if (marker != null && !marker.isRemoved()) {
                marker.remove();
            }
            // Reads the VIN again so the fence request is for the current vehicle. With no VIN,
            // the failure path starts a phone fix and centres the map on the phone.
            vin = UserManager.getInstance().getVehicleVin();
            if (!TextUtils.isEmpty(vin)) {
                getFenceListImp.requestParams();
            } else {
                getFenceListFailed();
            }
            // The permission check, which can show a dialog, is skipped when
            // BqchBleApplication.isCss is set.
            if (!BqchBleApplication.isCss) {
                locationIsOpen(true);
            }
            // Created lazily here or in onActivityCreated, whichever runs first, and reused
            // afterwards.
            if (getActivity() != null && findMyCarDataImp == null) {
                findMyCarDataImp = new FindMyCarDataImp(getActivity(), this);
            }
            if (findMyCarDataImp != null && !StringUtil.isEmpty(UserManager.getInstance().getVehicleVin())) {
                // The reply arrives in findMyCarDataSucceese, which may replace the position drawn
                // by showCarLocation just below.
                findMyCarDataImp.requestParams(UserManager.getInstance().getVehicleVin(), "2", false);
            }

            // Draws from the coordinates already in CodeConfig straight away, so the car shows
            // before the server reply arrives.
            showCarLocation();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && findMyCarDataImp == null) {
            findMyCarDataImp = new FindMyCarDataImp(getActivity(), this);
        }
        if (findMyCarDataImp != null && !StringUtil.isEmpty(UserManager.getInstance().getVehicleVin())) {
            findMyCarDataImp.requestParams(UserManager.getInstance().getVehicleVin(), "2", false);
        }
    }

    @Override
    public int setView() {
        return R.layout.fragment_journey;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        list = new ArrayList<>();
        remoteControlImp = new RemoteControlImp(getActivity(), this);
        performStatusImp = new PerformStatusImp(getActivity(), this);
        getFenceListImp = new GetFenceListImp(getActivity(), this);
        //注册本地广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, makeFilter());
        identifier = UserManager.getInstance().getUser();
        customProgressDialog = new CustomProgressDialog(getActivity());
        // Default climate values sent with the flash-and-horn command. This class never changes
        // them afterwards.
        hotTime = 1;
        coolHot = 1;
        temperatureSet = "18";
        airQuantity = 1;
        circulation = 1;
        runTime = 1;

        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("位置");
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_save.setTypeface(BqchBleApplication.typeface);
        //设置围栏按钮
        bt_save.setVisibility(View.VISIBLE);
        bt_save.setText("设置围栏");
        locationIsOpen(true);
        vin = UserManager.getInstance().getVehicleVin();
        // Fences are requested only when a vehicle is bound; unlike onResume and onHiddenChanged,
        // there is no fallback here when the VIN is empty.
        if (!TextUtils.isEmpty(vin)) {
            getFenceListImp.requestParams();
        }
        // On older versions mManager stays null and isBiometricPromptEnable stays false, so the
        // fingerprint option is offered as unavailable.
        if (Build.VERSION.SDK_INT >= 23) {
            mManager = BiometricPromptManager.from(getActivity());
            isBiometricPromptEnable = mManager.isBiometricPromptEnable();
        }
    }

    @Override
    public void initData() {
        initMap();
        myLocation();
    }

    @OnClick({R.id.bt_car_location, R.id.bt_location, R.id.bt_location2, R.id.bt_rfence, R.id.bt_save, R.id.bt_rfence_list})
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return; //快速点击
        }
        switch (view.getId()) {
            case R.id.bt_car_location://车辆位置
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }

                if (!locationIsOpen(true)) {
                    return;
                }
                // Marks a pending car-location press, which allows the failure toasts in
                // mLocalReceiver and findMyCarDataSucceese to appear once.
                hidden = false;
                // Asks for fresh car data; mLocalReceiver handles the
                // action.ble.check.car.data.success broadcast and redraws the marker from it.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.ble.check.car.data"));

                if (CodeConfig.latitude == null) {
                    ToastUtils.show("车辆定位失败！");
                    return;
                }

                // Meanwhile the map is redrawn from the coordinates already stored.
                if (aMap != null) {
                    showCarLocation();
                } else {
                    ToastUtils.show("车辆定位失败！");
                }
                break;
            case R.id.bt_location://手机位置
                if (!locationIsOpen(true)) {
                    return;
                }
                // With a map and an earlier fix the camera only moves back to the phone. Otherwise
                // a new one-shot fix is started if GPS is on, or a dialog asks for GPS.
                if (aMap != null && aMapLocation != null) {
                    movePhoneLocation();
                } else {
                    if (GpsUtil.isOPen(getContext())) {
                        mLocationClient.startLocation();
                    } else {
                        ChangeVehicleDialog2.create("请打开您的GPS功能");
                    }
                }
                break;
            case R.id.bt_location2://寻车控制
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }
                // performVehicleControl chooses between the local Bluetooth find-car broadcast and
                // the remote command with its verification step.
                performVehicleControl();
                break;
            case R.id.bt_rfence://电子围栏
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }

                // The fence is blocked for restriction 1, or for restriction 0 combined with any
                // time restriction. The track list and fence settings (bt_rfence_list, bt_save)
                // block on any time restriction, whatever the restriction value.
                if (UserManager.getInstance().getRestriction() == 1 ||
                        (UserManager.getInstance().getRestriction() == 0 && UserManager.getInstance().getTimeRestriction() != 0)) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }

                // Empty when no fence has been fetched, when the last reply failed, or when the
                // vehicle has no fence.
                if (list.size() == 0) {
                    ChangeVehicleDialog2.create("电子围栏未设置，请先添加");
                    return;
                }
                // Checks in order: not yet started, disabled, expired. Times use the yyyy-MM-dd
                // HH:mm pattern of format. A string that fails to parse jumps to the catch, skips
                // the checks that remain, including the disabled check, and the fence is still
                // drawn.
                try {
                    if (!TextUtils.isEmpty(usageStartTime) && format.parse(usageStartTime).getTime() > new Date().getTime()) {
                        ChangeVehicleDialog2.create("电子围栏设置未生效");
                        return;
                    } else if (isOpen == 0) {
                        ChangeVehicleDialog2.create("电子围栏禁用，请在页面右上角'设置围栏'中开启");
                        return;
                    } else if (!TextUtils.isEmpty(usageEndTime) && format.parse(usageEndTime).getTime() < new Date().getTime()) {
                        ChangeVehicleDialog2.create("电子围栏设置已失效");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (!locationIsOpen(true)) {
                    return;
                }
                // Draws the fence at the centre stored in CodeConfig.Lat and CodeConfig.Lnt by
                // getFenceListSucceese. When aMap is null the else branch runs and only resets the
                // state.
                if (!isShowFence && aMap != null) {
                    LatLng latLng = new LatLng(CodeConfig.Lat, CodeConfig.Lnt);
                    addCircleMarker(latLng);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    isShowFence = true;
                    bt_rfence.setImageResource(R.mipmap.icon_location_fence_1);
                } else {
                    if (marker != null) {
                        marker.remove();
                    }
                    if (circle != null) {
                        circle.remove();
                    }
                    isShowFence = false;
                    bt_rfence.setImageResource(R.mipmap.location_icon_displayrfence);
                }
                break;

            case R.id.bt_rfence_list://轨迹列表
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }
                // Blocks on any time restriction or on restriction 1; this is stricter than the
                // fence-toggle rule above.
                if (UserManager.getInstance().getTimeRestriction() != 0 || UserManager.getInstance().getRestriction() == 1) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }
                getActivity().startActivity(new Intent(getActivity(), TravelingTrackActivity.class));
                break;

            case R.id.bt_save://设置围栏
                if (CheckBleKeyTimeOut()) {
                    CodeConfig.isShake = false;
                    return;
                }
                if (UserManager.getInstance().getTimeRestriction() != 0 || UserManager.getInstance().getRestriction() == 1) {
                    ChangeVehicleDialog2.create("您的钥匙权限不支持此功能");
                    return;
                }
                // Request code 128 must match the check in onActivityResult, which reloads fences
                // when the result is OK.
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastUtils.show("网络连接失败，请检查网络");
                } else {
                    Intent intent = new Intent(getActivity(), SetRailActivity.class);
                    startActivityForResult(intent, 128);
                }
                break;
        }
    }

    /**
     * 地图显示车辆位置
     */
    private void showCarLocation() {
        // Does nothing until the map exists.
        if (aMap == null) {
            return;
        }
        LatLng latLng;
        // The latitude is stored as a string. Values of 1 or less, such as 0, count as no car
        // position. A valid GPS pair goes through MapUtil.gpsToGaode before it is placed on the
        // map.
        if (CodeConfig.latitude != null && Double.valueOf(CodeConfig.latitude) > 1) {
            latLng = MapUtil.gpsToGaode(mContext, Double.valueOf(CodeConfig.latitude), Double.valueOf(CodeConfig.longitude));
        } else {
            // With no car position, the camera moves to the phone when the location source is
            // active, and the method stops there. Only if that fails is a fixed fallback
            // coordinate used.
            if (movePhoneLocation()) return;
            latLng = MapUtil.gpsToGaode(mContext, 39.908823, 116.397470);
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.displayLevel(1);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.location_icon_carplace)));
        // Removing the earlier marker keeps exactly one car marker on the map.
        if (markerCar != null) {
            markerCar.remove();
        }
        markerCar = aMap.addMarker(markerOption);
        // Zooms to 14 first and then centres, so the car ends up in the middle at that zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        //地图将跟着位置的改变而视图切换
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Replaces any earlier circle and centre marker. The circle is drawn with the full metre
     * radius, and the zoom comes from the whole-kilometre radii; for example, a radius of 5000
     * gives radiusMetres 5000 and radii 5, which leads to zoom 12.
     */
    private void addCircleMarker(LatLng latlng) {
        if (circle != null) {
            circle.remove();
        }
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        markerOption.displayLevel(1);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.icon_state_location)));
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(markerOption);
        circle = aMap.addCircle(new CircleOptions()
                .center(latlng)
                .radius(radiusMetres)
                .strokeColor(Color.parseColor("#FFD0323E"))
                .fillColor(Color.parseColor("#40D0323E"))
                .strokeWidth(2));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
    }

    /**
     * Returns true whenever the map exists and the location source is active, even with no fix
     * yet, in which case only the zoom changes. Callers take true to mean the fallback position is
     * not needed.
     */
    private boolean movePhoneLocation() {
        if (onLocationChangedListener != null && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            if (aMapLocation != null) {
                //地图将跟着位置的改变而视图切换
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
            }
            return true;
        }
        return false;
    }

    /**
     * 缩放级别设置
     */
    public float zoomForRadius() {
        float zoom;
        if (radii < 2) {
            zoom = 14;
        } else if (radii >= 2 && radii < 4) {
            zoom = 13;
        } else if (radii >= 4 && radii < 8) {
            zoom = 12;
        } else if (radii >= 8 && radii < 16) {
            zoom = 11;
        } else if (radii >= 16 && radii < 32) {
            zoom = 10;
        } else if (radii >= 32 && radii < 64) {
            zoom = 9;
        } else if (radii >= 64 && radii < 128) {
            zoom = 8;
        } else if (radii >= 128 && radii < 300) {
            zoom = 7;
        } else if (radii >= 300 && radii < 600) {
            zoom = 6;
        } else if (radii >= 600 && radii < 1000) {
            zoom = 5;
        } else if (radii >= 1000 && radii < 1500) {
            zoom = 4.5f;
        } else if (radii >= 1500 && radii < 1900) {
            zoom = 4;
        } else {
            zoom = 3.5f;
        }
        return zoom;
    }

    /**
     * PIN field of the keyboard dialog that is currently open; it is replaced each time showNumKey
     * builds the dialog.
     */
    private SecurityPasswordEditText mSecuriEt;

    /**
     * 半底部弹出对话框
     */
    public void showNumKey() {
        NiceDialogUtils.getInstance().showDialogAtBottom(R.layout.dialog_inputpin, getChildFragmentManager(), new ViewConvertListener() {
            @Override
            protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                holder.getView(R.id.dialog_input_dismiss).setOnClickListener(new View.OnClickListener() {//键盘收起按钮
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
                        if (password.length() == 4) {
                            pin = password;
                            handler.sendEmptyMessage(8);
                        }
                    }
                });
                TextView btForgetPasd = holder.getView(R.id.bt_forgetPasd);
                btForgetPasd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();//忘记密码
                        getActivity().startActivity(new Intent(getActivity(), ResetPinActivity.class));
                    }
                });
                TextView bt_controlWay = holder.getView(R.id.bt_controlWay);
                bt_controlWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();//切换控制方式
                        // Picking a new way only saves it through controlListener. The current
                        // command is not restarted, and the next press of the find-car button uses
                        // the new way.
                        controlChooseDialog = new ControlChooseDialog(getActivity(),
                                "操作码控制", "手势控制",
                                "与手机指纹解锁方式一致", isBiometricPromptEnable, true,
                                controlListener);
                        controlChooseDialog.show();
                    }
                });

                NumberKeyboardView keyboardView = holder.getView(R.id.view_keyboard);
                keyboardView.setOnNumberClickListener(new NumberKeyboardView.OnNumberClickListener() {
                    @Override
                    public void onNumberReturn(String number) {//键盘数字按钮
                        mSecuriEt.setAddPassWord("" + number);
                    }

                    @Override
                    public void onNumberDelete() {
                        mSecuriEt.deleteLastPassword();//删除
                    }
                });
            }
        });
    }

    private void initMap() {
        // On a repeat call, every overlay is cleared, so isShowFence is reset to match the removed
        // circle.
        if (aMap == null) {
            aMap = mapView.getMap();
        } else {
            aMap.clear();
            isShowFence = false;
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//设置为普通地图
        aMap.showIndoorMap(true);
        // Together with setMyLocationEnabled below, this makes the map hand its location listener
        // to activate.
        aMap.setLocationSource(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        final UiSettings uiSettings = aMap.getUiSettings();
        //设置指南针
        uiSettings.setCompassEnabled(false);
        //设置缩放比例尺
        uiSettings.setScaleControlsEnabled(false);
        //设置地图旋转角度
        uiSettings.setRotateGesturesEnabled(false);
        //设置是否可触发定位并显示定位层
        aMap.setMyLocationEnabled(true);
        //设置定位层的画笔属性
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //myLocationIcon(Bitmap bitmap)	设置定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_myposition_c));
        //设置定位圆形的边框颜色
        myLocationStyle.strokeColor(Color.parseColor("#664287FF"));
        //设置定位圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#1a4287FF"));
        //设置定位图标的边框宽度
        myLocationStyle.strokeWidth(1.5f);
        //设置当前的定位模式
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);

        //显示定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //设置地图放大缩小按钮控件
        uiSettings.setZoomControlsEnabled(false);
    }

    /**
     * 手机定位
     */
    private AMapLocationClient mLocationClient;

    /**
     * Runs in one-shot mode, and onLocationChanged also stops the client. New fixes therefore come
     * only from explicit startLocation calls, such as the phone-location button and
     * getFenceListFailed.
     */
    private void myLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(4000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Listener supplied by the map in activate and cleared in deactivate; the phone's blue dot
     * moves only when a fix is passed to it.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        onLocationChangedListener = listener;
    }

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        onLocationChangedListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        LogUtil.d("FindVehicle== 定位" + amapLocation.getErrorCode());
        mLocationClient.stopLocation();
        if (amapLocation.getErrorCode() == 0) {
            aMapLocation = amapLocation;
            onLocationChangedListener.onLocationChanged(amapLocation);
            if (!isFirstShowCar) {
                movePhoneLocation();
            }
            // The latest phone position and city are saved in UserManager; the 市 character is
            // stripped from the city name before it is saved.
            UserManager.getInstance().saveLatitude(amapLocation.getLatitude() + "");
            UserManager.getInstance().saveLongitude(amapLocation.getLongitude() + "");
            UserManager.getInstance().saveCity(amapLocation.getCity().replace("市", ""));
        }
    }

    /**
     * Last successful phone fix; it stays null until the first one arrives.
     */
    private AMapLocation aMapLocation;

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause unregistered the location listener; later startLocation calls need it back.
        if (mLocationClient != null) {
            mLocationClient.setLocationListener(this);
        }
        isFirst = true;
        bt_rfence.setImageResource(R.mipmap.location_icon_displayrfence);
        isShowFence = false;
        if (circle != null) {
            circle.remove();
        }
        if (marker != null && !marker.isRemoved()) {
            marker.remove();
        }
        vin = UserManager.getInstance().getVehicleVin();
        if (!TextUtils.isEmpty(vin)) {
            getFenceListImp.requestParams();
        } else {
            getFenceListFailed();
        }
    }

    /**
     * 显示车辆位置
     */
    public void vehicleAndMylocation() {
        if (aMap != null) {
            aMap.clear();
            if (aMapLocation != null)
                onLocationChangedListener.onLocationChanged(aMapLocation);
            addVehicleLocationMarker();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.stopAssistantLocation();
        }
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mLocationClient.onDestroy();
        mLocationClient.stopLocation();
        mapView.removeAllViews();
        mapView.onDestroy();
        aMap.clear();
        aMap.removecache();
        // Matches the registration in initView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
        mLocationClient = null;
        aMap = null;
    }

    /**
     * 远程控制
     */
    @Override
    public void remoteControlSuccess(RemoteControlBean bean, BaseResponse response) {
        if (bean != null) {
            if (bean.respCode == CodeConfig.SUCCESE) {
                srid = bean.data.srid;
                handler.sendEmptyMessageDelayed(9, 1000 * 10);
                isTimeOut = false;
                CodeConfig.PinErrorNum = 0;
                performStatusImp.requestParams(srid);
            } else {
                customProgressDialog.cancel();
                handler.removeMessages(9);
                if (bean.respCode == 11005) {//操作码错误
                    // When OpUtils.pinErrorNum returns true, this callback stops without showing
                    // the wrong-code toast.
                    if (OpUtils.pinErrorNum(getActivity(), true)) return;
                    ToastUtils.show("操作码错误");
                } else if (bean.respCode == CodeConfig.SERVICE_ERROR) {//系统异常

                } else {
                    // Any failure other than a wrong code or a system error resets the shared PIN
                    // error count.
                    CodeConfig.PinErrorNum = 0;
                    if (bean.respCode == 11043) {//操作码已被锁定
                        CheckPinErrorNumForAct();
                    } else if (bean.respCode == 20005) {
                        ToastUtils.show("车辆未绑定");
                    } else if (bean.respCode == 20109 || bean.respCode == 2000 || bean.respCode == 3001) {
                        ToastUtils.show("车辆不在线");
                    } else if (bean.respCode == 20001) {//蓝牙过期
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.out.user.time"));
                        ToastUtils.show("蓝牙钥匙已过期");
                    } else {
                        ToastUtils.show("操作失败");
                    }
                }
            }
        }
    }

    @Override
    public void remoteControlError(BaseResponse response, Exception e) {
        if (customProgressDialog.isShowing())
            customProgressDialog.cancel();
    }

    /**
     * 执行车辆控制
     */
    private void performVehicleControl() {
        pin = UserManager.getInstance().getPin();
        vin = UserManager.getInstance().getVehicleVin();
        if (!TextUtils.isEmpty(CodeConfig.SelectedAddresse)) {//已选择蓝牙设备
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action.ble.find.car"));
            return;
        } else {
            if (CheckBleKeyTimeOut()) return;
        }


        if (UserManager.getInstance().getRestriction() == 1) {
            ToastUtils.show("车辆未连接，无法操作");
            return;
        }

        if (UserManager.getInstance().getKeepPin()) {//免密操作
            handler.sendEmptyMessage(8);
        } else {
            // CodeConfig.GestureNum counts gesture failures across dialogs. At 3 or more, PIN
            // entry is forced until a gesture succeeds or action.pin.change resets it.
            if (UserManager.getInstance().getControlWay().equals("1") || CodeConfig.GestureNum >= 3) {//密码操作码控制
                if (OpUtils.pinErrorNum(getActivity(), false)) return;
                showNumKey();
            } else if (UserManager.getInstance().getControlWay().equals("2")) {//手势控制
                PinErrorNum = 0;
                GesturesErrorNum = 0;
                // Passes this fragment as the draw listener, so the gesture result arrives in
                // onComplete.
                pinGestureDialog = new PinGestureDialog(false, getActivity(), this, listener2);
                pinGestureDialog.show();
            } else if (UserManager.getInstance().getControlWay().equals("3")) {//指纹控制
                PinErrorNum = 0;
                FingerprintErrorNum = 0;
                // Relies on mManager, which is created only on API 23 and above.
                getBiometric();
            }
        }
    }

    private PinGestureDialog pinGestureDialog;


    /**
     * Handles the buttons of the gesture dialog. The gesture option appears in the chooser only
     * when a gesture password is stored; otherwise its label is empty.
     */
    private View.OnClickListener listener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_controlWay://切换控制方式
                    pinGestureDialog.dismiss();
                    if (TextUtils.isEmpty(UserManager.getInstance().getGesturePinPsd())) {
                        controlChooseDialog = new ControlChooseDialog(getActivity(),
                                "操作码控制", "",
                                "与手机指纹解锁方式一致", isBiometricPromptEnable, true,
                                controlListener);
                    } else {
                        controlChooseDialog = new ControlChooseDialog(getActivity(),
                                "操作码控制", "手势控制",
                                "与手机指纹解锁方式一致", isBiometricPromptEnable, true,
                                controlListener);
                    }
                    controlChooseDialog.show();
                    break;
                case R.id.bt_forgetPasd://忘记密码
                    pinGestureDialog.dismiss();
                    Intent intent = new Intent(getActivity(), GestureAffirmPinActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Saves the chosen control way as "1", "2" or "3", the values performVehicleControl compares
     * against. It does not start a command.
     */
    private View.OnClickListener controlListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_control://密码控制
                    if (controlChooseDialog != null)
                        controlChooseDialog.dismiss();
                    UserManager.getInstance().saveControlWay("1");
                    break;

                case R.id.tv_control2://手势控制
                    if (controlChooseDialog != null)
                        controlChooseDialog.dismiss();
                    UserManager.getInstance().saveControlWay("2");
                    break;

                case R.id.tv_control3://指纹控制
                    if (controlChooseDialog != null)
                        controlChooseDialog.dismiss();
                    UserManager.getInstance().saveControlWay("3");
                    break;

                case R.id.tv_cancel:
                    if (controlChooseDialog != null)
                        controlChooseDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Registered in initView with the actions listed in makeFilter.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action.ble.check.car.data.success":
                    // The failure toast appears only after a car-location press, which sets hidden
                    // to false (bt_car_location). Setting hidden back to true limits it to one
                    // toast per press.
                    if ((CodeConfig.latitude == null || Double.parseDouble(CodeConfig.latitude) < 1) && !hidden) {
                        ToastUtils.show("获取车辆位置失败");
                        hidden = true;
                    } else {
                        // The marker is added only while the map exists, since
                        // addVehicleLocationMarker uses aMap without checking it.
                        if (aMap != null)
                            addVehicleLocationMarker();
                    }
                    break;

                case "action.ui.default"://切换
                    // Only the car marker is removed; the fence and the phone dot stay on the map.
                    if (markerCar != null && !markerCar.isRemoved()) {
                        markerCar.remove();
                    }
                    break;
                case "action.pin.change"://修改成功
                    // After a PIN change, both gesture failure counters are reset, so gesture
                    // control is offered again.
                    GesturesErrorNum = 0;
                    CodeConfig.GestureNum = 0;
                    break;
            }
        }
    };

    /**
     * Every action handled in onReceive has to be listed here, or the receiver never gets it.
     */
    private IntentFilter makeFilter() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("action.ble.check.car.data.success");
        filter.addAction("action.ui.default");
        filter.addAction("action.pin.change");//修改成功
        return filter;
    }

    /**
     * Fingerprint success sends the command through message 8. The third failure switches to the
     * PIN keyboard.
     */
    private void getBiometric() {
        //指纹验证结果回调接口
        mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {

            @Override
            public void onUsePassword() {
                ToastUtils.show("onUsePassword");
            }

            @Override
            public void onSucceeded() {
                // A success after the third failure is ignored, because PIN entry has already been
                // opened.
                if (FingerprintErrorNum < 3)
                    handler.sendEmptyMessage(8);
            }

            @Override
            public void onFailed() {
                FingerprintErrorNum++;
                // The third fingerprint failure switches to PIN entry. The counter is reset each
                // time control starts in performVehicleControl.
                if (FingerprintErrorNum == 3) {
                    ToastUtils.show("指纹密码输入错误次数太多，请使用密码输入");
                    showNumKey();
                } else {
                    ToastUtils.show("指纹解锁失败");

                }
            }

            @Override
            public void onError(int code, String reason) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * The marker most recently clicked; a later touch on the map hides its info window.
     */
    private Marker curShowWindowMarker;
    /**
     * Click handler for the permission dialog built in locationIsOpen. Both buttons dismiss it,
     * and confirm first calls MobileUtil.mobileInfo.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_affirm:
                    MobileUtil.mobileInfo(mContext);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case R.id.tv_cancel:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 添加车辆位置标记及信息窗口
     */
    public void addVehicleLocationMarker() {
        LatLng latLng = null;
        MarkerOptions markerOption = new MarkerOptions();
        if (CodeConfig.latitude != null && Double.parseDouble(CodeConfig.latitude) > 1) {
            latLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(CodeConfig.latitude), Double.parseDouble(CodeConfig.longitude));
            markerOption.position(latLng);
            markerOption.displayLevel(1);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(getResources(), R.mipmap.location_icon_carplace)));
            if (markerCar != null) {
                markerCar.remove();
            }
            markerCar = aMap.addMarker(markerOption);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
            //地图将跟着位置的改变而视图切换
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // The geocode query gets the raw GPS pair with the GeocodeSearch.GPS type, while the
            // marker uses the converted pair.
            LocationSearch(new LatLonPoint(Double.parseDouble(CodeConfig.latitude),
                    Double.parseDouble(CodeConfig.longitude)));
        } else {
            if (onLocationChangedListener != null && aMapLocation != null) {
                onLocationChangedListener.onLocationChanged(aMapLocation);
            }
            latLng = MapUtil.gpsToGaode(mContext, 39.908823, 116.397470);
        }
        final LatLng finalLatLng = latLng;
        // A custom window is built only for the marker whose position equals finalLatLng, that is,
        // the car marker; every other marker gets null here.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                if (finalLatLng.equals(marker.getPosition())) {
                    view = getLayoutInflater().inflate(R.layout.layout_marker, null);
                    LinearLayout bt_navi = view.findViewById(R.id.bt_naviLayout);
                    LinearLayout layoutWindow = view.findViewById(R.id.layout_window);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    TextView tv_speed = view.findViewById(R.id.tv_speed);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    TextView tv_value = view.findViewById(R.id.tv_value);
                    // location is filled in asynchronously by the reverse geocode in
                    // onRegeocodeSearched. The window shows whatever address has arrived when it
                    // opens.
                    tv_title.setText(location);
                    tv_time.setTypeface(BqchBleApplication.typeface);
                    tv_speed.setTypeface(BqchBleApplication.typeface);
                    tv_title.setTypeface(BqchBleApplication.typeface);
                    tv_value.setTypeface(BqchBleApplication.typeface);
                    // For the four listed driveMileage values the mileage text is not set. Any
                    // other value is cast to int, which drops the fraction, so 1234.8 shows as
                    // 1234km.
                    if (CodeConfig.driveMileage != -0.1 &&
                            CodeConfig.driveMileage != -0.2 &&
                            CodeConfig.driveMileage != 4.294967294E8 &&
                            CodeConfig.driveMileage != 4.294967295E8) {
                        tv_speed.setText("总里程：" + (int) CodeConfig.driveMileage + "km");
                    }
                    tv_time.setText(CodeConfig.reportTimeVehicleStatus);
                    bt_navi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SelectMapDialog(getActivity(), finalLatLng.latitude, finalLatLng.longitude, false, "gcj02")
                                    .show();
                        }
                    });
                    // Setting a click listener makes the window body take taps, and here those
                    // taps do nothing.
                    layoutWindow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    return view;
                } else {
                    return null;
                }

            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Any touch on the map hides the window of the last clicked marker.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (aMap != null && curShowWindowMarker != null) {
                    if (curShowWindowMarker.isInfoWindowShown()) {
                        curShowWindowMarker.hideInfoWindow();
                    }
                }
            }
        });
        // Returning false keeps the map's default handling of a marker click; the marker is only
        // remembered so that a later touch can hide its window.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                curShowWindowMarker = marker;
                return false;
            }
        });
    }

    /**
     * 指令执行状态查询结果，执行中则1秒后再次查询
     */
    @Override
    public void getInstructionPerformStatusSuccess(PerformStatusBean bean, BaseResponse response) {
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            if (bean.data.performStatus == 0) {
                // Status 0 and status 2 are both final: each clears the timeout and closes the
                // progress dialog.
                ToastUtils.show("执行成功");
                customProgressDialog.cancel();
                handler.removeMessages(9);
            } else if (bean.data.performStatus == 1) {
                // While the command is still running, the status is polled again every second
                // until a final state arrives or the timeout (message 9) sets isTimeOut. A poll
                // already queued when the timeout fires still runs once.
                if (!isTimeOut)
                    handler.sendEmptyMessageDelayed(7, 1000);
            } else if (bean.data.performStatus == 2) {
                ToastUtils.show(bean.data.getNote());
                handler.removeMessages(9);
                customProgressDialog.cancel();
            }
        } else {
            // A null or unsuccessful reply is also final and ends the wait.
            ToastUtils.show("操作失败");
            handler.removeMessages(9);
            customProgressDialog.cancel();
        }
    }

    @Override
    public void getFenceListSucceese(GetFenceListBean bean, BaseResponse response) {
        list.clear();
        if (bean != null && bean.respCode == CodeConfig.SUCCESE) {
            list.addAll(bean.data.fenceList);
            if (list != null && list.size() > 0) {
                CodeConfig.Lat = list.get(0).centerLat;
                CodeConfig.Lnt = list.get(0).centerLng;
                // The radius from the server is in metres and is truncated to whole kilometres
                // here, so 2500 becomes 2 and anything under 1000 becomes 0. The circle in
                // addCircleMarker is drawn from the full metre value, and the truncated value picks
                // the zoom band.
                radiusMetres = list.get(0).radius;
                radii = list.get(0).radius / 1000;
                isOpen = list.get(0).isOpen;
                // Start and end times are replaced only when a start time is present; otherwise
                // the values from an earlier reply are kept.
                if (list.get(0).startTimeString != null) {
                    usageStartTime = list.get(0).startTimeString;
                    usageEndTime = list.get(0).endTimeString;
                }
                try {
                    // An unparsable end time is treated as still valid.
                    if (!TextUtils.isEmpty(usageEndTime) && format.parse(usageEndTime).getTime() < new Date().getTime()) {
                        isCanShowFence = false;
                    } else {
                        isCanShowFence = true;
                    }
                } catch (ParseException e) {
                    isCanShowFence = true;
                }
            }
        }
        // Without car coordinates the phone path runs. With them, isFirstShowCar keeps the next
        // phone fix from moving the camera away from the car.
        if (CodeConfig.latitude == null || Double.valueOf(CodeConfig.latitude) <= 1) {
            getFenceListFailed();
        } else {
            isFirstShowCar = true;
            addVehicleLocationMarker();
        }

        // The circle is drawn again only if the user had turned it on and the fence has not
        // expired.
        if (isShowFence && isCanShowFence) {
            addCircleMarker(new LatLng(CodeConfig.Lat, CodeConfig.Lnt));
        }
    }

    /**
     * Called when no VIN is bound and when the car position is missing. It removes an expired
     * circle, then starts a fresh one-shot phone fix that is allowed to move the camera, and
     * centres on the last known fix right away.
     */
    public void getFenceListFailed() {
        try {
            if (!TextUtils.isEmpty(usageEndTime) && format.parse(usageEndTime).getTime() < new Date().getTime()) {
                isShowFence = false;
                if (circle != null) {
                    circle.remove();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (mLocationClient == null) return;
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        isFirstShowCar = false;
        mLocationClient.startLocation();
        movePhoneLocation();
    }

    /**
     * True while the car is the camera target; onLocationChanged then leaves the camera where it
     * is.
     */
    private boolean isFirstShowCar = true;

    /**
     * Used to parse every fence time and report time, so these strings must follow this
     * minute-precision pattern or the parse fails.
     */
    final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Created without a Looper argument, so it runs on the thread that built the fragment. Message
     * 7 polls the status, 8 sends the command and 9 ends the wait.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    performStatusImp.requestParams(srid);
                    break;
                case 8:
                    switchControl = 1;//闪灯鸣笛
                    instruction = "lightAndwhistle-control";
                    customProgressDialog.show();
                    // The command is sent with the pin stored in performVehicleControl or entered
                    // in showNumKey. The climate fields are required by the request and carry the
                    // defaults set in initView.
                    remoteControlImp.requestParams(identifier, instruction, pin, airQuantity, circulation, coolHot, hotTime, vin, runTime, switchControl, temperatureSet, false);
                    break;
                case 9://超时
                    ToastUtils.show(getContext(), "超时未收到车辆回应");
                    // Stops any further polls from being scheduled in
                    // getInstructionPerformStatusSuccess.
                    isTimeOut = true;
                    customProgressDialog.cancel();
                    break;
            }
        }
    };

    @Override
    public void onComplete(boolean isComplete) {//手势密码输入完成
        if (isComplete) {
            pinGestureDialog.dismiss();
            handler.sendEmptyMessage(8);
            GesturesErrorNum = 0;
            CodeConfig.GestureNum = 0;
        } else {
            GesturesErrorNum++;
            CodeConfig.GestureNum++;
            if (GesturesErrorNum >= 3) {
                pinGestureDialog.dismiss();
                ToastUtils.show("手势密码输入错误次数太多，请使用密码输入");
                showNumKey();
            } else {
                ToastUtils.show("手势解锁失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 128 matches the request code used when SetRailActivity was started from bt_save. Only
        // an OK result reloads the fences.
        if (requestCode == 128 && resultCode == Activity.RESULT_OK) {//返回刷新
            // Uses the VIN already stored in the field, which onResume reads again.
            if (!TextUtils.isEmpty(vin)) {
                getFenceListImp.requestParams();
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSelectedPoints(List<Integer> selectedPoints) {

    }

    /**
     * 地理编码查询返回结果
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 逆地理编码查询返回结果
     * 根据经纬度搜索定位
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed query or a missing address leaves location unchanged, so the info window keeps
        // showing the earlier address, or nothing if none has arrived.
        if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        location = result.getRegeocodeAddress().getFormatAddress();
    }

    /**
     * 地址搜索
     */
    private void LocationSearch(LatLonPoint latLonPoint) {
        // A new search object is built for each call, and the result arrives in
        // onRegeocodeSearched. An exception is logged and swallowed, which leaves location as it
        // was.
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            geocoderSearch.setOnGeocodeSearchListener(this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, GeocodeSearch.GPS);
            geocoderSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 定位权限判断
     */
    private boolean isPermission;
    ChangeVehicleDialog dialog;

    /**
     * While permission is missing, every call checks again and, if asked to, shows a new dialog
     * whose buttons use listener.
     */
    private boolean locationIsOpen(boolean isShowDialog) {
        if (isPermission) return true;
        isPermission = PermissionUtil.locationPermissionIsOpen(getActivity());

        if (!isPermission && isShowDialog) {
            dialog = new ChangeVehicleDialog(getActivity(), listener, "温馨提示", "确认", "定位权限未开启，是否开启？");
            dialog.show();
        }
        return isPermission;
    }

    @Override
    public void findMyCarDataSucceese(MyCarDataBean bean, BaseResponse response) {
        int respCode = bean.respCode;
        // This callback can arrive after the fragment is detached or destroyed. In that case it
        // is dropped before any UI is touched.
        if (isDetached() || aMap == null) return;
        if (respCode == CodeConfig.SUCCESE) {
            // Missing location or report time shows the toast even when no car-location press is
            // pending.
            if (bean.data.locationInfo == null || StringUtil.isEmpty(bean.data.reportTimeVehicleStatus)) {
                ToastUtils.show("获取车辆位置失败");
                return;
            }
            try {//判断本地车辆状态数据的时间是否晚于服务端数据
                if (!StringUtil.isEmpty(CodeConfig.reportTimeVehicleStatus) &&
                        format.parse(CodeConfig.reportTimeVehicleStatus).getTime() > format.parse(bean.data.reportTimeVehicleStatus).getTime()){
                        return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            CodeConfig.latitude = bean.data.locationInfo.latitude;
            CodeConfig.longitude = bean.data.locationInfo.longitude;
            addVehicleLocationMarker();
        } else {
            // Server errors are reported only after the car-location button has been pressed.
            if (!hidden) {
                ToastUtils.show("获取车辆位置失败");
            }
        }
    }
}
