/*
 * A station with its id, name and list of exits, made Parcelable so it can travel inside
 * StationExitResultEntity's parcel. writeToParcel and the Parcel constructor handle the id, name
 * and list in the same order.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StationExitEntity implements Parcelable {
    private int id;
    private String stationName;
    private List<StationExitItemEntity> exitList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public List<StationExitItemEntity> getExitList() {
        return exitList;
    }

    public void setExitList(List<StationExitItemEntity> exitList) {
        this.exitList = exitList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.stationName);
        // writeList writes each element with its own type tag, so readList needs a class loader to
        // rebuild them.
        dest.writeList(this.exitList);
    }

    public StationExitEntity() {
    }

    protected StationExitEntity(Parcel in) {
        this.id = in.readInt();
        this.stationName = in.readString();
        // A fresh ArrayList is created before readList fills it, so exitList is never null after
        // unparceling.
        this.exitList = new ArrayList<StationExitItemEntity>();
        in.readList(this.exitList, StationExitItemEntity.class.getClassLoader());
    }

    public static final Creator<StationExitEntity> CREATOR = new Creator<StationExitEntity>() {
        @Override
        public StationExitEntity createFromParcel(Parcel source) {
            return new StationExitEntity(source);
        }

        @Override
        public StationExitEntity[] newArray(int size) {
            return new StationExitEntity[size];
        }
    };
}
