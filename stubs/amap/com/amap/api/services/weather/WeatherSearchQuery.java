package com.amap.api.services.weather;

/**
 * Stand-in for Amap's WeatherSearchQuery, written from MainOneFragment: the city and the kind of
 * weather asked for (1: live weather, 2: forecast).
 */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
