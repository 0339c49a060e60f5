package com.huawei.cloudtwopizza.strom.subwaytips.update.entity;

/**
 * Response of the update check: whether a newer version exists, where to download it and what
 * it brings.
 */
public class ResponseUpdateEntity {
    private boolean needUpdate;
    private String updateUrl;
    private String desc;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getDesc() {
        return desc;
    }
}
