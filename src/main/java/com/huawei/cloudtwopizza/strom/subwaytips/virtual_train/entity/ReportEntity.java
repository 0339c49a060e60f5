/*
 * Records, for one station, which of three sources reported an arrival (mobile API, GPS, voice
 * countdown), and turns that combination into one of three judge codes. reset clears the flags and
 * marks the station id as -1.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity;

public class ReportEntity {
    public static final int TYPE_UNPASS = -1;//不通过
    public static final int TYPE_JUMP_NEXT_STATION_JUDGE = 0;//跳下一站判定
    public static final int TYPE_NEXT_STATION_JUDGE = 1;//下一站判定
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

    /**
     * Mobile plus GPS or countdown gives TYPE_JUMP_NEXT_STATION_JUDGE (0). No mobile, but both GPS
     * and countdown, gives TYPE_NEXT_STATION_JUDGE (1). Every other combination gives TYPE_UNPASS
     * (-1), for example mobile alone, GPS alone, or all false.
     */
    public int getJudgeResult() {
        if (isMobileReport) {
            if (isGpsReport || isCountDownReport) {
                return TYPE_JUMP_NEXT_STATION_JUDGE;
            }
        } else {
            if (isGpsReport) {
                if (isCountDownReport) {
                    return TYPE_NEXT_STATION_JUDGE;
                }
            }
        }
        return TYPE_UNPASS;
    }

    /**
     * Sets stationId to -1 and name to an empty string, so a reset entry matches no real station.
     */
    public void reset() {
        stationId = -1;
        name = "";
        isMobileReport = false;
        isGpsReport = false;
        isCountDownReport = false;
    }

    @Override
    public String toString() {
        return "ReportEntity{" + "stationId=" + stationId + ", name='" + name + '\'' + ", isMobileReport="
                + isMobileReport + ", isGpsReport=" + isGpsReport + ", isCountDownReport=" + isCountDownReport + '}';
    }
}
