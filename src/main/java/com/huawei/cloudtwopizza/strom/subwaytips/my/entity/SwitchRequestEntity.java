package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

/**
 * Request body of the switch endpoints. The flags are ints, 1 for on and 0 for off. deviceId and
 * androidId are filled in by SwitchPresenter where a request needs them.
 */
public class SwitchRequestEntity {
    private int id;
    private int isShowMetroTrend;
    private int isShowFrequentStation;
    private int isRemindExchangeStation;
    private String deviceId;
    private String androidId;

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShowMetroTrend(int isShowMetroTrend) {
        this.isShowMetroTrend = isShowMetroTrend;
    }

    public void setIsShowFrequentStation(int isShowFrequentStation) {
        this.isShowFrequentStation = isShowFrequentStation;
    }

    public void setIsRemindExchangeStation(int isRemindExchangeStation) {
        this.isRemindExchangeStation = isRemindExchangeStation;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }
}
