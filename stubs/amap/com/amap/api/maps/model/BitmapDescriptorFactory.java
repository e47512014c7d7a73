package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Amap's BitmapDescriptorFactory, written from its callers (SetRailMapActivity,
 * JourneyFragment, TrackDetails(2)Activity): wraps a drawable resource or a bitmap.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
