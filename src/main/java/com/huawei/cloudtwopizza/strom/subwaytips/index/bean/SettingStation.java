/*
 * Holds one station row for the settings screen: its name, a notice time kept as an unparsed
 * string, and whether notice is on. All three come through the constructor, and each can be
 * changed later by its setter.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

//设置界面普通站点信息
public class SettingStation {

    private String stationName;
    private String noticeTime;
    private boolean notice;

    public SettingStation(String stationName, String noticeTime, boolean notice) {
        this.stationName = stationName;
        this.noticeTime = noticeTime;
        this.notice = notice;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) { this.noticeTime = noticeTime; }

    public boolean isNotice() {
        return notice;
    }

    public void setNotice(boolean notice) {
        this.notice = notice;
    }
}
