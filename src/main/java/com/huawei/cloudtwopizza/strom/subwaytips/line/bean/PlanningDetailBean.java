package com.huawei.cloudtwopizza.strom.subwaytips.line.bean;

/**
 * A planned route as the route map page returns it for pathPlanning and switchStation. Every
 * value is kept as text; a field the page leaves out stays null. stationId is the destination
 * station, used for a reminder.
 */
public class PlanningDetailBean {
    private String startLine;
    private String endLine;
    private String totalStops;
    private String startName;
    private String endName;
    private String money;
    private String totalTimes;
    private String stationId;

    public String getStartLine() {
        return startLine;
    }

    public String getEndLine() {
        return endLine;
    }

    public String getTotalStops() {
        return totalStops;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }

    public String getMoney() {
        return money;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public String getStationId() {
        return stationId;
    }
}
