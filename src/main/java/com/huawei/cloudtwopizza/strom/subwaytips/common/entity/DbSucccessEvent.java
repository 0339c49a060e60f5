/*
 * An EventBus message carrying one timestamp, fixed at construction and read with getTime.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.entity;

/**
 * 站点数据库准备完成的EventBus消息
 */
public class DbSucccessEvent {
    /**
     * 准备完成的时间戳
     */
    private long time;

    public DbSucccessEvent(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
