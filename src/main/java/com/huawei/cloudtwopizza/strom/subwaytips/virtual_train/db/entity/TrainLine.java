/*
 * Room table row that places a train station at a sequence position on a line.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.util.Objects;

@Entity
public class TrainLine {
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "train_Station_id")
    public int trainStationId;
    @ColumnInfo(name = "train_line_id")
    public int lineId;
    public int sequence;

    /**
     * Equality and hash use only trainStationId, so two rows for the same station on different
     * lines or positions count as equal. A HashSet or a HashMap key keeps only one of them.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrainLine trainLine = (TrainLine) object;
        return trainStationId == trainLine.trainStationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(trainStationId);
    }
}
