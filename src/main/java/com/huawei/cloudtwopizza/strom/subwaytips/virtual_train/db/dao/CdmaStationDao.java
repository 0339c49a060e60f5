/*
 * Declares a Room lookup of CDMA station rows matching all three of cid, sid and nid, returned as
 * a list that is empty when none match.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.CdmaStation;

import java.util.List;

@Dao
public interface CdmaStationDao {
    @Query("SELECT * FROM cdmastation WHERE cid = :cid AND sid = :sid AND nid = :nid")
    List<CdmaStation> getCdmaStation(int cid, int sid, int nid);
}
