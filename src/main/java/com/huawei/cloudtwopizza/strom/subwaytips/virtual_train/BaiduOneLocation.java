package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates with the Baidu client for DataCollectionService's distance checks. After startLocation
 * the listener gets an answer every SCAN_SPAN ms (a fix, or a type telling there is none) until
 * stop(); a new startLocation replaces the listener. Fixes are in GCJ-02, the datum of the station
 * table and of AMap, so both distances are measured alike.
 */
public class BaiduOneLocation {

    private static final int SCAN_SPAN = 3000;

    private final LocationClient mLocationClient;
    private BDAbstractLocationListener mListener;

    public BaiduOneLocation(Context context) {
        mLocationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("gcj02");
        option.setScanSpan(SCAN_SPAN);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }

    public synchronized void startLocation(BDAbstractLocationListener listener) {
        mLocationClient.stop();
        if (mListener != null) {
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mLocationClient.registerLocationListener(listener);
        mLocationClient.start();
    }

    public synchronized void stop() {
        mLocationClient.stop();
    }
}
