package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Stand-in for Amap's CameraUpdateFactory, written from its callers (SetRailMapActivity,
 * JourneyFragment, TrackDetails(2)Activity, RouteOverlay).
 */
public final class CameraUpdateFactory {

    /** Keeps the centre, sets the zoom level. */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom, null, 0);
    }

    /** Keeps the zoom level, moves the centre to the point. */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN, null, 0);
    }

    /**
     * Centres the box and zooms so that it fits into the view with padding pixels on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, Float.NaN, bounds, padding);
    }
}
