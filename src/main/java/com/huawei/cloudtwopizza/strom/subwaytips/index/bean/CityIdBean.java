package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * Answer of metro/v1/city/queryCityByCityName: the city's id and name, and the city's weather
 * when the server has it (null otherwise).
 */
public class CityIdBean {
    private DataBean data;
    private WeatherBean.LivesBean weather;

    public DataBean getData() {
        return data;
    }

    public WeatherBean.LivesBean getWeather() {
        return weather;
    }

    public static class DataBean {
        private int id;
        private String city;

        public int getId() {
            return id;
        }

        public String getCity() {
            return city;
        }
    }
}
