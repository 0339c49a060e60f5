/*
 * Station record stored by Room, with id, coordinates, radius and line. It also carries runtime
 * fields marked @Ignore (enter and leave times, interval, distance) that are never written to the
 * table. It can travel between components as a Parcelable, be serialized, or be copied with clone.
 * Equality rests on stationId alone.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

@Entity
public class TrainStation implements Parcelable, Serializable, Cloneable {
    /**
     * Android rebuilds instances from a Parcel through this creator, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<TrainStation> CREATOR = new Creator<TrainStation>() {
        @Override
        public TrainStation createFromParcel(Parcel in) {
            return new TrainStation(in);
        }

        @Override
        public TrainStation[] newArray(int size) {
            return new TrainStation[size];
        }
    };
    @PrimaryKey
    public int id;
    @ColumnInfo(name = "station_id")
    public int stationId;
    public String name;
    public double longitude;
    public double latitude;
    public String line;
    public float radius;
    /**
     * Stored as an int; isOneLineStation treats only the value 1 as true, so 0, 2 or any other
     * value reads as false.
     */
    @ColumnInfo(name = "one_line_station")
    public int oneLineStation = 0;
    @Ignore
    private long enterTime = 0;
    @Ignore
    private long leaveTime = 0;
    @Ignore
    private int intervalTime;
    /**
     * A boxed Double, so it stays null until setDistance is called; callers unboxing getDistance
     * must handle that.
     */
    @Ignore
    public Double distance;

    public TrainStation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Distance is not in the parcel,
     * so a rebuilt station has distance null.
     */
    protected TrainStation(Parcel in) {
        id = in.readInt();
        stationId = in.readInt();
        name = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        line = in.readString();
        radius = in.readFloat();
        oneLineStation = in.readInt();
        enterTime = in.readLong();
        leaveTime = in.readLong();
        intervalTime = in.readInt();
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Builds the copy field by field instead of calling super.clone, so it never actually throws.
     * The String and Double references are shared with the original, which is harmless because
     * those types are immutable.
     */
    @Override
    public TrainStation clone() throws CloneNotSupportedException {
        TrainStation clone = new TrainStation();
        clone.id = this.id;
        clone.stationId = this.stationId;
        clone.name = this.name;
        clone.longitude = this.longitude;
        clone.latitude = this.latitude;
        clone.line = this.line;
        clone.radius = this.radius;
        clone.oneLineStation = this.oneLineStation;
        clone.enterTime = this.enterTime;
        clone.leaveTime = this.leaveTime;
        clone.intervalTime = this.intervalTime;
        clone.distance = this.distance;
        return clone;
    }

    /**
     * Compares stationId only, not the primary key id. Two rows with different ids but the same
     * stationId are therefore equal and hash alike.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        TrainStation that = (TrainStation) object;
        return stationId == that.stationId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(stationId);
    }

    public long getEnterTime() {
        return enterTime;
    }

    /**
     * Order matters: setEnterTime(1000) also sets leaveTime to 1000. A later setLeaveTime must
     * come after it, or its value is overwritten.
     */
    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
        //为了保持在没有离开的时候两值一样
        this.leaveTime = enterTime;
    }

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public boolean isOneLineStation() {
        return oneLineStation == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match the Parcel constructor field for field. Any new parcelled field has to be added
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(stationId);
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(line);
        dest.writeFloat(radius);
        dest.writeInt(oneLineStation);
        dest.writeLong(enterTime);
        dest.writeLong(leaveTime);
        dest.writeInt(intervalTime);
    }

    /**
     * Leaves out the coordinates, radius, times and distance.
     */
    @Override
    public String toString() {
        return "TrainStation{" + "stationId=" + stationId + ", name='" + name + '\'' + ", line='" + line + '\''
                + ", oneLineStation=" + oneLineStation + '}';
    }
}
