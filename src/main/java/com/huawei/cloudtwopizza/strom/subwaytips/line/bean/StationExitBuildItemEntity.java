package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * One building near a station exit, an element of StationExitItemEntity.getBuildList().
 */
public class StationExitBuildItemEntity {
    private String building;

    public String getBuilding() {
        return building;
    }

    @Override
    public String toString() {
        return "StationExitBuildItemEntity{" +
                "building='" + building + '\'' +
                '}';
    }
}
