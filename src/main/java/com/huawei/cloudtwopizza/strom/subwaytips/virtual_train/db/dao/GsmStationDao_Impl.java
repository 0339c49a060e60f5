/*
 * Implements the GSM station lookup. cid and lac are bound to the first and second placeholders,
 * and the query runs on the stored RoomDatabase. Each result row becomes a GsmStation, with its
 * ids read as ints and its cid and lac read as strings.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.GsmStation;

import java.util.ArrayList;
import java.util.List;

public class GsmStationDao_Impl implements GsmStationDao {
  private final RoomDatabase __db;

  public GsmStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<GsmStation> getGsmStation(int cid, int lac) {
    final String _sql = "SELECT * FROM gsmstation Where cid = ? AND lac = ?";
    // Pooled statement for two arguments; the finally block returns it to the pool after the
    // cursor is closed, so that cleanup runs even if reading a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cid);
    _argIndex = 2;
    _statement.bindLong(_argIndex, lac);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGsmId = _cursor.getColumnIndexOrThrow("gsm_id");
      final int _cursorIndexOfTrainStationId = _cursor.getColumnIndexOrThrow("train_station_id");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfLac = _cursor.getColumnIndexOrThrow("lac");
      // Sized from the cursor's row count so the list does not grow while rows are added; zero
      // rows yield an empty list, never null.
      final List<GsmStation> _result = new ArrayList<GsmStation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GsmStation _item;
        _item = new GsmStation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.gsmId = _cursor.getInt(_cursorIndexOfGsmId);
        _item.trainStationId = _cursor.getInt(_cursorIndexOfTrainStationId);
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        _item.cid = _tmpCid;
        final String _tmpLac;
        _tmpLac = _cursor.getString(_cursorIndexOfLac);
        _item.lac = _tmpLac;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
