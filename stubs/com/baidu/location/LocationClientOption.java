// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location.LocationClientOption):
// how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "wgs84";
    private int scanSpan;
    private boolean openGps;

    /**
     * "gcj02" (the datum of AMap and Chinese maps) or "wgs84" (the device's own).
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /**
     * Milliseconds between answers; below 1000 the client answers once.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * Whether the GPS may be used besides the network.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    String getCoorType() {
        return coorType;
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean isOpenGps() {
        return openGps;
    }
}
