package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

/**
 * Body of metro/v1/station/running: which station, on which line, towards which direction.
 */
public class LineDirectionRequestEntity {
    private String direction;
    private int lineId;
    private int stationId;

    public LineDirectionRequestEntity(String direction, int lineId, int stationId) {
        this.direction = direction;
        this.lineId = lineId;
        this.stationId = stationId;
    }
}
