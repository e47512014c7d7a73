package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for Amap's TextureMapView, written from its callers (SetRailMapActivity,
 * JourneyFragment, TrackDetails(2)Activity and their layouts): a FrameLayout holding one AMap. It
 * draws no tiles. Each touch goes to the map's touch listener; a tap (or performClick, which taps
 * the centre, i.e. the camera target) goes to the map as a marker or map click at that pixel. The
 * info window of a marker is a child view. The camera is kept across onSaveInstanceState/onCreate.
 */
public class TextureMapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.TextureMapView.camera";

    private AMap mMap;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mTapX = Float.NaN;
    private float mTapY = Float.NaN;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }

    /**
     * Restores the camera saved by onSaveInstanceState, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        AMap map = getMap();
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (camera != null && camera.length == 3) {
                map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(camera[0], camera[1])));
                map.moveCamera(CameraUpdateFactory.zoomTo((float) camera[2]));
            }
        }
    }

    /** Nothing to restart: the stand-in renders nothing. */
    public void onResume() {
    }

    /** Nothing to stop: the stand-in renders nothing. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMap != null && outState != null) {
            CameraPosition camera = mMap.getCameraPosition();
            outState.putDoubleArray(KEY_CAMERA, new double[]{camera.target.latitude, camera.target.longitude, camera.zoom});
        }
    }

    /**
     * Lets the map go: its info window closes and its location source is deactivated.
     */
    public void onDestroy() {
        if (mMap != null) {
            mMap.destroy();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getMap().onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    mTapX = event.getX();
                    mTapY = event.getY();
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        float x = Float.isNaN(mTapX) ? getWidth() / 2f : mTapX;
        float y = Float.isNaN(mTapY) ? getHeight() / 2f : mTapY;
        mTapX = Float.NaN;
        mTapY = Float.NaN;
        getMap().onTap(x, y);
        return true;
    }
}
