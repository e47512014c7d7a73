package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for Amap's DriveStep, written from DriveRouteOverlay: one leg of a drive path, its
 * points, manoeuvre, road and spoken instruction.
 */
public class DriveStep {
    private final List<LatLonPoint> polyline;
    private final String action;
    private final String road;
    private final String instruction;

    DriveStep(List<LatLonPoint> polyline, String action, String road, String instruction) {
        this.polyline = polyline;
        this.action = action;
        this.road = road;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return action;
    }

    public String getRoad() {
        return road;
    }

    public String getInstruction() {
        return instruction;
    }
}
