package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.List;

/**
 * Answer of AMap's weather service (v3/weather/weatherInfo): the live weather in lives.
 */
public class WeatherBean {
    private List<LivesBean> lives;

    public List<LivesBean> getLives() {
        return lives;
    }

    /**
     * The live weather: a weather text such as "晴" and the temperature in degrees Celsius.
     */
    public static class LivesBean {
        private String weather;
        private String temperature;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
