/*
 * Carries one feedback record: an account ID, previous and current station IDs, a line ID, the
 * device type, the feedback text and its type, a report time and vtCode. The constructor sets
 * every field at once, and each field also has a plain getter and setter with no checks or
 * defaults.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.bean;

public class DialogFeedbackBean {

    private String acctId;
    private int beforeStationId;
    private int stationId;
    private String deviceType;
    private int lineId;
    /**
     * feedback holds free text while feedbackType is an int code; nothing here checks that the two
     * agree.
     */
    private String feedback;
    private int feedbackType;
    /**
     * Stored as a long exactly as passed, with no unit conversion in either direction.
     */
    private long reportTime;
    private String vtCode;

    /**
     * Parameters follow the field order. beforeStationId, stationId and lineId are all ints, and
     * deviceType and feedback are both Strings, so swapping two of them still compiles. Callers
     * must therefore keep the order themselves.
     */
    public DialogFeedbackBean(String acctId, int beforeStationId, int stationId, String deviceType, int lineId, String feedback, int feedbackType, long reportTime, String vtCode) {
        this.acctId = acctId;
        this.beforeStationId = beforeStationId;
        this.stationId = stationId;
        this.deviceType = deviceType;
        this.lineId = lineId;
        this.feedback = feedback;
        this.feedbackType = feedbackType;
        this.reportTime = reportTime;
        this.vtCode = vtCode;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public int getBeforeStationId() {
        return beforeStationId;
    }

    public void setBeforeStationId(int beforeStationId) {
        this.beforeStationId = beforeStationId;
    }

    public int getStationId() {
        return stationId;
    }

    public void setStationId(int stationId) {
        this.stationId = stationId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public int getFeedbackType() {
        return feedbackType;
    }

    public void setFeedbackType(int feedbackType) {
        this.feedbackType = feedbackType;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getVtCode() {
        return vtCode;
    }

    public void setVtCode(String vtCode) {
        this.vtCode = vtCode;
    }
}
