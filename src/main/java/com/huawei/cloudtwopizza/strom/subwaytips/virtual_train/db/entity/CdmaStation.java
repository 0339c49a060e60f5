/*
 * Room table row that links a CDMA cell, identified by its nid, cid and sid strings, to a train
 * station through train_station_id.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class CdmaStation {
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "cdma_id")
    public int cdmaId;
    public String nid;
    public String cid;
    public String sid;
    @ColumnInfo(name = "train_station_id")
    public int trainStationId;
}
