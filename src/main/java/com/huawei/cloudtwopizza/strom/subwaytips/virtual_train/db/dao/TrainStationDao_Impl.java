/*
 * Implements the trainstation reads against a RoomDatabase. Each method takes a pooled
 * RoomSQLiteQuery, binds its arguments from index 1, runs the query and resolves the eight column
 * indices by name. It then maps rows into TrainStation objects field by field: coordinates as
 * doubles, radius as a float, name and line as strings. The cursor is closed and the statement
 * released in a finally block on every path. The two name-list reads build their SQL per call so
 * the IN clause has one placeholder per name, and the single read by station_id yields the first
 * match or null.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation;

import java.util.ArrayList;
import java.util.List;

public class TrainStationDao_Impl implements TrainStationDao {
  /**
   * Database given by the constructor and used by all four queries; it is never replaced.
   */
  private final RoomDatabase __db;

  public TrainStationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TrainStation> getTrainStations() {
    final String _sql = "SELECT * FROM trainstation";
    // There are no arguments, so the pooled statement is acquired for zero bindings and the query
    // runs directly.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each getColumnIndexOrThrow throws IllegalArgumentException if its column is absent from
      // the result, so these names must match the table's columns exactly.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("station_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLine = _cursor.getColumnIndexOrThrow("line");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfOneLineStation = _cursor.getColumnIndexOrThrow("one_line_station");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<TrainStation> _result = new ArrayList<TrainStation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TrainStation _item;
        _item = new TrainStation();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.stationId = _cursor.getInt(_cursorIndexOfStationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.longitude = _tmpLongitude;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.latitude = _tmpLatitude;
        final String _tmpLine;
        _tmpLine = _cursor.getString(_cursorIndexOfLine);
        _item.line = _tmpLine;
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item.radius = _tmpRadius;
        // oneLineStation is kept as a raw int; getFenceTrainStations filters on this column being
        // 0.
        _item.oneLineStation = _cursor.getInt(_cursorIndexOfOneLineStation);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TrainStation getTrainStationByStationId(int stationId) {
    final String _sql = "SELECT * FROM trainstation Where station_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // stationId is bound as a long to the only placeholder, and station_id equality is the sole
    // filter.
    _statement.bindLong(_argIndex, stationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("station_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLine = _cursor.getColumnIndexOrThrow("line");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfOneLineStation = _cursor.getColumnIndexOrThrow("one_line_station");
      final TrainStation _result;
      // Only the first matching row is read, so when station_id is not unique the rest are
      // dropped; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new TrainStation();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.stationId = _cursor.getInt(_cursorIndexOfStationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.longitude = _tmpLongitude;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.latitude = _tmpLatitude;
        final String _tmpLine;
        _tmpLine = _cursor.getString(_cursorIndexOfLine);
        _result.line = _tmpLine;
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _result.radius = _tmpRadius;
        _result.oneLineStation = _cursor.getInt(_cursorIndexOfOneLineStation);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TrainStation> getTrainStations(List<String> stationNames) {
    // The SQL is built per call with one "?" per name inside IN; two names give SELECT * FROM
    // trainstation WHERE name in (?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM trainstation WHERE name in (");
    final int _inputSize = stationNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN placeholders are the only parameters, so the statement needs exactly as many bindings
    // as there are names; an empty list yields "in ()" with no bindings, which SQLite accepts and
    // which matches no row.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Names are bound in list order from index 1; a null name is bound as NULL and matches
    // nothing, and a repeated name still returns each matching station once.
    for (String _item : stationNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("station_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLine = _cursor.getColumnIndexOrThrow("line");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfOneLineStation = _cursor.getColumnIndexOrThrow("one_line_station");
      final List<TrainStation> _result = new ArrayList<TrainStation>(_cursor.getCount());
      // Row order follows SQLite, not the order of stationNames, since the SQL has no ORDER BY.
      while(_cursor.moveToNext()) {
        final TrainStation _item_1;
        _item_1 = new TrainStation();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.stationId = _cursor.getInt(_cursorIndexOfStationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.name = _tmpName;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.longitude = _tmpLongitude;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.latitude = _tmpLatitude;
        final String _tmpLine;
        _tmpLine = _cursor.getString(_cursorIndexOfLine);
        _item_1.line = _tmpLine;
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item_1.radius = _tmpRadius;
        _item_1.oneLineStation = _cursor.getInt(_cursorIndexOfOneLineStation);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as the name-list read, but the WHERE clause also admits every row whose
   * one_line_station is 0, so the result is the union of the named stations and those rows; a
   * station meeting both tests appears once.
   */
  @Override
  public List<TrainStation> getFenceTrainStations(List<String> stationNames) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM trainstation WHERE name in (");
    final int _inputSize = stationNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The closing parenthesis and the OR condition are appended together so the extra filter sits
    // outside the IN list; with an empty name list the query returns only rows whose
    // one_line_station is 0.
    _stringBuilder.append(") OR one_line_station = 0");
    final String _sql = _stringBuilder.toString();
    // The OR clause has no parameter, so the argument count is still just the number of names; for
    // three names the statement holds three bindings.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The binding loop mirrors getTrainStations: index 1 upward in list order, with null names
    // bound as NULL.
    for (String _item : stationNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStationId = _cursor.getColumnIndexOrThrow("station_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLine = _cursor.getColumnIndexOrThrow("line");
      final int _cursorIndexOfRadius = _cursor.getColumnIndexOrThrow("radius");
      final int _cursorIndexOfOneLineStation = _cursor.getColumnIndexOrThrow("one_line_station");
      final List<TrainStation> _result = new ArrayList<TrainStation>(_cursor.getCount());
      // Every column is copied for each row, including one_line_station, so any returned row whose
      // oneLineStation is not 0 must have come in through the name list.
      while(_cursor.moveToNext()) {
        final TrainStation _item_1;
        _item_1 = new TrainStation();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.stationId = _cursor.getInt(_cursorIndexOfStationId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.name = _tmpName;
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.longitude = _tmpLongitude;
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.latitude = _tmpLatitude;
        final String _tmpLine;
        _tmpLine = _cursor.getString(_cursorIndexOfLine);
        _item_1.line = _tmpLine;
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item_1.radius = _tmpRadius;
        _item_1.oneLineStation = _cursor.getInt(_cursorIndexOfOneLineStation);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool, so the statement is
      // released only after reading ends; this runs on normal return and on any exception.
      _cursor.close();
      _statement.release();
    }
  }
}
