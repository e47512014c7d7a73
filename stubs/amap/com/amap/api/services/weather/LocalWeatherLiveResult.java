package com.amap.api.services.weather;

/**
 * Stand-in for Amap's LocalWeatherLiveResult, written from MainOneFragment: the live weather
 * found for a query.
 */
public class LocalWeatherLiveResult {
    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
