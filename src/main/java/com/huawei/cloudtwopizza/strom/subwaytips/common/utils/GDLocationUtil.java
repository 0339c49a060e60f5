/*
 * Wraps a single AMap location client as a lazily created singleton. It keeps the latest
 * successful fix and posts fixes with complete city data as LocationEvent over the default
 * EventBus. The constructor registers the listener and builds the options. startLocation applies
 * the options and restarts updates, stopLocation pauses them, and onDestroy releases the client
 * and clears the singleton, so the next getInstance builds a fresh client. Once onDestroy has run,
 * the instance's fields are null, so later calls must get a new instance first.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.common.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.common.entity.LocationEvent;

import org.greenrobot.eventbus.EventBus;

public class GDLocationUtil {

    private static final String TAG = "GDLocationUtil";
    private static GDLocationUtil mInstance;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLlocationOption;
    private AMapLocation mAMapLocation;

    public static GDLocationUtil getInstance(){
        // The second null check inside the lock stops two threads that both saw null from each
        // building a client.
        if(mInstance == null){
            synchronized (GDLocationUtil.class){
                if(mInstance == null){
                    mInstance = new GDLocationUtil();
                }
            }
        }
        return mInstance;
    }

    private GDLocationUtil(){
        mLocationClient = new AMapLocationClient(FoundEnvironment.getApplication());
        mLocationClient.setLocationListener(aMapLocation -> {
            if (null != aMapLocation) {
                //可在其中解析amapLocation获取相应内容。
                if (aMapLocation.getErrorCode() == 0) {
                    // Stored before the city fields are checked, so getLastLocation can return a
                    // fix that was never posted on the bus.
                    mAMapLocation = aMapLocation;
                    // A fix is posted only when the city code, area code and city name are all
                    // non-empty; otherwise it is logged as incomplete.
                    if (!TextUtils.isEmpty(aMapLocation.getCityCode())
                            && !TextUtils.isEmpty(aMapLocation.getAdCode())
                            && !TextUtils.isEmpty(aMapLocation.getCity())) {
                        LocationEvent locationEvent = new LocationEvent();
                        locationEvent.setAMapLocation(aMapLocation);
                        locationEvent.setLocationTime(System.currentTimeMillis());
                        EventBus.getDefault().post(locationEvent);
                        LogManager.getInstance().i(TAG, "amapLocation-->" + aMapLocation);
                    }else{
                        LogManager.getInstance().e(TAG, "高德定位返回的定位数据存在空值：" + aMapLocation);
                    }
                } else {
                    //定位失败
                    LogManager.getInstance().e(TAG, "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
        //声明mLocationOption对象
        mLlocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLlocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Interval and timeout are in milliseconds: updates every 10 seconds, and a 30-second
        // limit on the network request.
        mLlocationOption.setInterval(10*1000);
        mLlocationOption.setNeedAddress(true);
        mLlocationOption.setHttpTimeOut(30000);

    }

    /**
     * Returns null until the first fix with error code 0 arrives, and again after onDestroy.
     */
    public AMapLocation getLastLocation(){
        return mAMapLocation;
    }

    public void startLocation(){
        mLocationClient.setLocationOption(mLlocationOption);
        //停止定位后，本地定位服务并不会被销毁
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        LogManager.getInstance().d(TAG, "开启高德定位");
    }

    public void stopLocation(){
        mLocationClient.stopLocation();
        LogManager.getInstance().d(TAG, "结束高德定位");
    }

    /**
     * After this call the fields are null, so this instance must not be used again; getInstance
     * creates a replacement.
     */
    public void onDestroy(){
        mLocationClient.onDestroy();
        mLocationClient=null;
        mLlocationOption=null;
        mAMapLocation=null;
        mInstance=null;
        LogManager.getInstance().d(TAG, "释放高德定位资源");
    }
}
