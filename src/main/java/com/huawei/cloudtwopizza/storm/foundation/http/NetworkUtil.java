/*
 * Reports the current connection as 0, 1 or 2, based on ConnectivityManager's active network.
 */
package com.huawei.cloudtwopizza.storm.foundation.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.cloudtwopizza.storm.foundation.env.FoundEnvironment;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 当前网络类型
     *
     * @return 0 无网络，1 WIFI，2 其它网络
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) FoundEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline (0).
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any other connected network, such as mobile data, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
