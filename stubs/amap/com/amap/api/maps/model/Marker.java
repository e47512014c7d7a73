package com.amap.api.maps.model;

/**
 * Stand-in for Amap's Marker, written from its callers (SetRailMapActivity, JourneyFragment,
 * RouteOverlay): a point that AMap.addMarker put on the map. getPosition hands back the very LatLng
 * of the options. Its info window is shown by the map (a tap on the marker) and kept there until
 * hidden, removed or the map is cleared.
 */
public final class Marker {

    /** The map that holds the marker and shows its info window (AMap). */
    public interface Host {
        void remove(Marker marker);

        boolean isInfoWindowShown(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    private final Host host;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final int displayLevel;
    private boolean visible;
    private boolean removed;

    public Marker(MarkerOptions options, Host host) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.displayLevel = options.displayLevel;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getDisplayLevel() {
        return displayLevel;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.remove(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }
}
