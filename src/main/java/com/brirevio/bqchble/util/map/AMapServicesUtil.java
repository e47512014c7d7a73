/*
 * Converts AMap map-model coordinates (LatLng) to and from the search-service point type
 * (LatLonPoint), and turns a whole list of service points into a new ArrayList of LatLng in the
 * same order.
 */
package com.brirevio.bqchble.util.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图(LatLng)和搜索(LatLonPoint)坐标互转
 */
public class AMapServicesUtil {

	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
		return new LatLonPoint(latlon.latitude, latlon.longitude);
	}

	public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
		ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
		for (LatLonPoint point : shapes) {
			lineShapes.add(convertToLatLng(point));
		}
		return lineShapes;
	}
}
