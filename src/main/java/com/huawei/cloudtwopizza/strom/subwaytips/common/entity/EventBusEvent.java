/*
 * Only type is set at construction; data stays null until setData, so a receiver should check type
 * before casting data.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.entity;

/**
 * EventBus消息，type区分消息种类，data为附带数据
 */
public class EventBusEvent {
    /**
     * 消息类型
     */
    private int type;

    /**
     * 附带数据
     */
    private Object data;

    public EventBusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
