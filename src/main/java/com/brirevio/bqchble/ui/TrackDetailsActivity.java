/*
 * Shows one recorded trip: start and end addresses with times, distance and duration as text, and
 * the driving route between the two points on an AMap map. initView(Bundle) prepares the map view
 * and fonts. initData readies the map and route search, reads the trip from the intent extras,
 * fills the text and starts an asynchronous drive-route query. The answer comes back in
 * onDriveRouteSearched, which draws the first path or, on failure, frames both end points.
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
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brirevio.bqchble.R;
import com.brirevio.bqchble.base.BaseMapActivity;
import com.brirevio.bqchble.base.BqchBleApplication;
import com.brirevio.bqchble.util.DateUtil;
import com.brirevio.bqchble.util.MapUtil;
import com.brirevio.bqchble.util.map.AMapServicesUtil;
import com.brirevio.bqchble.util.map.DriveRouteOverlay;

import butterknife.BindView;

public class TrackDetailsActivity extends BaseMapActivity implements
        RouteSearch.OnRouteSearchListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_endLocation)
    TextView tv_endLocation;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_startLocation)
    TextView tv_startLocation;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_trackMile)
    TextView tv_trackMile;
    @BindView(R.id.layout_title1)
    RelativeLayout layout_title1;
    /**
     * All trip values arrive as strings; the four coordinates are parsed with Double.parseDouble
     * in searchRouteResult and again in onDriveRouteSearched, so they must be numeric.
     */
    private String startLocation,endLocation,startLatitude,startLongitude,endLatitude,endLongitude,reportTimeBegin,reportTimeEnd,trackMile;
    private AMap aMap;
    private DriveRouteResult driveRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * searchRouteResult only issues a query when routeType equals this value; any other type does
     * nothing.
     */
    private final int ROUTE_TYPE_DRIVE = 3;

    @Override
    public void initView(Bundle savedInstanceState) {
        notchAdaptive2(mContext,layout_title1);
        // The map view must receive the activity's saved state in onCreate before its map is used
        // in initData.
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
    public void initData() {
       // initMap runs first because searchRouteResult at the end of this method needs both aMap
       // and mRouteSearch.
       initMap();
        // The intent must carry extras; every value is read with getString, so a key that is
        // absent or was put with another type yields null.
        Bundle bundle = getIntent().getExtras();
        reportTimeBegin = bundle.getString("reportTimeBegin");
        reportTimeEnd = bundle.getString("reportTimeEnd");
        startLocation = bundle.getString("startLocation");
        endLocation = bundle.getString("endLocation");
       startLatitude = bundle.getString("startLatitude");
       startLongitude = bundle.getString("startLongitude");
       endLatitude = bundle.getString("endLatitude");
       endLongitude = bundle.getString("endLongitude");
        trackMile = bundle.getString("trackMile");
        // Month and day are cut by position from a time shaped like yyyy-MM-dd...: characters 5–6
        // give the month and 8–9 the day; a shorter non-empty string throws
        // StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(reportTimeBegin)){
            String month = reportTimeBegin.substring(5, 7);
            tv_month.setText(month+"月");
            String day = reportTimeBegin.substring(8, 10);
            tv_day.setText(day);
        }
        // The weekday is worked out from the first ten characters (the date part) and left out
        // when the time is empty.
        tv_startLocation.setText(startLocation+"("+reportTimeBegin+" "+(TextUtils.isEmpty(reportTimeBegin) ? "" : DateUtil.dateToWeek(reportTimeBegin.substring(0,10)))+")");
        tv_endLocation.setText(endLocation+"("+reportTimeEnd+" "+(TextUtils.isEmpty(reportTimeEnd) ? "" : DateUtil.dateToWeek(reportTimeEnd.substring(0,10)))+")");
        tv_trackMile.setText(trackMile+"km");
        // Appending an empty string turns whatever DateUtil.countDiff returns into text for
        // setText.
        tv_time.setText(DateUtil.countDiff(reportTimeBegin,reportTimeEnd)+"");
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DRIVING_SINGLE_DEFAULT);
    }

    /**
     * Back button clicked
     */
    public void onClick(View view) {
        // Reached through the debounced listener the binding sets on bt_back; any other view id is
        // ignored.
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initMap(){
        // On a repeat call the old map's overlays are cleared before the map is fetched again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }else{
            aMap.clear();
            aMap = mapView.getMap();
        }
        // A new RouteSearch is made on each call, with this activity as listener so drive results
        // arrive in onDriveRouteSearched.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        UiSettings mapSettings = aMap.getUiSettings();
        mapSettings.setScaleControlsEnabled(false);
        mapSettings.setRotateGesturesEnabled(false);
        mapSettings.setZoomControlsEnabled(false);
    }

    public void searchRouteResult(int routeType, final int mode) {
        // Both points are converted with MapUtil.gpsToGaode, and the same converted points feed
        // the markers and the query.
        LatLng startLatLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(startLatitude), Double.parseDouble(startLongitude));
        LatLng endLatLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
        // Markers are placed before the query, so they stay on the map whether or not a route is
        // found.
        setfromandtoMarker(startLatLng, endLatLng);
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                AMapServicesUtil.convertToLatLonPoint(startLatLng), AMapServicesUtil.convertToLatLonPoint(endLatLng));
        if (routeType == ROUTE_TYPE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public int setContentView() {
        return R.layout.activity_track_details;
    }


    /**
     * Adds the start and end markers with distinct icons; only the clear in initMap or onDestroy
     * removes them.
     */
    private void setfromandtoMarker(LatLng startLatLng, LatLng endLatLng) {
        // 设置起点marker
        aMap.addMarker(new MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_location_s_point)));
        // 设置终点Marker
        aMap.addMarker(new MarkerOptions()
                .position(endLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_location_end_point)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mapView.removeAllViews();
        mapView.onDestroy();
        aMap.clear();// 清理地图上的所有覆盖物
        aMap.removecache();
        aMap = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Bus, ride and walk callbacks are empty because only driving routes are requested.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // 1000 is the AMap search success code; a success with no paths draws nothing and leaves
        // the camera where it is.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    driveRouteResult = result;
                    // Only the first returned path is drawn, even when the search offers several.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                            this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                drivingRouteOverlay.getWalkColor();
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                drivingRouteOverlay.setNodeIconVisibility(false);
                    }

                }

        }else{
            //如果规划失败就以起点和终点居中显示
            LatLngBounds.Builder b = LatLngBounds.builder();
            // On failure the same conversion as in searchRouteResult is repeated so the camera can
            // frame both ends.
            LatLng startLatLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(startLatitude), Double.parseDouble(startLongitude));
            LatLng endLatLng = MapUtil.gpsToGaode(mContext, Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));

            b.include(startLatLng);
            b.include(endLatLng);
            // The bounds hold just the two end points, and 50 is the padding in pixels kept around
            // them at the screen edge.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

}
