/*
 * Response body of getExitAndBuild: the base result fields plus one StationExitEntity in data. It
 * is parcelled by writing the superclass fields, then data as a nested Parcelable. The Parcel
 * constructor reads them back in that order, and CREATOR exposes that constructor to Android.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import android.os.Parcel;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class StationExitResultEntity extends HttpBaseResult {
    private StationExitEntity data;

    public StationExitEntity getData() {
        return data;
    }

    public void setData(StationExitEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "StationExitResultEntity{" +
                "data=" + data +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the contents, and readParcelable uses
        // StationExitEntity's class loader to find it; a null data round-trips as null.
        dest.writeParcelable(this.data, flags);
    }

    public StationExitResultEntity() {
    }

    protected StationExitResultEntity(Parcel in) {
        super(in);
        this.data = in.readParcelable(StationExitEntity.class.getClassLoader());
    }

    public static final Creator<StationExitResultEntity> CREATOR = new Creator<StationExitResultEntity>() {
        @Override
        public StationExitResultEntity createFromParcel(Parcel source) {
            return new StationExitResultEntity(source);
        }

        @Override
        public StationExitResultEntity[] newArray(int size) {
            return new StationExitResultEntity[size];
        }
    };
}
