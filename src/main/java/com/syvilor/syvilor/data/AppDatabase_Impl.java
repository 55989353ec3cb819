/*
 * Written by hand in the style Room 2.2.5 generates for AppDatabase (room-compiler is not run: the
 * entities carry no Room annotations and the DAO _Impl classes already exist). Version 1 holds two
 * tables whose columns match the SQL of DeviceLocalDao_Impl and DeviceBindDao_Impl, every column
 * TEXT as those classes bind strings. The identity hash is the MD5 of the two CREATE TABLE
 * statements; a changed schema must change it, or an old file passes the identity check.
 */
package com.syvilor.syvilor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.syvilor.syvilor.data.dao.DeviceBindDao;
import com.syvilor.syvilor.data.dao.DeviceBindDao_Impl;
import com.syvilor.syvilor.data.dao.DeviceLocalDao;
import com.syvilor.syvilor.data.dao.DeviceLocalDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room builds this subclass for AppDatabase. The two DAO fields below are filled lazily on first
 * request and then reused for the life of the database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so the unlocked null check in deviceLocalDao sees a fully built DAO that another
  // thread published.
  private volatile DeviceLocalDao _deviceLocalDao;

  private volatile DeviceBindDao _deviceBindDao;

  // Room calls this while building the database. RoomOpenHelper wraps the delegate below: on a new
  // file it runs createAllTables and then onCreate, and on every open it compares the stored
  // identity hash with the one passed as its last argument before calling onValidateSchema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version. A change to either table needs a higher number and a migration or
    // destructive fallback, or opening an older file fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mac is NOT NULL because it is the primary key. Every column here must match the
        // local_device map in onValidateSchema, in name, type, nullability and key position, or
        // validation rejects the file this statement just created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_device` (`mac` TEXT NOT NULL, `name` TEXT, `nickName` TEXT, `deviceId` TEXT, PRIMARY KEY(`mac`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bind_device` (`mDeviceId` TEXT NOT NULL, `mNickname` TEXT, `mId` TEXT, `mName` TEXT, `mBda` TEXT, `mColor` TEXT, `mVersion` TEXT, `mBatch` TEXT, `mPro` TEXT, `mFlag` TEXT, `mCreateTime` TEXT, `mUpdateTime` TEXT, `mDeltime` TEXT, PRIMARY KEY(`mDeviceId`))");
        // Room keeps its bookkeeping in room_master_table as a single row with id 42.
        // RoomOpenHelper reads that row on open to compare identity hashes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE rewrites the row after dropAllTables and recreation. This hash and the
        // constructor's last argument must be the same string.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f10c24f40c1377d9a0f3500148fd28f1')");
      }

      // Room calls this when it recreates the schema instead of migrating. room_master_table is
      // left in place, and its row is overwritten by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `local_device`");
        _db.execSQL("DROP TABLE IF EXISTS `bind_device`");
      }

      // Forwards creation to callbacks added on the Room builder. mCallbacks is null when none
      // were added, and the shown builder adds none.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set before the invalidation tracker and callbacks run, so they already have a
      // usable database.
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

      // Runs before any migration step. It removes Room's FTS sync triggers by name prefix; this
      // schema defines no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first mismatch returns false with an Expected/Found message, which
      // RoomOpenHelper turns into an exception instead of opening.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLocalDevice = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, type, not-null, primary key position, default value and
        // origin. Here mac is not-null with key position 1, the first key column. Position 0 marks
        // a column outside the key.
        _columnsLocalDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDevice.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets stay empty because the CREATE statement declares no foreign keys or indices.
        // TableInfo.equals compares them too, so adding one to the SQL means adding it here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalDevice = new TableInfo("local_device", _columnsLocalDevice, _foreignKeysLocalDevice, _indicesLocalDevice);
        final TableInfo _existingLocalDevice = TableInfo.read(_db, "local_device");
        if (! _infoLocalDevice.equals(_existingLocalDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "local_device(com.syvilor.syvilor.data.entity.SyviLor).\n"
                  + " Expected:\n" + _infoLocalDevice + "\n"
                  + " Found:\n" + _existingLocalDevice);
        }
        // Capacity 13 matches the thirteen bind_device columns. mDeviceId is the only not-null
        // column and the sole key column.
        final HashMap<String, TableInfo.Column> _columnsBindDevice = new HashMap<String, TableInfo.Column>(13);
        _columnsBindDevice.put("mDeviceId", new TableInfo.Column("mDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mNickname", new TableInfo.Column("mNickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mId", new TableInfo.Column("mId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mName", new TableInfo.Column("mName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mBda", new TableInfo.Column("mBda", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mColor", new TableInfo.Column("mColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mVersion", new TableInfo.Column("mVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mBatch", new TableInfo.Column("mBatch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mPro", new TableInfo.Column("mPro", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mFlag", new TableInfo.Column("mFlag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mCreateTime", new TableInfo.Column("mCreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mUpdateTime", new TableInfo.Column("mUpdateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBindDevice.put("mDeltime", new TableInfo.Column("mDeltime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBindDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBindDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBindDevice = new TableInfo("bind_device", _columnsBindDevice, _foreignKeysBindDevice, _indicesBindDevice);
        final TableInfo _existingBindDevice = TableInfo.read(_db, "bind_device");
        if (! _infoBindDevice.equals(_existingBindDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "bind_device(com.syvilor.syvilor.data.entity.DeviceData).\n"
                  + " Expected:\n" + _infoBindDevice + "\n"
                  + " Found:\n" + _existingBindDevice);
        }
        // Both tables matched, so the file is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f10c24f40c1377d9a0f3500148fd28f1");
    // configuration.name is the file name passed to Room.databaseBuilder, so the helper opens the
    // same syvilor.db file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration; with none set, Room uses its framework
    // SQLite factory.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks writes to both tables so Room's observers, such as LiveData queries, are told when
  // either changes. There are no FTS shadow tables or views to map.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_device","bind_device");
  }

  // Deletes every row but keeps the schema and version. Both DELETEs share one transaction, so
  // either both tables are emptied or neither is.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `local_device`");
      _db.execSQL("DELETE FROM `bind_device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run only after endTransaction, because SQLite refuses VACUUM
      // inside a transaction. The inTransaction check skips VACUUM when an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the lock-free read covers the common case. The second check inside
  // synchronized stops two threads that both saw null from each creating a DAO.
  @Override
  public DeviceLocalDao deviceLocalDao() {
    if (_deviceLocalDao != null) {
      return _deviceLocalDao;
    } else {
      synchronized(this) {
        if(_deviceLocalDao == null) {
          _deviceLocalDao = new DeviceLocalDao_Impl(this);
        }
        return _deviceLocalDao;
      }
    }
  }

  @Override
  public DeviceBindDao deviceBindDao() {
    if (_deviceBindDao != null) {
      return _deviceBindDao;
    } else {
      synchronized(this) {
        if(_deviceBindDao == null) {
          _deviceBindDao = new DeviceBindDao_Impl(this);
        }
        return _deviceBindDao;
      }
    }
  }
}
