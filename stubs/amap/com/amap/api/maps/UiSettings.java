package com.amap.api.maps;

/**
 * Stand-in for Amap's UiSettings, written from its callers (SetRailMapActivity, JourneyFragment,
 * TrackDetails(2)Activity): the map's own controls. The stand-in map draws no controls and knows
 * no gestures but the tap, so it only keeps these.
 */
public final class UiSettings {
    private boolean compassEnabled;
    private boolean scaleControlsEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean myLocationButtonEnabled;
    private boolean zoomControlsEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
