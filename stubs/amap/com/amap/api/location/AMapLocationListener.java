package com.amap.api.location;

/**
 * Stand-in for Amap's AMapLocationListener, written from SetRailMapActivity, JourneyFragment and
 * MainOneFragment: takes each fix (or error) of an AMapLocationClient, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
