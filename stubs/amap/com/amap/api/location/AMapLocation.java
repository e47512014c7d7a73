package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for Amap's AMapLocation, written from its callers (SetRailMapActivity, JourneyFragment,
 * MainOneFragment): an Android Location in the map's GCJ-02 coordinates with an error code (0 when
 * it is a fix) and a city. Made by AMapLocationClient.
 */
public class AMapLocation extends Location {
    private int errorCode = 0;
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** "" unless the option asked for the address. */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
