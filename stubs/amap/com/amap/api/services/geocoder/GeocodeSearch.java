package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

/**
 * Stand-in for Amap's GeocodeSearch, written from SetRailMapActivity and JourneyFragment, which
 * ask for the address of a point (getFromLocationAsyn). The stand-in has no address data: the
 * address is made from the point itself, "latitude,longitude" in GCJ-02 to six decimals (a GPS
 * point is converted first), and is "" for a point outside China, where the service has no
 * addresses. The answer comes on the main thread with code 1000 (success), or 1901 (bad
 * parameter) for a missing point.
 */
public class GeocodeSearch {
    public static final String GPS = "gps";

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
        mContext = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                LatLonPoint point = query == null ? null : query.getPoint();
                if (point == null) {
                    mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress("")), CODE_INVALID_PARAMETER);
                    return;
                }
                double latitude = point.getLatitude();
                double longitude = point.getLongitude();
                if (GPS.equals(query.getLatLonType())) {
                    LatLng gcj = new CoordinateConverter(mContext).from(CoordinateConverter.CoordType.GPS)
                            .coord(new LatLng(latitude, longitude)).convert();
                    latitude = gcj.latitude;
                    longitude = gcj.longitude;
                }
                String address = "";
                if (longitude >= 72.004 && longitude <= 137.8347 && latitude >= 0.8293 && latitude <= 55.8271) {
                    address = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
                }
                mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), CODE_SUCCESS);
            }
        });
    }
}
