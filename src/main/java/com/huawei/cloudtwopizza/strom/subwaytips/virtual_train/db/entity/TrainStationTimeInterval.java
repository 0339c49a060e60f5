package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class TrainStationTimeInterval {
    @PrimaryKey
    public int id;
    /**
     * Stored as strings, though the DAO binds int station ids to match these columns.
     */
    @ColumnInfo(name = "station_id")
    public String fromStationId;
    @ColumnInfo(name = "next_station_id")
    public String toStationId;
    public int interval;
    public int distance;
}
