// Stand-in for HMS's SignInHuaweiId (com.huawei.hms.support.api.hwid.SignInHuaweiId): the identity
// a sign-in answers with.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {

    private String openId;
    private String displayName;
    private String photoUrl;

    public SignInHuaweiId(String openId, String displayName, String photoUrl) {
        this.openId = openId;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId=" + openId + ", displayName=" + displayName + ", photoUrl=" + photoUrl + '}';
    }
}
