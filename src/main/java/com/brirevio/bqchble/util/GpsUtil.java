/*
 * Reports whether location can be obtained. It returns true when either the GPS or the network
 * provider is enabled, and false when the location service is unavailable.
 */
package com.brirevio.bqchble.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS开关
 */
public class GpsUtil {

    /**
     * GPS或网络定位是否打开
     */
    public static boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
