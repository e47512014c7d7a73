package com.amap.api.services.route;

import java.util.List;

/**
 * Stand-in for Amap's DrivePath, written from TrackDetailsActivity and DriveRouteOverlay: the
 * steps of one drive route.
 */
public class DrivePath {
    private final List<DriveStep> steps;

    DrivePath(List<DriveStep> steps) {
        this.steps = steps;
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
