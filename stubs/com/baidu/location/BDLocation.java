// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location.BDLocation): one answer of
// a LocationClient, a fix or the reason there is none.
package com.baidu.location;

public class BDLocation {

    /**
     * A fix from the GPS.
     */
    public static final int TypeGpsLocation = 61;
    /**
     * No fix: no provider could give one (off, not permitted or no signal).
     */
    public static final int TypeCriteriaException = 62;
    /**
     * A fix worked out offline.
     */
    public static final int TypeOffLineLocation = 66;
    /**
     * A fix from the network (cells, Wi-Fi).
     */
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude;
    private double longitude;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
