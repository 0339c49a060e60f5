package com.huawei.cloudtwopizza.strom.subwaytips.TrainArrival.bean;

/**
 * One coming train: the station it runs towards and the seconds until it arrives. -1000 stands
 * for "out of service", with the service hours in endStation.
 */
public class NextTrainBean {
    private String endStation;
    private long millisecond;

    public NextTrainBean(String endStation, long millisecond) {
        this.endStation = endStation;
        this.millisecond = millisecond;
    }

    public String getEndStation() {
        return endStation;
    }

    public long getMillisecond() {
        return millisecond;
    }
}
