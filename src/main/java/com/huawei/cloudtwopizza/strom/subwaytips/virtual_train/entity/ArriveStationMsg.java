package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

/**
 * Pairs a station with an int type code.
 */
public class ArriveStationMsg {
    public TrainStation station;
    public int type;

    public ArriveStationMsg(TrainStation station, int type) {
        this.station = station;
        this.type = type;
    }
}
