package com.amap.api.maps.model;

/**
 * Stand-in for Amap's CameraPosition: the point at the centre of the view and the zoom level, as
 * AMap.getCameraPosition reports them.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
