/*
 * Keeps one shared AMap geofence client that puts a circular fence around each station of the
 * running train and sends a broadcast when a fence triggers. addTrainStationGeoFence is the entry
 * point: it drops the previous fences, then passes each station with positive coordinates to
 * addGeoFence. addGeoFence builds the client on first use, and the client is then reused.
 * removeGeoFence does nothing until the client exists.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.fence;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.huawei.cloudtwopizza.storm.foundation.log.LogManager;
import com.huawei.cloudtwopizza.strom.subwaytips.MetroApplication;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.List;

/**
 * <p>作用:电子围栏</p>
 */
public class ElectronicFenceHelper {

    /**
     * Null until the first fence is added; createGeoFenceClient builds it once and later calls
     * reuse it.
     */
    private GeoFenceClient mGeoFenceClient;
    /**
     * Action of the broadcast the fence client sends when a fence triggers; it is public so a
     * receiver can register for the same string.
     */
    public static final String GEOFENCE_BROADCAST_ACTION = "com.location.apis.geofencedemo.broadcast";
    private final String TAG = "ElectronicFenceHelper:";
    private static ElectronicFenceHelper electronicFenceHelper;

    private ElectronicFenceHelper() {
    }

    /**
     * Lazily creates the single helper; the second null check inside the class lock stops two
     * threads that both saw null from each building an instance.
     */
    public static ElectronicFenceHelper getInstance() {
        if (electronicFenceHelper == null) {
            synchronized (ElectronicFenceHelper.class) {
                if (electronicFenceHelper == null) {
                    electronicFenceHelper = new ElectronicFenceHelper();
                }
            }
        }
        return electronicFenceHelper;
    }

    /**
     * 行驶列车添加站点电子围栏
     * @param station
     */
    public void addTrainStationGeoFence(List<TrainStation> station) {
        // The return comes before removeGeoFence, so null or empty input leaves any existing
        // fences active.
        if (station == null || station.isEmpty()) {
            LogManager.getInstance().i(TAG, "没有数据添加电子围栏");
            return;
        }
        // Replaces rather than appends: the old station fences are dropped first, so only the
        // given list stays fenced.
        removeGeoFence();
        for (TrainStation entity : station) {
            // A zero or negative latitude or longitude skips the station; the station id becomes
            // the fence's custom id, e.g. station 12 gets "12".
            if (entity.latitude > 0 && entity.longitude > 0) {
                addGeoFence(entity.latitude, entity.longitude, entity.radius, String.valueOf(entity.stationId));
            }
        }
    }

    /**
     * 电子围栏
     */
    private void createGeoFenceClient() {
        // 创建地理围栏客户端
        mGeoFenceClient = new GeoFenceClient(MetroApplication.CONTEXT);

        //行为：3 同时设置支持 STATUS_IN（进入围栏的行为）和 STATUS_OUT（离开围栏的行为）两种提醒行为
        mGeoFenceClient.setActivateAction(3);
        mGeoFenceClient.setGeoFenceListener(new GeoFenceListener() {
            @Override
            public void onGeoFenceCreateFinished(List<GeoFence> list, int i, String s) {
                // Only status 0 counts as success; any other code is logged as a failure with the
                // returned string.
                if (i == 0) {//判断围栏是否创建成功
                    LogManager.getInstance().i(TAG, "电子围栏创建成功-->" + s);
                } else {
                    LogManager.getInstance().i(TAG, "电子围栏创建失败-->" + s);
                }
            }
        });
        // 创建围栏触发时广播使用的Intent
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
    }

    /**
     * 添加电子围栏
     * @param latitude
     * @param longitude
     * @param radius
     * @param customId
     */
    private void addGeoFence(double latitude, double longitude, float radius, String customId) {
        // The first call builds the client, so the listener and pending intent are set before any
        // fence is added.
        if (mGeoFenceClient == null) {
            createGeoFenceClient();
        }
        DPoint centerPoint = new DPoint();
        centerPoint.setLatitude(latitude);
        centerPoint.setLongitude(longitude);
        /**
         * latitude 围栏中心点
         * longitude 围栏中心点
         * radius 围栏半径
         * customId 自定义围栏id
         */
        mGeoFenceClient.addGeoFence(centerPoint, radius, customId);
    }

    public void removeGeoFence() {
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
        }
    }

}
