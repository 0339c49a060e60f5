/*
 * One station entry returned inside the station list query, holding its ids, station name, a time
 * window and reminder settings, and it can be passed through Android Parcels. Parceling writes the
 * HttpBaseResult fields first and then each own field in declaration order. The Parcel constructor
 * reads them back in that same order, and CREATOR calls it to rebuild instances.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class QueryStationListItemResultEntity extends HttpBaseResult implements Parcelable {
    /**
     * Entry id; stationId below identifies the station itself.
     */
    private int id;
    private String openId;
    private int stationId;
    private String stationName;
    /**
     * timeFrom and timeTo are kept as strings, so no time format is checked here.
     */
    private String timeFrom;
    private String timeTo;
    private int remindMethod;
    /**
     * These flags are ints while isOnlyToday below is a String, so their parcel calls differ:
     * writeInt and readInt for these, writeString and readString for it.
     */
    private int isOnlyWorkDay;
    private int isMonToFri;
    private String customRemindWeekDay;
    private String  isOnlyToday;
    private int status;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public int getRemindMethod() {
        return remindMethod;
    }

    public void setRemindMethod(int remindMethod) {
        this.remindMethod = remindMethod;
    }

    public int getIsOnlyWorkDay() {
        return isOnlyWorkDay;
    }

    public void setIsOnlyWorkDay(int isOnlyWorkDay) {
        this.isOnlyWorkDay = isOnlyWorkDay;
    }

    public int getIsMonToFri() {
        return isMonToFri;
    }

    public void setIsMonToFri(int isMonToFri) {
        this.isMonToFri = isMonToFri;
    }

    public String getCustomRemindWeekDay() {
        return customRemindWeekDay;
    }

    public void setCustomRemindWeekDay(String customRemindWeekDay) {
        this.customRemindWeekDay = customRemindWeekDay;
    }

    public String getIsOnlyToday() {
        return isOnlyToday;
    }

    public void setIsOnlyToday(String  isOnlyToday) {
        this.isOnlyToday = isOnlyToday;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Builds a debug string of every own field, quoting the String values; inherited
     * HttpBaseResult fields are not included.
     */
    @Override
    public String toString() {
        return "QueryStationListResultEntity{" +
                "id=" + id +
                ", openId='" + openId + '\'' +
                ", stationId=" + stationId +
                ", stationName='" + stationName + '\'' +
                ", timeFrom='" + timeFrom + '\'' +
                ", timeTo='" + timeTo + '\'' +
                ", remindMethod=" + remindMethod +
                ", isOnlyWorkDay=" + isOnlyWorkDay +
                ", isMonToFri=" + isMonToFri +
                ", customRemindWeekDay='" + customRemindWeekDay + '\'' +
                ", isOnlyToday='" + isOnlyToday + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the superclass fields first, then the twelve own fields. The order and the int or
     * String choice for each field must match the Parcel constructor exactly, or each later read
     * picks up the wrong bytes. For example, inserting a new String before stationId here without
     * a matching readString in the constructor would shift every following read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.id);
        dest.writeString(this.openId);
        dest.writeInt(this.stationId);
        dest.writeString(this.stationName);
        dest.writeString(this.timeFrom);
        dest.writeString(this.timeTo);
        dest.writeInt(this.remindMethod);
        dest.writeInt(this.isOnlyWorkDay);
        dest.writeInt(this.isMonToFri);
        dest.writeString(this.customRemindWeekDay);
        dest.writeString(this.isOnlyToday);
        dest.writeInt(this.status);
    }

    /**
     * The empty constructor leaves ints at 0 and Strings null until the setters run.
     */
    public QueryStationListItemResultEntity() {
    }

    /**
     * Reads the superclass fields through super(in), then the own fields in the exact order
     * writeToParcel wrote them.
     */
    protected QueryStationListItemResultEntity(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.openId = in.readString();
        this.stationId = in.readInt();
        this.stationName = in.readString();
        this.timeFrom = in.readString();
        this.timeTo = in.readString();
        this.remindMethod = in.readInt();
        this.isOnlyWorkDay = in.readInt();
        this.isMonToFri = in.readInt();
        this.customRemindWeekDay = in.readString();
        this.isOnlyToday = in.readString();
        this.status = in.readInt();
    }

    /**
     * Parcelable factory that Android uses to rebuild single instances and typed arrays; newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<QueryStationListItemResultEntity> CREATOR = new Creator<QueryStationListItemResultEntity>() {
        @Override
        public QueryStationListItemResultEntity createFromParcel(Parcel source) {
            return new QueryStationListItemResultEntity(source);
        }

        @Override
        public QueryStationListItemResultEntity[] newArray(int size) {
            return new QueryStationListItemResultEntity[size];
        }
    };
}
