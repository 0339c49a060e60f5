package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

/**
 * A known run from one station to the next, in that order: how long a train takes (seconds) and
 * how far it goes (metres).
 */
public class TrainStationWhiteEntity {
    private int firstStationId;
    private int secondStationId;
    private int interval;
    private int distance;

    public TrainStationWhiteEntity(int firstStationId, int secondStationId, int interval, int distance) {
        this.firstStationId = firstStationId;
        this.secondStationId = secondStationId;
        this.interval = interval;
        this.distance = distance;
    }

    public int getFirstStationId() {
        return firstStationId;
    }

    public int getSecondStationId() {
        return secondStationId;
    }

    public int getInterval() {
        return interval;
    }

    public int getDistance() {
        return distance;
    }
}
