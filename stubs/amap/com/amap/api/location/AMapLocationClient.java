package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Amap's AMapLocationClient, written from SetRailMapActivity, JourneyFragment and
 * MainOneFragment: gives the fixes of Android's LocationManager (GPS and network providers; the
 * last known fix first, then updates every interval) to the listener on the main thread, turned
 * into the map's GCJ-02 coordinates. With the address asked for, the city is named by the fix's
 * own coordinates (latitude,longitude to two decimals): the stand-in has no address data.
 * A missing permission or provider is reported as a location with a non-zero error code.
 */
public class AMapLocationClient {
    private static final int ERROR_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;
    private static final int ERROR_MOCK = 15;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * (Re)starts: the newest last-known fix is handed on at once (posted), then each update.
     */
    public void startLocation() {
        stopLocation();
        mStarted = true;
        if (mLocationManager == null) {
            postError(ERROR_NO_PROVIDER);
            return;
        }
        try {
            List<String> providers = mLocationManager.getAllProviders();
            Location last = null;
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!providers.contains(provider)) {
                    continue;
                }
                Location known = mLocationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
                mLocationManager.requestLocationUpdates(provider, mOption.getInterval(), 0, mSystemListener, Looper.getMainLooper());
                requested = true;
            }
            if (!requested) {
                postError(ERROR_NO_PROVIDER);
            } else if (last != null) {
                final Location fix = last;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(fix);
                    }
                });
            }
        } catch (SecurityException e) {
            postError(ERROR_PERMISSION);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mSystemListener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Assistant (WebView) location is not part of the stand-in; nothing to stop. */
    public void stopAssistantLocation() {
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void postError(final int errorCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
                    location.setErrorCode(errorCode);
                    mListener.onLocationChanged(location);
                }
            }
        });
    }

    private void deliver(Location fix) {
        if (!mStarted || mListener == null || fix == null) {
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        if (fix.isMock() && !mOption.isMockEnable()) {
            location.setErrorCode(ERROR_MOCK);
        } else {
            LatLng gcj = new CoordinateConverter(mContext).from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
            location.setLatitude(gcj.latitude);
            location.setLongitude(gcj.longitude);
            if (mOption.isNeedAddress()) {
                location.setCity(String.format(Locale.US, "%.2f,%.2f", fix.getLatitude(), fix.getLongitude()));
            }
        }
        if (mOption.isOnceLocation()) {
            stopLocation();
        }
        mListener.onLocationChanged(location);
    }
}
