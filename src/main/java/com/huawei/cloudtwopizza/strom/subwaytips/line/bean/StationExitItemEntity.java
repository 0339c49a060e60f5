/*
 * One exit of a station: its own id, the exit number, the owning station id and the buildings
 * listed at that exit, with a toString that includes the building list.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

import java.util.List;

public class StationExitItemEntity {
    private int id;
    private String exitNum;
    /**
     * stationId is a String here, while StationExitEntity and the API calls use int station ids.
     */
    private String stationId;
    private List<StationExitBuildItemEntity> buildList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * exitNum is a String, so exit labels need not be purely numeric.
     */
    public String getExitNum() {
        return exitNum;
    }

    public void setExitNum(String exitNum) {
        this.exitNum = exitNum;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public List<StationExitBuildItemEntity> getBuildList() {
        return buildList;
    }

    public void setBuildList(List<StationExitBuildItemEntity> buildList) {
        this.buildList = buildList;
    }

    @Override
    public String toString() {
        return "StationExitItemEntity{" +
                "id=" + id +
                ", exitNum='" + exitNum + '\'' +
                ", stationId='" + stationId + '\'' +
                ", buildList=" + buildList +
                '}';
    }
}
