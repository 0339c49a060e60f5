/*
 * Implements the line-table reads against a RoomDatabase. All three methods follow one path: build
 * the SQL, take a pooled RoomSQLiteQuery, bind arguments by 1-based index, and run the query. Each
 * then maps rows to Line objects through column indices found by name, and closes the cursor and
 * releases the statement in a finally block. The list-based read builds its SQL at call time
 * because the number of placeholders depends on the input size. The single read returns only the
 * first matching row, or null.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.Line;

import java.util.ArrayList;
import java.util.List;

public class LineDao_Impl implements LineDao {
  private final RoomDatabase __db;

  public LineDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<Line> getAllLine() {
    final String _sql = "SELECT * FROM line";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final List<Line> _result = new ArrayList<Line>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Line _item;
        _item = new Line();
        final byte _tmpId;
        // The id column is read as a short and cast to byte to fit the byte field on Line.
        _tmpId = (byte) _cursor.getShort(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpAliasName;
        _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
        _item.aliasName = _tmpAliasName;
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.color = _tmpColor;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Line> getLinesById(List<String> ids) {
    // An IN list cannot be written with one placeholder, so the SQL is assembled here with one "?"
    // per id; for three ids the text becomes SELECT * FROM line WHERE id in(?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM line WHERE id in(");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, since the IN list holds the only parameters; an
    // empty list gives "in()" with zero bound arguments, which SQLite accepts and which matches no
    // row.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in list order; a null entry is bound as SQL NULL, which the equality inside IN
    // never matches, so it adds no rows.
    for (String _item : ids) {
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
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final List<Line> _result = new ArrayList<Line>(_cursor.getCount());
      // Rows come back in whatever order SQLite returns them, not in the order of ids, and a
      // duplicate id does not duplicate rows.
      while(_cursor.moveToNext()) {
        final Line _item_1;
        _item_1 = new Line();
        final byte _tmpId;
        _tmpId = (byte) _cursor.getShort(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.name = _tmpName;
        final String _tmpAliasName;
        _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
        _item_1.aliasName = _tmpAliasName;
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item_1.color = _tmpColor;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Line getLine(String lineId) {
    final String _sql = "SELECT * FROM line WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null lineId is bound as NULL; since id = NULL is never true in SQL, the method then
    // returns null.
    if (lineId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lineId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final Line _result;
      // Only the first row is mapped, so if several rows shared the id the rest would be ignored;
      // no row at all yields null instead of a Line.
      if(_cursor.moveToFirst()) {
        _result = new Line();
        final byte _tmpId;
        _tmpId = (byte) _cursor.getShort(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmpAliasName;
        _tmpAliasName = _cursor.getString(_cursorIndexOfAliasName);
        _result.aliasName = _tmpAliasName;
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.color = _tmpColor;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
