package com.amap.api.services.geocoder;

/**
 * Stand-in for Amap's GeocodeResult: only named by GeocodeSearch.OnGeocodeSearchListener; the app
 * runs no address-to-point search, so it has no members.
 */
public class GeocodeResult {
}
