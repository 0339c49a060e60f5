package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * A station as exchanged with the route map page through the JS bridge. startOrEnd is 0 for the
 * start and 1 for the end; type names the page method a payload is meant for.
 */
public class StationInfo {
    private int stationId;
    private String stationName;
    private int startOrEnd;
    private String type;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStartOrEnd(int startOrEnd) {
        this.startOrEnd = startOrEnd;
    }

    public void setType(String type) {
        this.type = type;
    }
}
