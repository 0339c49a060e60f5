/*
 * Mutable holder for one station entry: its id, name, exchange flag, order, train sequence string,
 * arrival time and arrival position, plus a list of StationInfoByIdBean.DataBean line entries.
 * Each field is a plain field with a getter and setter and no checks, so unset ints read as 0 and
 * unset strings and the list as null.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

import java.util.List;

public class StationListBean {
    /**
     * Four distinct int codes, 1 to 4; nothing in this class reads them or ties them to a field.
     */
    public static final int Train = 1;

    public static final int Current = 2;

    public static final int Empty = 3;

    public static final int MoBanChe = 4;

    private int arrivalPosition;

    public int getArrivalPosition() {
        return arrivalPosition;
    }

    public void setArrivalPosition(int arrivalPosition) {
        this.arrivalPosition = arrivalPosition;
    }

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through getLineList; it stays null until set.
     */
    private List<StationInfoByIdBean.DataBean> mLineList;

    public List<StationInfoByIdBean.DataBean> getLineList() {
        return mLineList;
    }

    public void setLineList(List<StationInfoByIdBean.DataBean> mLineList) {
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
