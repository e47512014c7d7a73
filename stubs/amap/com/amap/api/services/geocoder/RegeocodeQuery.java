package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for Amap's RegeocodeQuery (SetRailMapActivity, JourneyFragment): the point to name and
 * its coordinate type (GeocodeSearch.GPS or GeocodeSearch.AMAP). The search radius in metres is not
 * kept, as the stand-in's address is made of the point's coordinates.
 */
public class RegeocodeQuery {
    private final LatLonPoint point;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
