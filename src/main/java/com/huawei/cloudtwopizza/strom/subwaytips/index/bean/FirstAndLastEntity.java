/*
 * Collects a line name, timetable entries and destination station names for one line. Both lists
 * start empty and only grow: addStationList appends a whole batch and addDestStationName appends
 * one name. The getters return the live lists, so changes a caller makes through them show up
 * here.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

import java.util.ArrayList;
import java.util.List;

public class FirstAndLastEntity {
    private List<StationInfo.DirectBean.TimetableBean> stationList = new ArrayList<>();
    private List<String> destStationName = new ArrayList<>();
    private String Line;

    public String getLine() {
        return Line;
    }

    public void setLine(String line) {
        Line = line;
    }

    public List<StationInfo.DirectBean.TimetableBean> getStationList() {
        return stationList;
    }

    /**
     * addAll needs a collection, so passing null throws NullPointerException.
     */
    public void addStationList(List<StationInfo.DirectBean.TimetableBean> stationList) {
        this.stationList.addAll(stationList);
    }

    public List<String> getDestStationName() {
        return destStationName;
    }

    public void addDestStationName(String destStationName) {
        this.destStationName.add(destStationName);
    }
}
