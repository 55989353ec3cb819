/*
 * Stores and reads device records in the local_device table through a RoomDatabase. The
 * constructor builds two statement adapters: one upserts a SyviLor by binding its four columns, and
 * one deletes a row by mac. insert and delete each wrap an adapter call in a transaction. The
 * three readers each take a pooled RoomSQLiteQuery, run it through DBUtil.query, look up column
 * indices by name and copy each row into a new SyviLor. They always close the cursor and release
 * the query in a finally block.
 */
package com.syvilor.syvilor.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvilor.syvilor.data.entity.SyviLor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceLocalDao_Impl implements DeviceLocalDao {
  // Shared by both adapters and every method, so all statements run against this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyviLor> __insertionAdapterOfSyviLor;

  private final EntityDeletionOrUpdateAdapter<SyviLor> __deletionAdapterOfSyviLor;

  public DeviceLocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds positions 1 to 4 in the same order as the column list in the SQL, so a new field must
    // be added to both or values land in the wrong columns. INSERT OR REPLACE makes a second
    // insert with an existing mac overwrite that row instead of failing.
    this.__insertionAdapterOfSyviLor = new EntityInsertionAdapter<SyviLor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `local_device` (`mac`,`name`,`nickName`,`deviceId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyviLor value) {
        // A null field is bound as SQL NULL rather than skipped, so every placeholder is always
        // filled.
        if (value.mac == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mac);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.nickName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nickName);
        }
        if (value.deviceId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.deviceId);
        }
      }
    };
    // Matches rows only on mac, the table's primary key, so the passed object's other fields do
    // not affect which row is removed.
    this.__deletionAdapterOfSyviLor = new EntityDeletionOrUpdateAdapter<SyviLor>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `local_device` WHERE `mac` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyviLor value) {
        if (value.mac == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mac);
        }
      }
    };
  }

  @Override
  public void insert(final SyviLor syviLor) {
    // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so an
    // exception from the adapter leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSyviLor.insert(syviLor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SyviLor syviLor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row count from handle is ignored, so deleting a mac that is not stored does nothing
      // and raises no error.
      __deletionAdapterOfSyviLor.handle(syviLor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SyviLor> getAll() {
    final String _sql = "SELECT * FROM local_device";
    // The pooled query takes zero arguments and must be given back to the pool, which the finally
    // block does with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails when a column is missing, so renaming a column in SyviLor
      // without changing these names throws at read time.
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      // The list is sized to the row count up front, and an empty table yields an empty list,
      // never null.
      final List<SyviLor> _result = new ArrayList<SyviLor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SyviLor _item;
        _item = new SyviLor();
        _item.mac = _cursor.getString(_cursorIndexOfMac);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        _item.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SyviLor get(final String deviceId) {
    final String _sql = "SELECT * FROM local_device WHERE deviceId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null deviceId is bound as NULL, and since deviceId = NULL is never true in SQL, such a
    // call always returns null.
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final SyviLor _result;
      // Only the first row is read; deviceId has no unique constraint in SyviLor, so any other rows
      // with the same deviceId are dropped, and no match yields null.
      if(_cursor.moveToFirst()) {
        _result = new SyviLor();
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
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
  public SyviLor getByMac(final String mac) {
    final String _sql = "SELECT * FROM local_device WHERE mac= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // mac is the primary key, so at most one row can match, and no match returns null.
    if (mac == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final SyviLor _result;
      if(_cursor.moveToFirst()) {
        _result = new SyviLor();
        _result.mac = _cursor.getString(_cursorIndexOfMac);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        _result.deviceId = _cursor.getString(_cursorIndexOfDeviceId);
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
