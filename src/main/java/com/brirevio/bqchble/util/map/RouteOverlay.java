/*
 * Base for route overlays on an AMap. The add helpers place markers and polylines and record each
 * added object, so removeFromMap can later delete them all. zoomToSpan fits the camera to the two
 * endpoints plus the station markers, and setNodeIconVisibility toggles only the station markers.
 * mAMap, startPoint and endPoint are never assigned in this class and must be set before the
 * helpers are used.
 */
package com.brirevio.bqchble.util.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.brirevio.bqchble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层基类：起终点、途经点标记和折线
 */
public class RouteOverlay {
	protected List<Marker> stationMarkers = new ArrayList<Marker>();
	protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
	protected Marker startMarker;
	protected Marker endMarker;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected AMap mAMap;
	private Context mContext;
	/**
	 * Stored for subclasses to read; addStationMarker does not read it.
	 */
	protected boolean nodeIconVisible = true;

	public RouteOverlay(Context context) {
		mContext = context;
	}

	/**
	 * 去掉所有标记和折线
	 */
	public void removeFromMap() {
		// Setting the endpoint markers to null lets a repeated call, or a call before any markers
		// exist, pass without error.
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}
		for (Marker marker : stationMarkers) {
			marker.remove();
		}
		stationMarkers.clear();
		for (Polyline line : allPolyLines) {
			line.remove();
		}
		allPolyLines.clear();
	}

	/**
	 * 添加起点和终点标记
	 */
	protected void addStartAndEndMarker() {
		// This throws unless mAMap, startPoint and endPoint have already been assigned.
		startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点"));
		endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点"));
	}

	/**
	 * 移动镜头到整条路线
	 */
	public void zoomToSpan() {
		if (startPoint != null && endPoint != null && mAMap != null) {
			LatLngBounds.Builder b = LatLngBounds.builder();
			b.include(startPoint);
			b.include(endPoint);
			for (Marker marker : stationMarkers) {
				b.include(marker.getPosition());
			}
			// The 50 is the padding in pixels around the bounds; the station positions can widen
			// the box beyond the two endpoints.
			mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
		}
	}

	protected void addStationMarker(MarkerOptions options) {
		if (options == null) {
			return;
		}
		Marker marker = mAMap.addMarker(options);
		// Only non-null markers are kept, so the list holds just the markers that removeFromMap
		// has to delete.
		if (marker != null) {
			stationMarkers.add(marker);
		}
	}

	protected void addPolyLine(PolylineOptions options) {
		if (options == null) {
			return;
		}
		Polyline polyline = mAMap.addPolyline(options);
		if (polyline != null) {
			allPolyLines.add(polyline);
		}
	}

	protected BitmapDescriptor getWalkBitmapDescriptor() {
		return BitmapDescriptorFactory.fromResource(R.drawable.icon_arrows);
	}

	protected float getRouteWidth() {
		return 18f;
	}

	public int getWalkColor() {
		return Color.parseColor("#6db74d");
	}

	/**
	 * 途经点标记是否显示
	 */
	public void setNodeIconVisibility(boolean visible) {
		nodeIconVisible = visible;
		for (Marker marker : stationMarkers) {
			marker.setVisible(visible);
		}
	}
}
