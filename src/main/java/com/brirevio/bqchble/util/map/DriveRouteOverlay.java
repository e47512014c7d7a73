/*
 * Draws an AMap driving route. The constructor converts the start and end points to map
 * coordinates. addToMap builds one polyline in this order: the start point, each step's own
 * points, then the end point. It also adds a marker at each step's first point showing its action,
 * road and instruction. RouteOverlay supplies the map field, marker and line helpers and the sizes
 * used here. Any Throwable raised while building is caught and its stack trace printed instead of
 * being thrown.
 */
package com.brirevio.bqchble.util.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

public class DriveRouteOverlay extends RouteOverlay {
	private DrivePath drivePath;
	private PolylineOptions mPolylineOptions;
	private BitmapDescriptor driveStationDescriptor = null;

	public DriveRouteOverlay(Context context, AMap amap, DrivePath path,
			LatLonPoint start, LatLonPoint end) {
		super(context);
		mAMap = amap;
		drivePath = path;
		startPoint = AMapServicesUtil.convertToLatLng(start);
		endPoint = AMapServicesUtil.convertToLatLng(end);
	}

	/**
	 * 添加驾车路线到地图中。
	 */
	public void addToMap() {
		initPolylineOptions();
		try {
			List<DriveStep> driveSteps = drivePath.getSteps();
			mPolylineOptions.add(startPoint);
			for (int i = 0; i < driveSteps.size(); i++) {
			
				DriveStep driveStep = driveSteps.get(i);
				// A step with an empty polyline throws here, and the catch below ends the drawing.
				LatLonPoint point = driveStep.getPolyline().get(0);
				LatLng latLng = AMapServicesUtil.convertToLatLng(point);
			
				addDriveStationMarkers(driveStep, latLng);
				addDrivePolyLines(driveStep);
			}
			mPolylineOptions.add(endPoint);
			addStartAndEndMarker();
			
			showPolyline();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void addDrivePolyLines(DriveStep driveStep) {
		mPolylineOptions.addAll(AMapServicesUtil.convertArrList(driveStep
				.getPolyline()));
	}


		private void addDriveStationMarkers(DriveStep driveStep, LatLng latLng) {
			// The anchor of 0.5, 0.5 centres the icon on the step's first point; nodeIconVisible
			// controls whether the marker shows.
			addStationMarker(new MarkerOptions()
					.position(latLng)
					.title("方向:" + driveStep.getAction()+"\n道路:"+driveStep.getRoad())
					.snippet(driveStep.getInstruction()).visible(nodeIconVisible)
					.anchor(0.5f, 0.5f).icon(driveStationDescriptor));
		}

	private void initPolylineOptions() {
			if (driveStationDescriptor == null) {
				driveStationDescriptor = getWalkBitmapDescriptor();
			}

			// A fresh PolylineOptions on every call means a second addToMap does not append to the
			// points of the previous route.
			mPolylineOptions = null;

			mPolylineOptions = new PolylineOptions();
			mPolylineOptions.setDottedLine(false);
			mPolylineOptions.geodesic(false);

			mPolylineOptions.visible(true);
			mPolylineOptions.useGradient(false);
			mPolylineOptions.color(getWalkColor()).width(getRouteWidth());
	}

	/**
	 * 把路线折线添加到地图上。
	 */
	private void showPolyline() {
		
			
			addPolyLine(mPolylineOptions);
	}

	@Override
	public int getWalkColor() {
		// Overridden so the driving line uses this fixed colour in place of RouteOverlay's walk
		// colour.
		return Color.parseColor("#FF4E9C46");
	}

}
