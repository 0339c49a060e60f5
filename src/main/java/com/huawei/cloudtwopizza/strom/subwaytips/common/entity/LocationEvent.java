/*
 * Pairs an AMapLocation result with a long timestamp so both can be passed around as one object.
 * The two fields stay null and 0 until their setters are called.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.entity;

import com.amap.api.location.AMapLocation;

public class LocationEvent {
    /**
     * 定位结果对象
     */
    private AMapLocation mAMapLocation;

    /**
     * 定位时间戳
     */
    private long locationTime;

    public AMapLocation getAMapLocation() {
        return mAMapLocation;
    }

    /**
     * Stores the given reference itself, so later changes to that AMapLocation object are visible
     * through this event.
     */
    public void setAMapLocation(AMapLocation AMapLocation) {
        mAMapLocation = AMapLocation;
    }

    public long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(long locationTime) {
        this.locationTime = locationTime;
    }

    @Override
    public String toString() {
        return "LocationEvent{" +
                "mAMapLocation=" + mAMapLocation +
                ", locationTime=" + locationTime +
                '}';
    }
}
