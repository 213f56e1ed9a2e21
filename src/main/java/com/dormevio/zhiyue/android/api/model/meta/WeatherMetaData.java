/*
 * Read-only holder of three weather strings; it has no setters, so its fields are filled by
 * reflection, as a JSON decoder does.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * Temperature, weather words and weather icon.
 */
public class WeatherMetaData {

    private String temperature;
    private String weather;
    private String weatherImg;

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public String getWeatherImg() {
        return weatherImg;
    }
}
