package com.huawei.cloudtwopizza.strom.subwaytips.update.entity;

/**
 * Download progress posted on EventBus by DownLoadService. status is 1 while downloading, 2 when
 * done and 3 when the download failed.
 */
public class ProgressEntity {
    private int current;
    private int total;
    private int status;

    public ProgressEntity(int current, int total, int status) {
        this.current = current;
        this.total = total;
        this.status = status;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }
}
