/*
 * Implements the CDMA station lookup over a RoomDatabase. It binds the three ints into a pooled
 * parameterized query and runs it. It maps every cursor row to a CdmaStation, then frees the
 * cursor and the statement whether the mapping succeeds or throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.CdmaStation;

import java.util.ArrayList;
import java.util.List;

public class CdmaStationDao_Impl implements CdmaStationDao {
  /**
   * Database handed in by the constructor; every query in this class runs through it.
   */
  private final RoomDatabase __db;

  public CdmaStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<CdmaStation> getCdmaStation(int cid, int sid, int nid) {
    final String _sql = "SELECT * FROM cdmastation WHERE cid = ? AND sid = ? AND nid = ?";
    // Takes a statement from Room's shared pool with room for three arguments; it must be released
    // after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // SQLite argument indices start at 1, so cid, sid and nid fill the first, second and third
    // placeholders in that order; reordering these binds would swap the filters.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, nid);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException, so a column renamed here or in the table breaks the query.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCdmaId = _cursor.getColumnIndexOrThrow("cdma_id");
      final int _cursorIndexOfTrainStationId = _cursor.getColumnIndexOrThrow("train_station_id");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfSid = _cursor.getColumnIndexOrThrow("sid");
      final List<CdmaStation> _result = new ArrayList<CdmaStation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CdmaStation _item;
        _item = new CdmaStation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.cdmaId = _cursor.getInt(_cursorIndexOfCdmaId);
        _item.trainStationId = _cursor.getInt(_cursorIndexOfTrainStationId);
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        _item.cid = _tmpCid;
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        _item.nid = _tmpNid;
        final String _tmpSid;
        _tmpSid = _cursor.getString(_cursorIndexOfSid);
        _item.sid = _tmpSid;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
