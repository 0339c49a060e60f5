package com.huawei.cloudtwopizza.strom.subwaytips.event_uploader.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One analytics event, stored locally by LitePal (table CustomEvent, see assets/litepal.xml) until
 * it is uploaded as an element of EventRequestEntity's reportData.
 */
public class CustomEvent extends LitePalSupport {

    private String eventType;
    private String eventName;
    private String acctId;
    /**
     * When the event happened, in ms; queries and deletes select on it ("eventTime < ?").
     */
    private long eventTime;
    private String imei;
    private String androidId;
    private String channel;
    private String extra1;
    private String extra2;
    private String version;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
