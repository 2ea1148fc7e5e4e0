/*
 * Serializable weather holder with weather text, a wash index and a nested WeatherInfo. It exposes
 * only getters, so its values come from whatever deserializes it.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.main.model.WeatherInfo;

import java.io.Serializable;

/**
 * 天气信息
 */
public class CommonWeatherInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String weather;
    private String washIndex; // 洗车指数
    private WeatherInfo weatherInfo;

    public String getWeather() {
        return weather;
    }

    public String getWashIndex() {
        return washIndex;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }
}
