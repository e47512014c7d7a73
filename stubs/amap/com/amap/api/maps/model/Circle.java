package com.amap.api.maps.model;

import java.util.Collection;

/**
 * Stand-in for Amap's Circle, written from SetRailMapActivity and JourneyFragment (the fence
 * circle): a circle that AMap.addCircle put on the map, kept in the map's list until removed.
 * getCenter and getRadius have no caller in the app: as no map is drawn, the tests read the circle
 * through them.
 */
public final class Circle {
    private final Collection<Circle> owner;
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options, Collection<Circle> owner) {
        this.owner = owner;
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    /** In metres. */
    public double getRadius() {
        return radius;
    }

    public void remove() {
        owner.remove(this);
    }
}
