package com.amap.api.services.weather;

/**
 * Stand-in for Amap's LocalWeatherForecastResult: only named by
 * WeatherSearch.OnWeatherSearchListener; MainOneFragment asks for live weather only, so it has no
 * members.
 */
public class LocalWeatherForecastResult {
}
