/*
 * Holds the same per-station source flags as ReportEntity but produces no judge code. Its reset
 * clears only the three flags and keeps stationId and name.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

public class ReportIgnoreEntity {

    //站点id
    private int stationId;
    //站点名
    private String name;

    //api上传
    private boolean isMobileReport;
    //gps上传
    private boolean isGpsReport;
    //语音倒计时
    private boolean isCountDownReport;

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMobileReport() {
        return isMobileReport;
    }

    public void setMobileReport(boolean mobileReport) {
        isMobileReport = mobileReport;
    }

    public boolean isGpsReport() {
        return isGpsReport;
    }

    public void setGpsReport(boolean gpsReport) {
        isGpsReport = gpsReport;
    }

    public boolean isCountDownReport() {
        return isCountDownReport;
    }

    public void setCountDownReport(boolean countDownReport) {
        isCountDownReport = countDownReport;
    }

    public void reset() {
        isMobileReport = false;
        isGpsReport = false;
        isCountDownReport = false;
    }

    /**
     * True when at least one flag is set; false only when all three are false.
     */
    private boolean hasReport() {
        return !(isMobileReport == false && isGpsReport == false && isCountDownReport == false);
    }

    @Override
    public String toString() {
        return "ReportIgnoreEntity{" + "stationId=" + stationId + ", name='" + name + '\'' + ", isMobileReport="
                + isMobileReport + ", isGpsReport=" + isGpsReport + ", isCountDownReport=" + isCountDownReport + '}';
    }
}
