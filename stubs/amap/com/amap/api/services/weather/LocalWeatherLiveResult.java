package com.amap.api.services.weather;

/**
 * Stand-in for Amap's LocalWeatherLiveResult, written from MainOneFragment: the query and its
 * live weather.
 */
public class LocalWeatherLiveResult {
    private final WeatherSearchQuery query;
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(WeatherSearchQuery query, LocalWeatherLive liveResult) {
        this.query = query;
        this.liveResult = liveResult;
    }

    public WeatherSearchQuery getWeatherSearchQuery() {
        return query;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
