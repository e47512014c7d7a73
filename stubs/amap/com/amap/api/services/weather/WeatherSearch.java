package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Amap's WeatherSearch, written from MainOneFragment (live weather of the user's
 * city). The stand-in has no weather data: the live weather is derived from the city name (its
 * hash picks the weather, a temperature from -5 to 34 and a wind direction), so one city always
 * gets the same answer. The answer comes on the main thread with code 1000 (success), or 1901
 * (bad parameter) without a city. A forecast query gets an empty forecast.
 */
public class WeatherSearch {
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_INVALID_PARAMETER = 1901;
    private static final String[] WEATHERS = {"晴", "多云", "阴", "小雨", "中雨", "雾", "小雪"};
    private static final String[] WINDS = {"东", "南", "西", "北", "东北", "东南", "西南", "西北"};

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener mListener;
    private WeatherSearchQuery mQuery;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery query = mQuery;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (query != null && query.getType() != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    mListener.onWeatherForecastSearched(new LocalWeatherForecastResult(), CODE_SUCCESS);
                    return;
                }
                if (query == null || query.getCity() == null || query.getCity().trim().isEmpty()) {
                    mListener.onWeatherLiveSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                String city = query.getCity().trim();
                int hash = city.hashCode() & 0x7fffffff;
                LocalWeatherLive live = new LocalWeatherLive(city,
                        WEATHERS[hash % WEATHERS.length],
                        String.valueOf(hash % 40 - 5),
                        WINDS[(hash / 40) % WINDS.length]);
                mListener.onWeatherLiveSearched(new LocalWeatherLiveResult(live), CODE_SUCCESS);
            }
        });
    }
}
