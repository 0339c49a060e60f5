/*
 * Runs a Room query that finds the row linking one station to the next and maps it onto a
 * TrainStationTimeInterval. It returns null when no row matches. The statement is acquired, bound,
 * run and read, then closed and released in the finally block. That way the cursor and the pooled
 * statement are freed even if a column lookup throws.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStationTimeInterval;

public class TrainStationTimeIntervalDao_Impl implements TrainStationTimeIntervalDao {
    private final RoomDatabase db;

    public TrainStationTimeIntervalDao_Impl(RoomDatabase database) {
        this.db = database;
    }

    @Override
    public TrainStationTimeInterval getTimeIntervalByTrainStationId(final int fromStationId, final int toStationId) {
        final String _sql = "SELECT * FROM trainstationtimeinterval Where station_id = ? AND next_station_id = ?";
        // The argument count of 2 matches the two placeholders. Bind indices start at 1, so
        // fromStationId fills station_id and toStationId fills next_station_id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fromStationId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, toStationId);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
            final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
            final int _cursorIndexOfFromStationId = _cursor.getColumnIndexOrThrow("station_id");
            final int _cursorIndexOfToStationId = _cursor.getColumnIndexOrThrow("next_station_id");
            final TrainStationTimeInterval _result;
            // Only the first row is mapped; any further rows for the same station pair are
            // ignored.
            if (_cursor.moveToFirst()) {
                _result = new TrainStationTimeInterval();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.interval = _cursor.getInt(_cursorIndexOfInterval);
                _result.distance = _cursor.getInt(_cursorIndexOfDistance);
                // The ids were bound as integers but are read back as strings, because the entity
                // stores them as String.
                _result.fromStationId = _cursor.getString(_cursorIndexOfFromStationId);
                _result.toStationId = _cursor.getString(_cursorIndexOfToStationId);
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
