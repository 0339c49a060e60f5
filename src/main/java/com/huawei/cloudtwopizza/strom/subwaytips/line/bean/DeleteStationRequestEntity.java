/*
 * Request body for deleteStation: the base request fields plus the station id to remove.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

public class DeleteStationRequestEntity extends BaseRequestEntity {

    private int stationId;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }
}
