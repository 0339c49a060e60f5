/*
 * Wraps only a station name, in its nested DataBean; the outer class has no fields of its own.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

/**
 * A station search result.
 */
public class SearchStation {

    public static class DataBean {
        private String stationName;

        public String getStationName() {
            return stationName;
        }
    }
}
