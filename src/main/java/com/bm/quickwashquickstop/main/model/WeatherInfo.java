/*
 * Holds one temperature string with a getter and no setter.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 当前天气
 */
public class WeatherInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String temperature;

    public String getTemperature() {
        return temperature;
    }
}
