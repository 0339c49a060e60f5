package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * The current city: its name, AMap adCode and city code (for example "025" for Nanjing). The
 * codes are also read as fields.
 */
public class CityInfo {
    private String cityName;
    public String adCode;
    public String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
