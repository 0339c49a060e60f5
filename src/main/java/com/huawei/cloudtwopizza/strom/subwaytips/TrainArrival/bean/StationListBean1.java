/*
 * Same shape as StationListBean, but its line list holds NearSubwayInfo.DataBean entries and it
 * defines only the first three int codes, with no MoBanChe.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

public class StationListBean1 {
    /**
     * Codes 1, 2 and 3, equal to the same-named constants in StationListBean; no field of this
     * class is checked against them.
     */
    public static final int Train = 1;

    public static final int Current = 2;

    public static final int Empty = 3;

    private int arrivalPosition;

    public int getArrivalPosition() {
        return arrivalPosition;
    }

    public void setArrivalPosition(int arrivalPosition) {
        this.arrivalPosition = arrivalPosition;
    }

    /**
     * Kept by reference exactly as passed to the setter and null until set; the int fields below
     * default to 0 and the strings to null.
     */
    private List<NearSubwayInfo.DataBean> mLineList;

    public List<NearSubwayInfo.DataBean> getLineList() {
        return mLineList;
    }

    public void setLineList(List<NearSubwayInfo.DataBean> mLineList) {
        this.mLineList = mLineList;
    }

    private int stationId;
    private String stationName;
    private int isExchange;
    private int order;
    private String trainSeq;
    private int arriveStationTime;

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

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTrainSeq() {
        return trainSeq;
    }

    public void setTrainSeq(String trainSeq) {
        this.trainSeq = trainSeq;
    }

    public int getArriveStationTime() {
        return arriveStationTime;
    }

    public void setArriveStationTime(int arriveStationTime) {
        this.arriveStationTime = arriveStationTime;
    }
}
