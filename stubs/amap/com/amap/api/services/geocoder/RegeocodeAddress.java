package com.amap.api.services.geocoder;

/**
 * Stand-in for Amap's RegeocodeAddress (SetRailMapActivity, JourneyFragment): the address found
 * for a point, "" when it has none.
 */
public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
