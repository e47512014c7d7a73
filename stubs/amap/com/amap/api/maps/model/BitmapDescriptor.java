package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Amap's BitmapDescriptor: the image of a marker, a location dot or a line texture,
 * either a bitmap or a drawable resource id (see BitmapDescriptorFactory). The stand-in map draws
 * no images, so it only keeps them.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
