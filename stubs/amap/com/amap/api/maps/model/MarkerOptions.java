package com.amap.api.maps.model;

/**
 * Stand-in for Amap's MarkerOptions, written from its callers (SetRailMapActivity,
 * JourneyFragment, TrackDetails(2)Activity, DriveRouteOverlay): what AMap.addMarker puts on the map.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    boolean visible = true;
    int displayLevel = 5;
    float anchorU = 0.5f;
    float anchorV = 1.0f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Markers with a higher level lie above, and take a tap before, those with a lower one.
     */
    public MarkerOptions displayLevel(int displayLevel) {
        this.displayLevel = displayLevel;
        return this;
    }

    /**
     * The point of the icon that sits on the position, as fractions of its width and height.
     */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
