package com.amap.api.maps;

import android.graphics.PointF;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Amap's AMap (the map of a TextureMapView), written from its callers
 * (SetRailMapActivity, JourneyFragment, TrackDetails(2)Activity, RouteOverlay). It draws no tiles:
 * it keeps the markers, circles, lines, camera, my-location source and listeners that the app sets,
 * and calls the listeners back. Screen points and map points are related by the Web Mercator
 * projection (256-pixel world at zoom 0) around the camera target at the centre of the view. A tap
 * on a marker calls the marker click listener and, unless that returns true, shows the marker's
 * info window (the InfoWindowAdapter's view, else a text of title and snippet) as a child view
 * above the marker; a tap elsewhere calls the map click listener with the tapped point.
 * getMapScreenMarkers and getMyLocation have no caller in the app: as no map is drawn, the tests
 * read through them what the app put on the map.
 */
public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    /** Markers take taps within this distance (dp) of their position. */
    private static final float MARKER_TOUCH_DP = 24f;

    public interface OnMarkerClickListener {
        /** True when the click was handled, so the map shows no info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface InfoWindowAdapter {
        /** The whole window, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the default window. */
        View getInfoContents(Marker marker);
    }

    private final TextureMapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Circle> mCircles = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();

    // Amap opens on Beijing at zoom 10.
    private LatLng mTarget = new LatLng(39.90923, 116.397428);
    private float mZoom = 10f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mIndoorMap;

    private LocationSource mLocationSource;
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle;
    private Location mMyLocation;

    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMapTouchListener mOnMapTouchListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private Marker mInfoWindowMarker;
    private View mInfoWindowView;

    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                mMyLocation = location;
            }
        }
    };

    private final Marker.Host mMarkerHost = new Marker.Host() {
        @Override
        public void remove(Marker marker) {
            mMarkers.remove(marker);
            hideInfoWindow(marker);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return mInfoWindowMarker == marker;
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (mInfoWindowMarker == marker) {
                closeInfoWindow();
            }
        }
    };

    AMap(TextureMapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void showIndoorMap(boolean enabled) {
        mIndoorMap = enabled;
    }

    /** Nothing is cached: the stand-in loads no tiles. */
    public void removecache() {
    }

    // ---- camera

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update);
        } else {
            if (update.target != null) {
                mTarget = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                mZoom = clampZoom(update.zoom);
            }
        }
        placeInfoWindow();
    }

    /** Moves at once: the stand-in has nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(mTarget, mZoom);
    }

    private void fitBounds(CameraUpdate update) {
        double x1 = worldX(update.bounds.southwest.longitude, 0);
        double x2 = worldX(update.bounds.northeast.longitude, 0);
        double y1 = worldY(update.bounds.northeast.latitude, 0);
        double y2 = worldY(update.bounds.southwest.latitude, 0);
        mTarget = fromWorld((x1 + x2) / 2, (y1 + y2) / 2, 0);
        int width = mMapView.getWidth() - 2 * update.padding;
        int height = mMapView.getHeight() - 2 * update.padding;
        // Before the view has a size only the centre moves.
        if (width > 0 && height > 0) {
            double zoomX = Math.log(width / (x2 - x1)) / Math.log(2);
            double zoomY = Math.log(height / (y2 - y1)) / Math.log(2);
            mZoom = clampZoom((float) Math.min(zoomX, zoomY));
        }
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    private static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    /** Where the point lies in the view, in pixels. */
    PointF toScreenLocation(LatLng point) {
        float x = (float) (worldX(point.longitude, mZoom) - worldX(mTarget.longitude, mZoom) + mMapView.getWidth() / 2.0);
        float y = (float) (worldY(point.latitude, mZoom) - worldY(mTarget.latitude, mZoom) + mMapView.getHeight() / 2.0);
        return new PointF(x, y);
    }

    /** The map point under the view pixel; the view's centre is the camera target. */
    LatLng fromScreenLocation(float x, float y) {
        double wx = worldX(mTarget.longitude, mZoom) + x - mMapView.getWidth() / 2.0;
        double wy = worldY(mTarget.latitude, mZoom) + y - mMapView.getHeight() / 2.0;
        return fromWorld(wx, wy, mZoom);
    }

    // ---- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkerHost);
        mMarkers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, mCircles);
        mCircles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, mPolylines);
        mPolylines.add(polyline);
        return polyline;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    /**
     * Removes every marker, circle and line and closes the info window.
     */
    public void clear() {
        closeInfoWindow();
        for (Marker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
        mCircles.clear();
        mPolylines.clear();
    }

    // ---- my location

    /**
     * The source is activated while the my-location layer is enabled.
     */
    public void setLocationSource(LocationSource source) {
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.activate(mMyLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == mMyLocationEnabled) {
            return;
        }
        mMyLocationEnabled = enabled;
        if (mLocationSource != null) {
            if (enabled) {
                mLocationSource.activate(mMyLocationListener);
            } else {
                mLocationSource.deactivate();
            }
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    /** The last location the source handed in; null before the first. */
    public Location getMyLocation() {
        return mMyLocation;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** Every touch the view gets (those its child views did not take). */
    void onTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
    }

    /** A tap at the view pixel: the topmost visible marker near it, else the map point under it. */
    void onTap(float x, float y) {
        float radius = MARKER_TOUCH_DP * mMapView.getResources().getDisplayMetrics().density;
        Marker hit = null;
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            PointF point = toScreenLocation(marker.getPosition());
            float dx = point.x - x;
            float dy = point.y - y;
            if (dx * dx + dy * dy <= radius * radius
                    && (hit == null || marker.getDisplayLevel() > hit.getDisplayLevel())) {
                hit = marker;
            }
        }
        if (hit != null) {
            boolean handled = mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(hit);
            if (!handled && !hit.isRemoved()) {
                showInfoWindow(hit);
            }
        } else if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(fromScreenLocation(x, y));
        }
    }

    // ---- info window

    private void showInfoWindow(Marker marker) {
        closeInfoWindow();
        View view = null;
        if (mInfoWindowAdapter != null) {
            view = mInfoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            // The default window shows the title and the snippet; a marker without them has none.
            if (marker.getTitle() == null && marker.getSnippet() == null) {
                return;
            }
            TextView text = new TextView(mMapView.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle()
                    : marker.getTitle() == null ? marker.getSnippet()
                    : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mInfoWindowMarker = marker;
        mInfoWindowView = view;
        mMapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Puts the window's bottom centre on the marker's position. */
    private void placeInfoWindow() {
        if (mInfoWindowView == null) {
            return;
        }
        mInfoWindowView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        PointF point = toScreenLocation(mInfoWindowMarker.getPosition());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mInfoWindowView.getLayoutParams();
        params.leftMargin = Math.round(point.x - mInfoWindowView.getMeasuredWidth() / 2f);
        params.topMargin = Math.round(point.y - mInfoWindowView.getMeasuredHeight());
        mInfoWindowView.setLayoutParams(params);
    }

    private void closeInfoWindow() {
        if (mInfoWindowView != null && mInfoWindowView.getParent() == mMapView) {
            mMapView.removeView(mInfoWindowView);
        }
        mInfoWindowView = null;
        mInfoWindowMarker = null;
    }

    /** The view is destroyed: the location source is let go. */
    void destroy() {
        closeInfoWindow();
        if (mMyLocationEnabled && mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mMyLocationEnabled = false;
    }
}
