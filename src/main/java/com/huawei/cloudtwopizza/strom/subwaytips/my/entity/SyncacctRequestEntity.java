package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

/**
 * Body of stormacct/v1/acct/syncacct: who the user is (the HMS identity, or the device id as the
 * openId when there is none), the device and its push token.
 */
public class SyncacctRequestEntity {
    private String openId;
    private String displayName;
    private String photoUrl;
    private String deviceId;
    private String deviceToken;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Takes the identity fields of an HMS sign-in.
     */
    public void copy(SignInHuaweiId huaweiId) {
        this.openId = huaweiId.getOpenId();
        this.displayName = huaweiId.getDisplayName();
        this.photoUrl = huaweiId.getPhotoUrl();
    }
}
