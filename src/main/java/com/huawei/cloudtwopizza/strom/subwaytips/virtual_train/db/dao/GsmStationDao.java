/*
 * Declares a Room lookup of GSM station rows whose cid and lac both equal the given values,
 * returning an empty list when none match.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.GsmStation;

import java.util.List;

@Dao
public interface GsmStationDao {
    @Query("SELECT * FROM gsmstation Where cid = :cid AND lac = :lac")
    List<GsmStation> getGsmStation(int cid, int lac);
}
