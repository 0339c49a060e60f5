/*
 * Pairs a station name with a flag saying whether to notify about it, and toString prints both
 * fields.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

public class NoticeBean {
    private boolean notice;
    private String stationName;

    public boolean getNotice() {
        return notice;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setNotice(Boolean notice) {
        this.notice = notice;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public NoticeBean(boolean notice, String stationName) {
        this.notice = notice;
        this.stationName = stationName;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "notice=" + notice +
                ", stationName='" + stationName + '\'' +
                '}';
    }
}
