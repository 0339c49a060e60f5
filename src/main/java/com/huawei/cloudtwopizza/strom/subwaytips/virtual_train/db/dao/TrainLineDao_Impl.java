/*
 * Implements the per-line trainline read. The line id string is bound to the single placeholder
 * and the query sorts by sequence. Each row becomes a TrainLine whose four fields are read as
 * ints.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine;

import java.util.ArrayList;
import java.util.List;

public class TrainLineDao_Impl implements TrainLineDao {
  private final RoomDatabase __db;

  public TrainLineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TrainLine> getTrainStationsByLineId(String lineId) {
    final String _sql = "SELECT * FROM trainline Where train_line_id = ? Order by sequence";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null line id is bound as NULL, which train_line_id = NULL never matches, so the result is
    // an empty list.
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLineId = _cursor.getColumnIndexOrThrow("train_line_id");
      final int _cursorIndexOfTrainStationId = _cursor.getColumnIndexOrThrow("train_Station_id");
      final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("sequence");
      final List<TrainLine> _result = new ArrayList<TrainLine>(_cursor.getCount());
      // The cursor already yields rows in ascending sequence and the list keeps that order;
      // callers that rely on it need the ORDER BY kept in the SQL.
      while(_cursor.moveToNext()) {
        final TrainLine _item;
        _item = new TrainLine();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.lineId = _cursor.getInt(_cursorIndexOfLineId);
        _item.trainStationId = _cursor.getInt(_cursorIndexOfTrainStationId);
        _item.sequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
