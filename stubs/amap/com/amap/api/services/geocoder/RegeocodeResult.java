package com.amap.api.services.geocoder;

/**
 * Stand-in for Amap's RegeocodeResult (SetRailMapActivity, JourneyFragment): the address found
 * for a query.
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
