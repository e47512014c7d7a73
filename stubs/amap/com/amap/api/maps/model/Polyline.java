package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Amap's Polyline, written from TrackDetails2Activity and RouteOverlay: a line that
 * AMap.addPolyline put on the map, kept in the map's list until removed. getPoints has no caller
 * in the app: as no map is drawn, the tests read the line through it.
 */
public final class Polyline {
    private final Collection<Polyline> owner;
    private final List<LatLng> points;

    public Polyline(PolylineOptions options, Collection<Polyline> owner) {
        this.owner = owner;
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
