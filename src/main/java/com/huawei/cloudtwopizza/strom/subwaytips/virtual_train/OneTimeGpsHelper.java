package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class OneTimeGpsHelper {

    /**
     * Static, so every new helper replaces the shared client, releasing the one before.
     * startLocation on an older instance then drives the newest client.
     */
    private static AMapLocationClient mLocationClient;
    private Context context;

    public OneTimeGpsHelper(Context context) {
        this.context = context;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn); // 设置模式
        mLocationClient.setLocationOption(option);
    }

    public void startLocation(AMapLocationListener listener) {
        mLocationClient.setLocationListener(listener);
        // Stops any running request first, so each call starts a fresh one-shot location with the
        // listener just set.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }


}
