/*
 * Lets the user pick the centre of a circular fence on a map, and reports it back through
 * CodeConfig.Lat/Lnt with result code 100. A centre can come from a map tap, a marker tap, the
 * vehicle marker's info window, the stored CodeConfig centre or the server's first fence. Each
 * source writes latLng, latitude, longitude and latLonPoint, then calls LocationSearch. Its
 * asynchronous reverse-geocode result, onRegeocodeSearched, draws the centre marker and a circle
 * of radii kilometres and shows the address. A location client feeds onLocationChanged, which on
 * success installs the map click listener and runs railLocation, and on failure falls back to the
 * vehicle or stored centre.
 */
package com.brirevio.bqchble.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseMapActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.bean.GetFenceListBean;
import com.brirevio.bqchble.config.CodeConfig;
import com.brirevio.bqchble.dialog.ChangeVehicleDialog;
import com.brirevio.bqchble.http.httpinterface.response.BaseResponse;
import com.brirevio.bqchble.http.presenterimp.GetFenceListImp;
import com.brirevio.bqchble.http.view.GetFenceListInter;
import com.brirevio.bqchble.util.MapUtil;
import com.brirevio.bqchble.util.MobileUtil;
import com.brirevio.bqchble.util.NoDoubleClickUtils;
import com.brirevio.bqchble.util.PermissionUtil;
import com.brirevio.bqchble.util.ToastUtils;
import com.brirevio.log.LogUtil;

import butterknife.BindView;

/**
 *
 * 电子围栏设置圆心地图
 */
public class SetRailMapActivity extends BaseMapActivity implements LocationSource,
        AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_rail)
    TextView tv_rail;
    @BindView(R.id.bt_save)
    TextView bt_save;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Current fence centre. onRegeocodeSearched places the marker and circle at whatever this
     * holds when the result arrives, not at the queried point, so it must be set before
     * LocationSearch is called.
     */
    private LatLng latLng;
    /**
     * Vehicle position after MapUtil.gpsToGaode conversion; the info-window adapter compares
     * marker positions with it to detect the vehicle marker.
     */
    private LatLng carLatLng;
    /**
     * Zero means no centre has been chosen; the save button refuses to finish while it is zero.
     */
    private double latitude = 0;
    private AMap aMap;
    /**
     * Same centre as latLng, in the search library's point type used for reverse geocoding.
     */
    private LatLonPoint latLonPoint;
    private double longitude;
    /**
     * The single vehicle marker; replaced, not duplicated, on every addVehicleLocationMarker call.
     */
    private Marker marker;
    /**
     * The single centre marker; replaced on every successful reverse geocode.
     */
    private Marker centerMarker;
    /**
     * Built once by drawCircle with radius and colours; later calls only move its centre.
     */
    private CircleOptions circleOptions;
    private Circle circle;
    /**
     * Last successful fix; stays null until a callback arrives with error code 0.
     */
    private AMapLocation location;
    private AMapLocationClient mLocationClient;
    /**
     * Supplied by the map through activate and cleared by deactivate; passing it a fix draws the
     * my-location dot.
     */
    private LocationSource.OnLocationChangedListener onLocationChangedListener;
    /**
     * Fence radius in kilometres from the "radii" extra; drawCircle converts it to metres and
     * zoomForRadius picks a camera zoom from it.
     */
    private int radii;
    /**
     * True until a centre is picked or restored. While true, the first successful geocode pushes
     * the fix to the location dot, and failure handling resets the zoom.
     */
    boolean isFirstSearch = true;
    /**
     * Makes the camera jump to the vehicle only the first time its marker is added.
     */
    boolean isAddCarLocation = false;

    @Override
    public int setContentView() {
        return R.layout.activity_set_rail_map;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Forwards the saved state to the map view so its lifecycle starts before the map is used.
        mapView.onCreate(savedInstanceState);
        PermissionUtil.locationPermissionIsOpen(this);
    }

    @Override
    public void initView() {
        notchAdaptive2(mContext, layout_title1);
        tv_title.setText("选择圆心");
        tv_location.setTypeface(BqchBleApplication.typeface);
        tv_rail.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        bt_save.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
        bt_save.setVisibility(View.VISIBLE);
        bt_save.setText("下一步");
    }

    @Override
    public void initData() {
        // Integer.valueOf throws if the extra is missing or not a whole number, so callers must
        // pass the radius as a decimal string such as "5".
        radii = Integer.valueOf(getIntent().getStringExtra("radii"));
        initMap();
        myLocation();
        // Both coordinates zero means no centre is stored. The last fence is then fetched from the
        // server after 1.5 s; otherwise the stored centre is shown after 2 s.
        if (CodeConfig.Lat == 0 && CodeConfig.Lnt == 0){
            /**
             * 从服务器中拿回最后的一个围栏坐标，没有则不处理
             */
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Activity activity = SetRailMapActivity.this;
                    // onDestroy sets aMap to null, so a runnable firing after destruction would
                    // fail at moveCamera without this check.
                    if (activity.isDestroyed()) {
                        return;
                    }
                    GetFenceListImp fenceListImp = new GetFenceListImp(mContext, new GetFenceListInter() {
                        @Override
                        public void getFenceListSucceese(GetFenceListBean responseData, BaseResponse baseResponse) {
                            // Only the first fence in the list is used; a null or empty response
                            // leaves the map as it is.
                            if (responseData != null && responseData.data != null && responseData.data.fenceList != null && !responseData.data.fenceList.isEmpty()){
                                GetFenceListBean.DataBean.FenceList data = responseData.data.fenceList.get(0);
                                // A centre of exactly 0,0 is treated as no centre.
                                if (data.centerLat == 0 && data.centerLng == 0 ){
                                    return;
                                }
                                Activity activity = SetRailMapActivity.this;
                                if (activity.isDestroyed()) {
                                    return;
                                }
                                latLng = new LatLng(data.centerLat, data.centerLng);
                                // Clearing the flag marks this as a chosen centre, so the geocode
                                // result will not push the fix to the location dot.
                                isFirstSearch = false;
                                latitude = latLng.latitude;
                                longitude = latLng.longitude;
                                latLonPoint = new LatLonPoint(latitude, longitude);
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                LocationSearch(latLonPoint);
                            }
                        }
                    });
                    fenceListImp.requestParams();
                }
            }, 1500);
        }else {
            /**
             * 使用已设置的圆心坐标显示
             */
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Activity activity = SetRailMapActivity.this;
                    if (activity.isDestroyed()) {
                        return;
                    }
                    latLng = new LatLng(CodeConfig.Lat, CodeConfig.Lnt);
                    isFirstSearch = false;
                    latitude = CodeConfig.Lat;
                    longitude = CodeConfig.Lnt;
                    latLonPoint = new LatLonPoint(latitude, longitude);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    LocationSearch(latLonPoint);
                }
            }, 2000);
        }
    }

    public void onClick(View view) {
        // Taps repeated too quickly, as judged by NoDoubleClickUtils, are ignored.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.bt_save:
                    // The centre goes back through the static CodeConfig fields rather than the
                    // result intent; result code 100 only signals that a centre was saved.
                    if (latitude != 0){
                        CodeConfig.Lat = latitude;
                        CodeConfig.Lnt = longitude;
                        setResult(100);
                        finish();
                    }else {
                        ToastUtils.show("请设置电子围栏圆心");
                    }
                    break;
                case R.id.bt_location:
                    if (PermissionUtil.locationPermissionIsOpen(this)) {
                        // The permission may be granted before any fix has arrived; with location
                        // still null the toast asks the user to enable location.
                        if (null != aMap && null != location) {
                            // Zoom is applied first and the move second, so the view ends on the
                            // fix at the radius-based zoom.
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                        } else {
                            ToastUtils.show("请到“设置”开启定位权限");
                        }
                    } else {
                        return;
                    }
                    break;
            }
        }

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // On a repeat call, existing overlays are cleared before the map is fetched again.
        if (null == aMap) {
            aMap = mapView.getMap();
        } else {
            aMap.clear();
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.showIndoorMap(true);
        // Registering this activity as the location source makes the map call activate, which
        // hands over the listener that draws the location dot.
        aMap.setLocationSource(this);
        UiSettings mUiSettings = aMap.getUiSettings();
        // 关闭指南针显示
        mUiSettings.setCompassEnabled(false);
        //比例尺控件
        mUiSettings.setScaleControlsEnabled(false);
        //禁用旋转手势
        mUiSettings.setRotateGesturesEnabled(false);
        // 开启定位
        aMap.setMyLocationEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_trip_myposition_c));
        myLocationStyle.strokeColor(Color.parseColor("#664287FF"));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#1a4287FF"));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.5f);
        aMap.setMyLocationStyle(myLocationStyle);

        //隐藏定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        //缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        // The starting zoom is set only for a positive radius; otherwise the map keeps its default
        // zoom.
        if (radii > 0) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
        }

        // A tap on any marker, including the vehicle or centre marker, makes that marker's
        // position the new centre and geocodes it.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                latLng = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                isFirstSearch = false;
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                latLonPoint = new LatLonPoint(latitude, longitude);
                LocationSearch(latLonPoint);
                return true;
            }
        });

    }

    /**
     * 开启定位
     */
    private void myLocation() {
        // Although the client is set to repeat every 4000 ms, onLocationChanged stops it at the
        // first callback, so another fix needs startLocation again, as in onResume.
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //是否返回地址信息
        option.setNeedAddress(true);
        //是否只定位一次
        option.setOnceLocation(false);

        //设置是否强制刷新WIFI
        option.setWifiActiveScan(true);
        //不允许模拟位置
        option.setMockEnable(false);
        //定位间隔，单位是毫秒
        option.setInterval(4000);
        // 设置定位参数
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    //添加车辆的位置图标
    public void addVehicleLocationMarker() {
        final MarkerOptions markOptions = new MarkerOptions();
        // CodeConfig.latitude is a string. Values of 1 or below count as no vehicle position, and
        // parseDouble throws if either string is not numeric.
        if (CodeConfig.latitude != null && Double.parseDouble(CodeConfig.latitude) > 1) {
            // Example: a latitude string such as "30.5" passes the check, and both strings are
            // converted before the marker is placed.
            carLatLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(CodeConfig.latitude), Double.parseDouble(CodeConfig.longitude));

            markOptions.position(carLatLng);
            markOptions.displayLevel(1);
            markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon_carplace)));
            if (null != marker) {
                marker.remove();
            }
            marker = aMap.addMarker(markOptions);
            if (!isAddCarLocation){
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(carLatLng));
                isAddCarLocation = true;
            }

            //车辆标记的信息窗口：以车辆位置为圆心
            aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    if (carLatLng.equals(marker.getPosition())) {
                        latLng = carLatLng;
                        onLocationChangedListener.onLocationChanged(location);
                        latitude =latLng.latitude;
                        longitude = latLng.longitude;
                        latLonPoint = new LatLonPoint(latitude, longitude);
                        LocationSearch(latLonPoint);
                    }
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Kept so that fixes from the separate location client can be drawn as the map's location
        // dot.
        this.onLocationChangedListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        // Destroys the client and nulls it, so onResume and onPause skip it afterwards.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        onLocationChangedListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation mapLocation) {
        LogUtil.d("定位");
        // Stops the client on success and failure alike, so each start yields one callback.
        mLocationClient.stopLocation();
        // Error code 0 is the success case; any other code takes the fallback branch below.
        if (mapLocation.getErrorCode() == 0) {
            location = mapLocation;
            onLocationChangedListener.onLocationChanged(mapLocation);
            if (null != latLng) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
            // The map click listener is installed only after the first successful fix, so taps on
            // the bare map do nothing until then. Each tap then sets the centre, geocodes it and
            // refreshes the vehicle marker.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    SetRailMapActivity.this.latLng = latLng;
                    isFirstSearch = false;
                    latitude = SetRailMapActivity.this.latLng.latitude;
                    longitude = SetRailMapActivity.this.latLng.longitude;
                    latLonPoint = new LatLonPoint(latitude, longitude);
                    LocationSearch(latLonPoint);
                    addVehicleLocationMarker();
                }
            });
            // railLocation shows the fix, adds the vehicle marker and then restores the stored
            // centre through clickMove.
            railLocation();
        } else {
            addVehicleLocationMarker();
            // With neither a vehicle latitude string nor a stored longitude, labels show that no
            // centre is set. The camera goes to a fixed point, zoomed out to 3.5 only while no
            // centre has been chosen.
            if (CodeConfig.latitude == null && CodeConfig.Lnt == 0) {
                tv_location.setText("未设置圆心");
                tv_rail.setText(" 半径" + radii + "km");
                if (isFirstSearch) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(3.5f));
                }

                LatLng latLng = new LatLng(30.662415, 104.075348);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            } else {
                // Otherwise the stored centre is shown. Its marker and circle are drawn only when
                // Lnt is nonzero, and the camera always moves to it.
                final MarkerOptions markOptions = new MarkerOptions();
                latLonPoint = new LatLonPoint(CodeConfig.Lat, CodeConfig.Lnt);
                LatLng latLng = new LatLng(CodeConfig.Lat, CodeConfig.Lnt);
                markOptions.position(latLng);
                if (CodeConfig.Lnt != 0) {
                    markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon_state_location)));
                    aMap.addMarker(markOptions);
                    drawCircle(latLng);
                }
                if (isFirstSearch) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
                }
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            }
            LocationSearch(latLonPoint);

            LogUtil.d("定位失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mLocationClient) {
            // The client is started on every resume, with the listener onPause unregistered. This
            // picks up again after onPause stopped it or after a fix stopped it.
            mLocationClient.setLocationListener(this);
            if (!mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            mLocationClient.startLocation();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is released before the location client; aMap ends null, which the delayed
        // runnables and drawCircle guard against.
        mapView.removeAllViews();
        mapView.onDestroy();
        aMap.clear();
        aMap.removecache();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        aMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mLocationClient) {
            // The client stops delivering fixes while the screen is in the background; onResume
            // re-registers the listener and starts it again.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.stopAssistantLocation();
        }
    }

    //点击显示
    public void clickMove() {
        // A nonzero stored longitude restores the stored centre and geocodes it. Otherwise the
        // camera goes to the last fix; this is reached only through railLocation after a
        // successful fix, so location is set.
        if (CodeConfig.Lnt != 0) {
            latLng = new LatLng(CodeConfig.Lat, CodeConfig.Lnt);
            latLonPoint = new LatLonPoint(CodeConfig.Lat, CodeConfig.Lnt);
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            LocationSearch(latLonPoint);
        } else {
            tv_location.setText("未设置圆心");
            tv_rail.setText(" 半径" + radii + "km");
            if (isFirstSearch) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomForRadius()));
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }

    //初始化的显示
    public void railLocation() {
        // A null location skips drawing the dot but still refreshes the vehicle marker and centre.
        if (null != location) {
            onLocationChangedListener.onLocationChanged(location);
        }
        addVehicleLocationMarker();
        clickMove();
    }

    private void LocationSearch(LatLonPoint latLonPoint) {
        try {
            GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // "autonavi" is the search library's name for the map's own coordinate system. Any
            // exception is only printed, so no result callback arrives and the map stays as it
            // was.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0.0f, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each band roughly doubles the radius and lowers the zoom by one level. Example: radii 10
     * falls in 8 to 15, giving 11; radii 0 or 1 gives 14; radii 2000 gives 3.5.
     */
    public float zoomForRadius() {
        float zoom = 3.5f;
        if (radii < 2) {
            zoom = 14f;
        } else if (radii >= 2 && radii < 4) {
            zoom = 13f;
        } else if (radii >= 4 && radii < 8) {
            zoom = 12f;
        } else if (radii >= 8 && radii < 16) {
            zoom = 11f;
        } else if (radii >= 16 && radii < 32) {
            zoom = 10f;
        } else if (radii >= 32 && radii < 64) {
            zoom = 9f;
        } else if (radii >= 64 && radii < 128) {
            zoom = 8f;
        } else if (radii >= 128 && radii < 300) {
            zoom = 7f;
        } else if (radii >= 300 && radii < 600) {
            zoom = 6f;
        } else if (radii >= 600 && radii < 1000) {
            zoom = 5f;
        } else if (radii >= 1000 && radii < 1500) {
            zoom = 4.5f;
        } else if (radii >= 1500 && radii < 1900) {
            zoom = 4.0f;
        } else {
            zoom = 3.5f;
        }
        return zoom;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A result code other than 1000, or a missing result or address, returns without touching
        // the map or labels.
        if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        final String desc = regeocodeAddress.getFormatAddress();
        // An empty formatted address is taken as an invalid area; the toast appears and the
        // previous marker and circle stay.
        if (!desc.isEmpty()) {
            final MarkerOptions markOptions = new MarkerOptions();
            markOptions.position(latLng);
            markOptions.displayLevel(1);
            markOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_state_location)));
            if (null != centerMarker) {
                centerMarker.remove();
            }
            centerMarker = aMap.addMarker(markOptions);
            drawCircle(latLng);
            // Only the first geocode of a session still in its first search feeds the fix to the
            // location dot; the flag is then cleared.
            if (isFirstSearch) {
                onLocationChangedListener.onLocationChanged(location);
                isFirstSearch = false;
            }
            tv_rail.setText(" 半径" + radii + "km");
            tv_location.setText(desc);
        } else {
            ToastUtils.show("您设置的区域无效，请设置在有效区域内");
        }
    }

    //画圆圈
    private void drawCircle(LatLng latLng) {
        // Guards against calls after onDestroy has nulled the map.
        if (null == aMap) {
            return;
        }

        //画圆圈
        if (null == circleOptions) {
            // The radius is fixed when the options are first built. Example: radii 5 gives 5000 m.
            circleOptions = new CircleOptions().center(latLng)   //设置圆心
                    .radius(radii * 1000)//设置半径
                    .strokeColor(Color.parseColor("#FFD0323E"))//边框颜色
                    .fillColor(Color.parseColor("#40D0323E"))  //填充颜色
                    .strokeWidth(2); //边框宽度
        } else {
            circleOptions.center(latLng);
        }
        // Removing the previous circle keeps exactly one fence circle on the map.
        if (null != circle) {
            circle.remove();
        }
        circle = aMap.addCircle(circleOptions);
    }

    /**
     * Handles the dialog's two buttons: confirm calls MobileUtil.mobileInfo and then dismisses,
     * cancel only dismisses, each null-checking the dialog.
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
    ChangeVehicleDialog dialog;
}
