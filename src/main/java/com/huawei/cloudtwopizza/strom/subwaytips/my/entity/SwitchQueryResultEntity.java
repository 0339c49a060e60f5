/*
 * Wraps the querySwitchInfo reply and adds a single userSetting record to the inherited
 * HttpBaseResult fields.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class SwitchQueryResultEntity extends HttpBaseResult {
    private SwitchQueryItemResultEntity userSetting;

    public SwitchQueryItemResultEntity getUserSetting() {
        return this.userSetting;
    }

    public void setUserSetting(SwitchQueryItemResultEntity userSetting) {
        this.userSetting = userSetting;
    }

    @Override
    public String toString() {
        // The concatenation calls userSetting.toString(), or prints null when no setting was set.
        return "SwitchQueryResultEntity{userSetting=" + this.userSetting + '}';
    }
}
