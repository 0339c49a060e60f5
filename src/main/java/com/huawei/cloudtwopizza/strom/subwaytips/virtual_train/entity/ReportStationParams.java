/*
 * Parcelable parameter bundle for reporting a station, holding eight values such as account id,
 * line, previous station and arrival time. A Parcel carries no field names, so writeToParcel and
 * the Parcel constructor must handle the eight fields in the same order and with the same types.
 * CREATOR is what Android uses to rebuild the object.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportStationParams implements Parcelable {

    private String acctId;
    private int stationId;
    private int lineId;
    private int beforeStationId;
    private int arriveTime;
    private String vtCode;
    private int stableStatus;
    private int notifyBy;

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getBeforeStationId() {
        return beforeStationId;
    }

    public void setBeforeStationId(int beforeStationId) {
        this.beforeStationId = beforeStationId;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(int arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getVtCode() {
        return vtCode;
    }

    public void setVtCode(String vtCode) {
        this.vtCode = vtCode;
    }

    public int getStableStatus() {
        return stableStatus;
    }

    public void setStableStatus(int stableStatus) {
        this.stableStatus = stableStatus;
    }

    public int getNotifyBy() {
        return notifyBy;
    }

    public void setNotifyBy(int notifyBy) {
        this.notifyBy = notifyBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two strings sit at positions 1 and 6 and the rest are ints. Swapping or inserting a
     * field on only one side shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.acctId);
        dest.writeInt(this.stationId);
        dest.writeInt(this.lineId);
        dest.writeInt(this.beforeStationId);
        dest.writeInt(this.arriveTime);
        dest.writeString(this.vtCode);
        dest.writeInt(this.stableStatus);
        dest.writeInt(this.notifyBy);
    }

    public ReportStationParams() {
    }

    protected ReportStationParams(Parcel in) {
        this.acctId = in.readString();
        this.stationId = in.readInt();
        this.lineId = in.readInt();
        this.beforeStationId = in.readInt();
        this.arriveTime = in.readInt();
        this.vtCode = in.readString();
        this.stableStatus = in.readInt();
        this.notifyBy = in.readInt();
    }

    /**
     * Android calls this creator to rebuild the object from a Parcel or to allocate a typed array.
     */
    public static final Parcelable.Creator<ReportStationParams> CREATOR = new Parcelable.Creator<ReportStationParams>() {
        @Override
        public ReportStationParams createFromParcel(Parcel source) {
            return new ReportStationParams(source);
        }

        @Override
        public ReportStationParams[] newArray(int size) {
            return new ReportStationParams[size];
        }
    };
}
