/*
 * Room database declaring six entity tables and exposing one DAO per table through abstract
 * accessors that Room implements. Other classes reach it through CacheManager.appDB, as
 * TrainStationWhiteListHelper does.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.CdmaStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.GsmStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.LineDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainLineDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationTimeIntervalDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.CdmaStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.GsmStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.Line;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStationTimeInterval;

/**
 * Schema version 1; Room checks the opened database against these entities, so changing an
 * entity's columns calls for a higher version and a migration.
 */
@Database(entities = {GsmStation.class, CdmaStation.class, TrainLine.class, TrainStation.class, TrainStationTimeInterval.class, Line.class},
        version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract GsmStationDao gsmStationDao();

    public abstract CdmaStationDao cdmaStationDao();

    public abstract TrainLineDao trainLineDao();

    public abstract TrainStationDao trainStationDao();

    // TrainStationWhiteListHelper reads distance and interval for a station pair through this DAO
    // when its own table has no match.
    public abstract TrainStationTimeIntervalDao trainStationTimeIntervalDao();

    public abstract LineDao lineDao();
}
