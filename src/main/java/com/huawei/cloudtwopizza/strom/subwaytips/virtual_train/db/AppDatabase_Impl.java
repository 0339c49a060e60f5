/*
 * Implements the Room database over six tables of station, line and cell data. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops and checks the schema, and hands that
 * callback to the configured open helper factory. When a connection opens, the delegate stores it
 * and starts the invalidation tracker, which watches the same six tables named in
 * createInvalidationTracker. clearAllTables empties every table in one transaction, then
 * checkpoints the log and vacuums. Each DAO accessor builds one implementation bound to this
 * database on first call and reuses it afterward.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.CdmaStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.CdmaStationDao_Impl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.GsmStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.GsmStationDao_Impl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.LineDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.LineDao_Impl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainLineDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainLineDao_Impl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationDao_Impl;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationTimeIntervalDao;
import com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.dao.TrainStationTimeIntervalDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked null check in its accessor sees an instance
  // fully published by another thread. The fields stay null until their accessor is first called.
  private volatile TrainLineDao _trainLineDao;

  private volatile TrainStationDao _trainStationDao;

  private volatile CdmaStationDao _cdmaStationDao;

  private volatile GsmStationDao _gsmStationDao;

  private volatile TrainStationTimeIntervalDao _trainStationTimeIntervalDao;

  private volatile LineDao _lineDao;

  // RoomOpenHelper compares the delegate's version and the two hash strings against the stored
  // database. From that it decides whether to create, migrate or reject the file.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version handed to SQLite. Raising it sends existing
    // files down the upgrade path, which then relies on the migrations in the Room configuration
    // and on validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table has its own id column as the sole primary key, and no table has foreign keys
        // or indices. validateMigration expects exactly this shape, so any change to a statement
        // here needs the same change there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GsmStation` (`id` INTEGER NOT NULL, `gsm_id` INTEGER NOT NULL, `train_station_id` INTEGER NOT NULL, `cid` TEXT, `lac` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CdmaStation` (`id` INTEGER NOT NULL, `cdma_id` INTEGER NOT NULL, `train_station_id` INTEGER NOT NULL, `cid` TEXT, `nid` TEXT, `sid` TEXT, PRIMARY KEY(`id`))");
        // The column is spelled train_Station_id here and in validateMigration. TableInfo keys
        // columns by these names, so the two spellings must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrainLine` (`id` INTEGER NOT NULL, `train_line_id` INTEGER NOT NULL, `train_Station_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrainStation` (`id` INTEGER NOT NULL, `station_id` INTEGER NOT NULL, `name` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `line` TEXT, `radius` REAL NOT NULL, `one_line_station` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrainStationTimeInterval` (`id` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `station_id` TEXT, `next_station_id` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Line` (`id` INTEGER NOT NULL, `name` TEXT, `alias_name` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash that RoomOpenHelper reads on every open. The
        // inserted value must equal the first hash string passed to the RoomOpenHelper
        // constructor, or opening fails with an identity mismatch. INSERT OR REPLACE on a fixed id
        // keeps the table at a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7476689b0f731472feac5797d164843d\")");
      }

      // Only the six entity tables are dropped, not room_master_table. On a destructive rebuild
      // createAllTables runs next, and its INSERT OR REPLACE rewrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `GsmStation`");
        _db.execSQL("DROP TABLE IF EXISTS `CdmaStation`");
        _db.execSQL("DROP TABLE IF EXISTS `TrainLine`");
        _db.execSQL("DROP TABLE IF EXISTS `TrainStation`");
        _db.execSQL("DROP TABLE IF EXISTS `TrainStationTimeInterval`");
        _db.execSQL("DROP TABLE IF EXISTS `Line`");
      }

      // Runs when SQLite creates a fresh file, after the tables exist. It forwards to each
      // registered callback in list order and skips the loop when mCallbacks is null.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open connection in mDatabase for the base class to use. It then sets up
      // invalidation tracking on that connection before the registered callbacks run, so those
      // callbacks see a fully prepared database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs on upgrade after the migrations. For each table it builds the expected TableInfo and
      // compares it with TableInfo.read from the live file. The first mismatch throws
      // IllegalStateException with both descriptions, so a schema that differs from
      // createAllTables is never used.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsGsmStation = new HashMap<String, TableInfo.Column>(5);
        // The third argument is the NOT NULL flag. The last is the column's 1-based position in
        // the primary key, with 0 meaning not part of it. For example, id is (INTEGER, true, 1)
        // because it is the only key column.
        _columnsGsmStation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGsmStation.put("gsm_id", new TableInfo.Column("gsm_id", "INTEGER", true, 0));
        _columnsGsmStation.put("train_station_id", new TableInfo.Column("train_station_id", "INTEGER", true, 0));
        _columnsGsmStation.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
        _columnsGsmStation.put("lac", new TableInfo.Column("lac", "TEXT", false, 0));
        // Empty sets mean the live table must also have no foreign keys and no indices. An index
        // added by a migration would make the equals check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGsmStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGsmStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGsmStation = new TableInfo("GsmStation", _columnsGsmStation, _foreignKeysGsmStation, _indicesGsmStation);
        // A table the migration never created reads back with no columns, so it also fails the
        // comparison and reaches the throw.
        final TableInfo _existingGsmStation = TableInfo.read(_db, "GsmStation");
        if (! _infoGsmStation.equals(_existingGsmStation)) {
          throw new IllegalStateException("Migration didn't properly handle GsmStation(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.GsmStation).\n"
                  + " Expected:\n" + _infoGsmStation + "\n"
                  + " Found:\n" + _existingGsmStation);
        }
        // CdmaStation gets the same check, with six columns. cid, nid and sid are nullable TEXT,
        // while the id columns are INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCdmaStation = new HashMap<String, TableInfo.Column>(6);
        _columnsCdmaStation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCdmaStation.put("cdma_id", new TableInfo.Column("cdma_id", "INTEGER", true, 0));
        _columnsCdmaStation.put("train_station_id", new TableInfo.Column("train_station_id", "INTEGER", true, 0));
        _columnsCdmaStation.put("cid", new TableInfo.Column("cid", "TEXT", false, 0));
        _columnsCdmaStation.put("nid", new TableInfo.Column("nid", "TEXT", false, 0));
        _columnsCdmaStation.put("sid", new TableInfo.Column("sid", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCdmaStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCdmaStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCdmaStation = new TableInfo("CdmaStation", _columnsCdmaStation, _foreignKeysCdmaStation, _indicesCdmaStation);
        final TableInfo _existingCdmaStation = TableInfo.read(_db, "CdmaStation");
        if (! _infoCdmaStation.equals(_existingCdmaStation)) {
          throw new IllegalStateException("Migration didn't properly handle CdmaStation(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.CdmaStation).\n"
                  + " Expected:\n" + _infoCdmaStation + "\n"
                  + " Found:\n" + _existingCdmaStation);
        }
        // TrainLine's four columns are all INTEGER NOT NULL, with id as key position 1.
        final HashMap<String, TableInfo.Column> _columnsTrainLine = new HashMap<String, TableInfo.Column>(4);
        _columnsTrainLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrainLine.put("train_line_id", new TableInfo.Column("train_line_id", "INTEGER", true, 0));
        _columnsTrainLine.put("train_Station_id", new TableInfo.Column("train_Station_id", "INTEGER", true, 0));
        _columnsTrainLine.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainLine = new TableInfo("TrainLine", _columnsTrainLine, _foreignKeysTrainLine, _indicesTrainLine);
        final TableInfo _existingTrainLine = TableInfo.read(_db, "TrainLine");
        if (! _infoTrainLine.equals(_existingTrainLine)) {
          throw new IllegalStateException("Migration didn't properly handle TrainLine(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainLine).\n"
                  + " Expected:\n" + _infoTrainLine + "\n"
                  + " Found:\n" + _existingTrainLine);
        }
        // TrainStation mixes types. A live column of the wrong type or nullability fails the
        // check; for example, longitude declared nullable breaks equality with the REAL NOT NULL
        // expected here.
        final HashMap<String, TableInfo.Column> _columnsTrainStation = new HashMap<String, TableInfo.Column>(8);
        _columnsTrainStation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrainStation.put("station_id", new TableInfo.Column("station_id", "INTEGER", true, 0));
        _columnsTrainStation.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsTrainStation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTrainStation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTrainStation.put("line", new TableInfo.Column("line", "TEXT", false, 0));
        _columnsTrainStation.put("radius", new TableInfo.Column("radius", "REAL", true, 0));
        _columnsTrainStation.put("one_line_station", new TableInfo.Column("one_line_station", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainStation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainStation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainStation = new TableInfo("TrainStation", _columnsTrainStation, _foreignKeysTrainStation, _indicesTrainStation);
        final TableInfo _existingTrainStation = TableInfo.read(_db, "TrainStation");
        if (! _infoTrainStation.equals(_existingTrainStation)) {
          throw new IllegalStateException("Migration didn't properly handle TrainStation(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStation).\n"
                  + " Expected:\n" + _infoTrainStation + "\n"
                  + " Found:\n" + _existingTrainStation);
        }
        // In this table station_id and next_station_id are nullable TEXT, unlike the INTEGER
        // station_id of TrainStation. The expectation must match the CREATE statement above, not
        // the other table.
        final HashMap<String, TableInfo.Column> _columnsTrainStationTimeInterval = new HashMap<String, TableInfo.Column>(5);
        _columnsTrainStationTimeInterval.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTrainStationTimeInterval.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0));
        _columnsTrainStationTimeInterval.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0));
        _columnsTrainStationTimeInterval.put("station_id", new TableInfo.Column("station_id", "TEXT", false, 0));
        _columnsTrainStationTimeInterval.put("next_station_id", new TableInfo.Column("next_station_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrainStationTimeInterval = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrainStationTimeInterval = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainStationTimeInterval = new TableInfo("TrainStationTimeInterval", _columnsTrainStationTimeInterval, _foreignKeysTrainStationTimeInterval, _indicesTrainStationTimeInterval);
        final TableInfo _existingTrainStationTimeInterval = TableInfo.read(_db, "TrainStationTimeInterval");
        if (! _infoTrainStationTimeInterval.equals(_existingTrainStationTimeInterval)) {
          throw new IllegalStateException("Migration didn't properly handle TrainStationTimeInterval(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.TrainStationTimeInterval).\n"
                  + " Expected:\n" + _infoTrainStationTimeInterval + "\n"
                  + " Found:\n" + _existingTrainStationTimeInterval);
        }
        // Line is checked last. A failure in any earlier table throws before this table is
        // examined.
        final HashMap<String, TableInfo.Column> _columnsLine = new HashMap<String, TableInfo.Column>(4);
        _columnsLine.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLine.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLine.put("alias_name", new TableInfo.Column("alias_name", "TEXT", false, 0));
        _columnsLine.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLine = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLine = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLine = new TableInfo("Line", _columnsLine, _foreignKeysLine, _indicesLine);
        final TableInfo _existingLine = TableInfo.read(_db, "Line");
        if (! _infoLine.equals(_existingLine)) {
          throw new IllegalStateException("Migration didn't properly handle Line(com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.db.entity.Line).\n"
                  + " Expected:\n" + _infoLine + "\n"
                  + " Found:\n" + _existingLine);
        }
      }
    }, "7476689b0f731472feac5797d164843d", "a01cf347274f3b8480ff2839df0d2178");
    // The database name comes from the Room configuration; a null name gives an in-memory
    // database. The factory chooses the SQLite implementation, so this class never opens a file
    // directly.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the CREATE statements exactly. Observed queries on a table missing
    // from this list would not be told of writes to it.
    return new InvalidationTracker(this, "GsmStation","CdmaStation","TrainLine","TrainStation","TrainStationTimeInterval","Line");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // because the deletes and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so other readers see either every table emptied or
      // none of them.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `GsmStation`");
      _db.execSQL("DELETE FROM `CdmaStation`");
      _db.execSQL("DELETE FROM `TrainLine`");
      _db.execSQL("DELETE FROM `TrainStation`");
      _db.execSQL("DELETE FROM `TrainStationTimeInterval`");
      _db.execSQL("DELETE FROM `Line`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls it back when an exception stops execution before
      // setTransactionSuccessful. The cleanup below still runs on that path.
      super.endTransaction();
      // A full checkpoint moves write-ahead log content into the main file so that VACUUM can
      // reclaim the freed pages. The returned cursor is closed at once because only the side
      // effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction on this connection, the vacuum is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrainLineDao trainLineDao() {
    // Fast path without locking, once the instance exists.
    if (_trainLineDao != null) {
      return _trainLineDao;
    } else {
      // Locking on this database serialises first creation across all six accessors, since they
      // share the same monitor.
      synchronized(this) {
        // Checking again inside the lock stops two threads that both saw null from building two
        // instances. Only one is ever assigned and returned.
        if(_trainLineDao == null) {
          _trainLineDao = new TrainLineDao_Impl(this);
        }
        return _trainLineDao;
      }
    }
  }

  @Override
  public TrainStationDao trainStationDao() {
    // Same lazy creation as trainLineDao, here for the TrainStation DAO.
    if (_trainStationDao != null) {
      return _trainStationDao;
    } else {
      synchronized(this) {
        if(_trainStationDao == null) {
          _trainStationDao = new TrainStationDao_Impl(this);
        }
        return _trainStationDao;
      }
    }
  }

  @Override
  public CdmaStationDao cdmaStationDao() {
    // Same lazy creation as trainLineDao, here for the CdmaStation DAO.
    if (_cdmaStationDao != null) {
      return _cdmaStationDao;
    } else {
      synchronized(this) {
        if(_cdmaStationDao == null) {
          _cdmaStationDao = new CdmaStationDao_Impl(this);
        }
        return _cdmaStationDao;
      }
    }
  }

  @Override
  public GsmStationDao gsmStationDao() {
    // Same lazy creation as trainLineDao, here for the GsmStation DAO.
    if (_gsmStationDao != null) {
      return _gsmStationDao;
    } else {
      synchronized(this) {
        if(_gsmStationDao == null) {
          _gsmStationDao = new GsmStationDao_Impl(this);
        }
        return _gsmStationDao;
      }
    }
  }

  @Override
  public TrainStationTimeIntervalDao trainStationTimeIntervalDao() {
    // Same lazy creation as trainLineDao, here for the TrainStationTimeInterval DAO.
    if (_trainStationTimeIntervalDao != null) {
      return _trainStationTimeIntervalDao;
    } else {
      synchronized(this) {
        if(_trainStationTimeIntervalDao == null) {
          _trainStationTimeIntervalDao = new TrainStationTimeIntervalDao_Impl(this);
        }
        return _trainStationTimeIntervalDao;
      }
    }
  }

  @Override
  public LineDao lineDao() {
    // Same lazy creation as trainLineDao, here for the Line DAO. The instance is bound to this
    // database and reused by every later call.
    if (_lineDao != null) {
      return _lineDao;
    } else {
      synchronized(this) {
        if(_lineDao == null) {
          _lineDao = new LineDao_Impl(this);
        }
        return _lineDao;
      }
    }
  }

}
