/*
 * Request body for an event upload: wraps the list of stored CustomEvent rows under reportData.
 * toString prints the whole list, so its output grows with the batch size.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity;

import java.util.List;

public class EventRequestEntity {

    private List<CustomEvent> reportData;

    public List<CustomEvent> getReportData() {
        return reportData;
    }

    public void setReportData(List<CustomEvent> reportData) {
        this.reportData = reportData;
    }

    @Override
    public String toString() {
        return "EventRequestEntity{" +
                "reportData=" + reportData +
                '}';
    }
}
