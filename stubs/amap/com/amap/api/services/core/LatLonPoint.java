package com.amap.api.services.core;

/**
 * Stand-in for Amap's LatLonPoint, the point type of the search services (geocode, route),
 * written from its callers (SetRailMapActivity, JourneyFragment, TrackDetailsActivity,
 * DriveRouteOverlay, AMapServicesUtil).
 */
public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
