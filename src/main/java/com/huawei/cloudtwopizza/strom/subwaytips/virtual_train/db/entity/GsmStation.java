/*
 * Room table row that links a GSM cell, identified by its lac and cid strings, to a train station
 * through train_station_id.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class GsmStation {
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "gsm_id")
    public int gsmId;
    public String lac;
    public String cid;
    @ColumnInfo(name = "train_station_id")
    public int trainStationId;
}
