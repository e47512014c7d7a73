package com.amap.api.services.route;

/**
 * Stand-in for Amap's RideRouteResult: only named by RouteSearch.OnRouteSearchListener, which
 * TrackDetailsActivity implements; the app asks for drive routes only, so it has no members.
 */
public class RideRouteResult {
}
