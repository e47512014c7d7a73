package com.amap.api.services.weather;

/**
 * Stand-in for Amap's LocalWeatherLive, written from MainOneFragment: the live weather of a city
 * (weather text, temperature in degrees Celsius as text, wind direction).
 */
public class LocalWeatherLive {
    private final String city;
    private final String weather;
    private final String temperature;
    private final String windDirection;

    LocalWeatherLive(String city, String weather, String temperature, String windDirection) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
        this.windDirection = windDirection;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }
}
