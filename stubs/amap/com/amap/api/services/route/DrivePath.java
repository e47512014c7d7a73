package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for Amap's DrivePath, written from TrackDetailsActivity and DriveRouteOverlay: the
 * steps of one drive route and its length in metres.
 */
public class DrivePath {
    private final List<DriveStep> steps;
    private final float distance;

    DrivePath(List<DriveStep> steps, float distance) {
        this.steps = steps;
        this.distance = distance;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }
}
