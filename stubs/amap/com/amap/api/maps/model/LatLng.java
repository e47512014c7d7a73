package com.amap.api.maps.model;

/**
 * Stand-in for Amap's LatLng (a point on the map, GCJ-02 degrees), written from its callers in
 * this app. Markers hand back the very object they were given, which SetRailMapActivity and
 * JourneyFragment compare with ==.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
