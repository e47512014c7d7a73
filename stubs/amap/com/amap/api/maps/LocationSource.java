package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for Amap's LocationSource, written from SetRailMapActivity and JourneyFragment, which
 * implement it: AMap activates it when the my-location layer is enabled (handing in the listener
 * that takes the device's location) and deactivates it when the layer is disabled or the map is
 * destroyed.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        /** The location may be null, which the map ignores. */
        void onLocationChanged(Location location);
    }
}
