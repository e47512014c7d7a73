/*
 * Converts GPS coordinates to the AMap coordinate system with the SDK's CoordinateConverter. It
 * checks whether each of three map apps is installed by package name, and starts routing in them
 * by building an app-specific URI and firing an ACTION_VIEW intent. Install checks use the
 * application context from BqchBleApplication.mContext, while launches use the caller's context.
 * Callers should check installation before opening a route, because startUri does not catch a
 * missing handler.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.brirevio.bqchble.base.BqchBleApplication;

/**
 * 坐标转换和第三方地图导航
 */
public class MapUtil {
    /**
     * Package names of the three supported map apps, used only by the installation checks.
     */
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * GPS(WGS-84)坐标转高德(GCJ-02)坐标
     */
    public static LatLng gpsToGaode(Context context, double latitude, double longitude) {
        // A new converter is built per call, with GPS as the source type. convert returns the
        // point in the converter's target system.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }

    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    private static boolean isInstallPackage(String packageName) {
        // getPackageInfo throwing NameNotFoundException is the only signal of absence used here;
        // flags 0 asks for no extra package details.
        try {
            BqchBleApplication.mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度地图驾车导航，coordType为坐标类型(如gcj02)
     */
    public static void openBaiDuNavi(Context context, double latitude, double longitude, String coordType) {
        // Coordinates are appended with Double.toString, latitude first. coord_type tells the app
        // which system they are in, since callers may pass raw or converted values.
        String uri = "baidumap://map/direction?destination=" + latitude + "," + longitude
                + "&coord_type=" + coordType + "&mode=driving&src=" + context.getPackageName();
        startUri(context, uri);
    }

    /**
     * 高德地图驾车导航
     */
    public static void openGaoDeNavi(Context context, double latitude, double longitude) {
        // Differs from openGaoRideNavi only in t=0 versus t=3; sourceApplication carries this
        // app's package name.
        String uri = "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dev=0&t=0&sourceApplication=" + context.getPackageName();
        startUri(context, uri);
    }

    /**
     * 高德地图骑行导航
     */
    public static void openGaoRideNavi(Context context, double latitude, double longitude) {
        String uri = "amapuri://route/plan/?dlat=" + latitude + "&dlon=" + longitude
                + "&dev=0&t=3&sourceApplication=" + context.getPackageName();
        startUri(context, uri);
    }

    /**
     * 腾讯地图驾车导航
     */
    public static void openTencentMap(Context context, double latitude, double longitude) {
        // The start is given only as fromcoord=CurrentLocation with empty from and to names. This
        // differs from openTencentMapBike only in the type parameter.
        String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=CurrentLocation&to=&tocoord="
                + latitude + "," + longitude + "&referer=" + context.getPackageName();
        startUri(context, uri);
    }

    /**
     * 腾讯地图骑行导航
     */
    public static void openTencentMapBike(Context context, double latitude, double longitude) {
        String uri = "qqmap://map/routeplan?type=bike&from=&fromcoord=CurrentLocation&to=&tocoord="
                + latitude + "," + longitude + "&referer=" + context.getPackageName();
        startUri(context, uri);
    }

    private static void startUri(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. startActivity throws
        // ActivityNotFoundException when no installed app handles the URI scheme.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
