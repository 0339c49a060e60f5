/*
 * Wraps a single AMap location client that is created lazily on the first startOneLocation call
 * and configured with the SignIn location purpose. Later calls reuse that client: each one sets
 * the given listener, stops any request still running and starts a new one.
 */
package com.huawei.cloudtwopizza.strom.subwaytips;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationOneTimes {
    private Context context;
    private AMapLocationClient mLocationClient;
    public LocationOneTimes(Context context) {
        this.context = context;
    }

    /**
     * 开始定位
     *
     * @param aMapLocationListener 定位结果
     */
    public void startOneLocation(AMapLocationListener aMapLocationListener) {

        // init runs only once, so the client and its option are built a single time for the life
        // of this object.
        if (mLocationClient == null) {
            init();
        }
        mLocationClient.setLocationListener(aMapLocationListener);
        // Stopping before starting makes a repeated call restart the request instead of
        // overlapping one that may still be running.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * 初始化
     */
    private void init(){
        //初始化client
        mLocationClient = new AMapLocationClient(context);
        //设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 使用一次
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        mLocationClient.setLocationOption(mLocationOption);
    }

}
