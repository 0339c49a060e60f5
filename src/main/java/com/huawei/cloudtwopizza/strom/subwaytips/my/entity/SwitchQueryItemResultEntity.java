/*
 * Carries one user's settings record from querySwitchInfo: an id and three int flags, each with a
 * getter and setter, plus the fields inherited from HttpBaseResult. Callers reach it through
 * SwitchQueryResultEntity.getUserSetting().
 */
package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import com.huawei.cloudtwopizza.storm.foundation.http.HttpBaseResult;

public class SwitchQueryItemResultEntity extends HttpBaseResult {
    private int id;
    /**
     * The three flags are plain ints, and nothing here checks their values.
     */
    private int isShowMetroTrend;
    private int isShowFrequentStation;
    private int isRemindExchangeStation;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsShowMetroTrend() {
        return this.isShowMetroTrend;
    }

    public void setIsShowMetroTrend(int isShowMetroTrend) {
        this.isShowMetroTrend = isShowMetroTrend;
    }

    public int getIsShowFrequentStation() {
        return this.isShowFrequentStation;
    }

    public void setIsShowFrequentStation(int isShowFrequentStation) {
        this.isShowFrequentStation = isShowFrequentStation;
    }

    public int getIsRemindExchangeStation() {
        return this.isRemindExchangeStation;
    }

    public void setIsRemindExchangeStation(int isRemindExchangeStation) {
        this.isRemindExchangeStation = isRemindExchangeStation;
    }

    @Override
    public String toString() {
        // This text is what SwitchQueryResultEntity.toString prints, because that method
        // concatenates this object.
        return "SwitchQueryResultEntity{id=" + this.id + ", isShowMetroTrend=" + this.isShowMetroTrend + ", isShowFrequentStation=" + this.isShowFrequentStation + ", isRemindExchangeStation=" + this.isRemindExchangeStation + '}';
    }
}
