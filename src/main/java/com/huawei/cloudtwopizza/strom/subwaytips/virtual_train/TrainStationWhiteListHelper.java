/*
 * Gives the distance and run time between two consecutive stations, preferring a built-in table of
 * station pairs over the database. Each lookup scans the table for an exact ordered match of
 * previous and next station id, then asks the trainStationTimeIntervalDao of CacheManager.appDB,
 * and finally returns a fixed default. Distances come back as two thirds of the stored value,
 * while intervals are returned unchanged.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train;

import com.huawei.cloudtwopizza.strom.subwaytips.common.manager.CacheManager;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStationTimeInterval;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.entity.TrainStationWhiteEntity;

import java.util.ArrayList;
import java.util.List;

public class TrainStationWhiteListHelper {

    private static TrainStationWhiteListHelper mInstance = null;
    /**
     * Static and shared through the singleton; the constructor clears it before refilling, so
     * after construction it holds the fourteen pairs below exactly once.
     */
    private static List<TrainStationWhiteEntity> mStationWhiteList = new ArrayList<>();

    private TrainStationWhiteListHelper() {
        mStationWhiteList.clear();
        mStationWhiteList.add(new TrainStationWhiteEntity(4, 3, 240, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(5, 4, 240, 1061));
        mStationWhiteList.add(new TrainStationWhiteEntity(60, 59, 180, 961));
        mStationWhiteList.add(new TrainStationWhiteEntity(10, 11, 220, 1914));
        mStationWhiteList.add(new TrainStationWhiteEntity(247, 248, 270, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(248, 249, 180, 1050));
        mStationWhiteList.add(new TrainStationWhiteEntity(249, 250, 120, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(256, 257, 180, 900));
        mStationWhiteList.add(new TrainStationWhiteEntity(259, 258, 180, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(268, 267, 360, 1500));
        // Pairs are ordered: 267 to 268 and 268 to 267 are separate entries, and a pair listed
        // only one way misses the table when travelled the other way.
        mStationWhiteList.add(new TrainStationWhiteEntity(267, 268, 360, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(265, 264, 300, 1500));
        mStationWhiteList.add(new TrainStationWhiteEntity(241, 210, 120, 700));
        mStationWhiteList.add(new TrainStationWhiteEntity(250, 266, 300, 2500));
    }

    public static TrainStationWhiteListHelper getInstance() {
        if (mInstance == null) {
            synchronized (TrainStationWhiteListHelper.class) {
                if (mInstance == null) {
                    mInstance = new TrainStationWhiteListHelper();
                }
            }
        }
        return mInstance;
    }

    public int getDistance(int preStationId, int nextStationId) {
        for (TrainStationWhiteEntity entity : mStationWhiteList) {
            if (entity.getFirstStationId() == preStationId && entity.getSecondStationId() == nextStationId) {
                // Integer arithmetic multiplies before dividing, so a stored 1500 yields 1000 and
                // 1061 yields 2122 / 3 = 707.
                return entity.getDistance() * 2 / 3;
            }
        }
        // Reached only when no table pair matches; a null result means the database lacks the pair
        // too.
        TrainStationTimeInterval interval = CacheManager.appDB.trainStationTimeIntervalDao().getTimeIntervalByTrainStationId(preStationId, nextStationId);
        if (interval != null) {
            return interval.distance * 2 / 3;
        }
        // Default when neither source knows the pair; it is returned as is, not scaled by two
        // thirds.
        return 700;
    }

    public int getInterval(int preStationId, int nextStationId) {
        for (TrainStationWhiteEntity entity : mStationWhiteList) {
            if (entity.getFirstStationId() == preStationId && entity.getSecondStationId() == nextStationId) {
                return entity.getInterval();
            }
        }
        TrainStationTimeInterval interval = CacheManager.appDB.trainStationTimeIntervalDao().getTimeIntervalByTrainStationId(preStationId, nextStationId);
        if (interval != null) {
            return interval.interval;
        }
        // Fallback interval when neither the table nor the database has the pair.
        return 180;
    }
}
