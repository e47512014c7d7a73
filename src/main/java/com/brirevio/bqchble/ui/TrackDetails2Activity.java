/*
 * Shows one recorded trip: its month and day, start and end places with time and weekday, its
 * mileage and duration, and a map of its two endpoints. All of these values come from string
 * extras read in initData. initData runs initMap first, so aMap exists before searchRouteResult
 * draws on it. The map gets a marker at each end and a straight textured line between them, and
 * the camera zooms to fit both. The map view's lifecycle is driven by hand, with onCreate in
 * initView and onDestroy in onDestroy.
 */
package com.brirevio.bqchble.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseMapActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class TrackDetails2Activity extends BaseMapActivity {


    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_endLocation)
    TextView tv_endLocation;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_trackMile)
    TextView tv_trackMile;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_startLocation)
    TextView tv_startLocation;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;


    /**
     * All trip values arrive as strings; the coordinates are parsed to doubles only when the route
     * is drawn.
     */
    private String reportTimeBegin;
    private String reportTimeEnd;
    private String startLocation;
    private String endLocation;
    private String startLatitude;
    private String startLongitude;
    private String endLatitude;
    private String endLongitude;
    private String trackMile;
    private AMap aMap;

    @Override
    public void initView(Bundle savedInstanceState) {
        notchAdaptive2(mContext, layout_title1);
        // TextureMapView needs its onCreate call with the saved state before its map is used, and
        // initData depends on this having run.
        mapView.onCreate(savedInstanceState);
        tv_title.setText(R.string.trackDetails);
        tv_day.setTypeface(BqchBleApplication.typeface);
        tv_endLocation.setTypeface(BqchBleApplication.typeface);
        tv_month.setTypeface(BqchBleApplication.typeface);
        tv_startLocation.setTypeface(BqchBleApplication.typeface);
        tv_time.setTypeface(BqchBleApplication.typeface);
        tv_title.setTypeface(BqchBleApplication.typeface);
        tv_trackMile.setTypeface(BqchBleApplication.typeface);
        bt_back.setVisibility(View.VISIBLE);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_track_details;
    }

    @Override
    public void initData() {
        initMap();
        // getExtras returns null when the intent carries no extras, so the launching screen must
        // supply them.
        Bundle extras = getIntent().getExtras();
        reportTimeBegin = extras.getString("reportTimeBegin");
        reportTimeEnd = extras.getString("reportTimeEnd");
        startLocation = extras.getString("startLocation");
        endLocation = extras.getString("endLocation");
        startLatitude = extras.getString("startLatitude");
        startLongitude = extras.getString("startLongitude");
        endLatitude = extras.getString("endLatitude");
        endLongitude = extras.getString("endLongitude");
        trackMile = extras.getString("trackMile");
        // Both report times are read by fixed offsets in a "yyyy-MM-dd HH:mm" layout. 5-7 is the
        // month, 8-10 the day, 11-16 is HH:mm, and 0-10 is the date passed for the weekday. A
        // non-empty time must hold at least 16 characters in that layout; an empty one is skipped.
        if (!TextUtils.isEmpty(reportTimeBegin)) {
            String monthTxt = reportTimeBegin.substring(5, 7) + "月";
            tv_month.setText(monthTxt);
            String dayTxt = reportTimeBegin.substring(8, 10);
            tv_day.setText(dayTxt);
        }
        String startTime = TextUtils.isEmpty(reportTimeBegin) ? "" : reportTimeBegin.substring(11, 16);
        String endTime = TextUtils.isEmpty(reportTimeEnd) ? "" : reportTimeEnd.substring(11, 16);
        // The location is followed by the full begin time and its weekday in parentheses; a null
        // location or time is concatenated as the text "null".
        tv_startLocation.setText(startLocation + "(" + reportTimeBegin + " " + (TextUtils.isEmpty(reportTimeBegin) ? "" : DateUtil.dateToWeek(reportTimeBegin.substring(0, 10))) + ")");
        tv_endLocation.setText(endLocation + "(" + reportTimeEnd + " " + (TextUtils.isEmpty(reportTimeEnd) ? "" : DateUtil.dateToWeek(reportTimeEnd.substring(0, 10))) + ")");
        // Mileage is shown exactly as received, with "km" appended and no number formatting.
        tv_trackMile.setText(trackMile + "km");
        // The duration is whatever DateUtil.countDiff returns for the two raw time strings,
        // converted to text.
        tv_time.setText(DateUtil.countDiff(reportTimeBegin, reportTimeEnd) + "");
        searchRouteResult();
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.bt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }


    private void initMap() {
        // On a repeat call the old map's overlays are cleared before the map is fetched again, so
        // markers and lines are not duplicated.
        if (aMap == null) {
            aMap = mapView.getMap();
        } else {
            aMap.clear();
            aMap = mapView.getMap();

        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = aMap.getUiSettings();
        // The scale bar, rotate gesture and zoom buttons are turned off; pinch zoom and panning
        // are not changed here.
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

    }

    public void searchRouteResult() {
        // parseDouble throws NumberFormatException for non-numeric text and NullPointerException
        // for a missing extra, so all four coordinates must be present and numeric.
        LatLng startPoint = new LatLng(Double.parseDouble(startLatitude), Double.parseDouble(startLongitude));
        LatLng endPoint = new LatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));

        // 布置起终点坐标
        setfromandtoMarker(startPoint, endPoint);

        // 在amap上画出行车路线
        List<LatLng> pointList = new ArrayList<>();
        // Only the two endpoints are added, so the line is one straight segment rather than the
        // road route; width 16 and the arrow texture set its look.
        pointList.add(startPoint);
        pointList.add(endPoint);
        aMap.addPolyline(new PolylineOptions()
                .addAll(pointList)
                .width(16)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_arrows)));
        // The bounds cover both endpoints, and the 150-pixel padding keeps the markers away from
        // the screen edges when the camera animates to fit.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 150));

    }

    private void setfromandtoMarker(LatLng startPoint, LatLng endPoint) {
        // Markers are added start first, then end, and both stay until aMap.clear runs in initMap
        // or onDestroy.
        aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_location_s_point)));
        aMap.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_location_end_point)));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, the map view's children are removed and the view is destroyed;
        // then the map's overlays and cache are cleared and aMap is set to null.
        mapView.removeAllViews();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        aMap.clear();
        aMap.removecache();
        aMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
