/*
 * Stores DeviceData records in the bind_device table, mapping each of its thirteen string
 * properties to the column of the same name with an m prefix. The constructor builds three
 * reusable helpers once: an insert-or-replace adapter, a delete adapter that matches on mDeviceId,
 * and a shared statement that empties the table. Each write runs inside its own transaction. Both
 * reads acquire a pooled query, copy cursor rows into new DeviceData objects through setters, and
 * always close the cursor and release the query. Every method runs synchronously on the calling
 * thread.
 */
package com.syvilor.syvilor.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvilor.syvilor.data.entity.DeviceData;

import java.util.ArrayList;
import java.util.List;

public final class DeviceBindDao_Impl implements DeviceBindDao {
    /**
     * The database that every helper below is bound to, and that runs the transactions.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole DeviceData rows; a row whose key already exists is replaced rather than
     * rejected.
     */
    private final EntityInsertionAdapter<DeviceData> __insertionAdapterOfDeviceData;

    /**
     * Deletes rows by device id only; the other properties of the passed entity are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<DeviceData> __deletionAdapterOfDeviceData;

    /**
     * A single compiled statement reused across deleteAll calls; it must be acquired before use
     * and released afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DeviceBindDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDeviceData = new EntityInsertionAdapter<DeviceData>(__db) {
            @Override
            public String createQuery() {
                // The thirteen placeholders are filled by bind below in this same column order, so
                // adding or reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `bind_device` (`mDeviceId`,`mNickname`,`mId`,`mName`,`mBda`,`mColor`,`mVersion`,`mBatch`,`mPro`,`mFlag`,`mCreateTime`,`mUpdateTime`,`mDeltime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DeviceData entity) {
                // Each property is bound by position, and a null property is stored as SQL NULL
                // instead of failing bindString. The same pattern repeats for all thirteen
                // columns.
                if (entity.getDeviceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDeviceId());
                }
                if (entity.getNickname() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getNickname());
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getBda() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBda());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getColor());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getVersion());
                }
                if (entity.getBatch() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBatch());
                }
                if (entity.getPro() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getPro());
                }
                if (entity.getFlag() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFlag());
                }
                // Creation, update and deletion times are kept as plain strings, exactly as the
                // getters return them.
                if (entity.getCreateTime() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCreateTime());
                }
                if (entity.getUpdateTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getUpdateTime());
                }
                if (entity.getDeltime() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDeltime());
                }
            }
        };
        this.__deletionAdapterOfDeviceData = new EntityDeletionOrUpdateAdapter<DeviceData>(__db) {
            @Override
            public String createQuery() {
                // Only the device id decides which row is removed; deleting an id that is not
                // stored changes nothing.
                return "DELETE FROM `bind_device` WHERE `mDeviceId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DeviceData entity) {
                // A null id binds NULL, and since "= NULL" is never true in SQL, such an entity
                // deletes no row.
                if (entity.getDeviceId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDeviceId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every bound device is removed.
                final String _query = "DELETE FROM bind_device";
                return _query;
            }
        };
    }

    @Override
    public void insert(List<DeviceData> devices) {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written inside one transaction, so a failure partway through
            // leaves none of it stored.
            __insertionAdapterOfDeviceData.insert(devices);
            // Marked successful only when the insert returned normally; otherwise endTransaction
            // rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(DeviceData device) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id into the delete statement and runs it.
            __deletionAdapterOfDeviceData.handle(device);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in finally, so it
        // returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<DeviceData> getAll() {
        final String _sql = "SELECT * FROM bind_device";
        // Pooled query with zero arguments; release in the finally block returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the table lacks a column, so schema and entity must stay in step.
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "mDeviceId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "mNickname");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
            final int _cursorIndexOfBda = CursorUtil.getColumnIndexOrThrow(_cursor, "mBda");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mColor");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mVersion");
            final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "mBatch");
            final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "mPro");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mFlag");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mUpdateTime");
            final int _cursorIndexOfDeltime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDeltime");
            // Presized to the row count; an empty table returns an empty list, never null.
            final List<DeviceData> _result = new ArrayList<DeviceData>(_cursor.getCount());
            // moveToNext starts before the first row, so every row is visited exactly once.
            while (_cursor.moveToNext()) {
                final DeviceData _item;
                // Each row gets a fresh object filled through setters; a NULL column comes back
                // from getString as null.
                _item = new DeviceData();
                final String _tmpMDeviceId;
                _tmpMDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _item.setDeviceId(_tmpMDeviceId);
                final String _tmpMNickname;
                _tmpMNickname = _cursor.getString(_cursorIndexOfNickname);
                _item.setNickname(_tmpMNickname);
                final String _tmpMId;
                _tmpMId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpMId);
                final String _tmpMName;
                _tmpMName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpMName);
                final String _tmpMBda;
                _tmpMBda = _cursor.getString(_cursorIndexOfBda);
                _item.setBda(_tmpMBda);
                final String _tmpMColor;
                _tmpMColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpMColor);
                final String _tmpMVersion;
                _tmpMVersion = _cursor.getString(_cursorIndexOfVersion);
                _item.setVersion(_tmpMVersion);
                final String _tmpMBatch;
                _tmpMBatch = _cursor.getString(_cursorIndexOfBatch);
                _item.setBatch(_tmpMBatch);
                final String _tmpMPro;
                _tmpMPro = _cursor.getString(_cursorIndexOfPro);
                _item.setPro(_tmpMPro);
                final String _tmpMFlag;
                _tmpMFlag = _cursor.getString(_cursorIndexOfFlag);
                _item.setFlag(_tmpMFlag);
                final String _tmpMCreateTime;
                _tmpMCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _item.setCreateTime(_tmpMCreateTime);
                final String _tmpMUpdateTime;
                _tmpMUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _item.setUpdateTime(_tmpMUpdateTime);
                final String _tmpMDeltime;
                _tmpMDeltime = _cursor.getString(_cursorIndexOfDeltime);
                _item.setDeltime(_tmpMDeltime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DeviceData getDevice(String deviceId) {
        final String _sql = "SELECT * FROM bind_device WHERE mDeviceId= ?";
        // Pooled query with one argument slot for the device id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, which never equals anything in SQL, so that call always returns
        // null.
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "mDeviceId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "mNickname");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "mName");
            final int _cursorIndexOfBda = CursorUtil.getColumnIndexOrThrow(_cursor, "mBda");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "mColor");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "mVersion");
            final int _cursorIndexOfBatch = CursorUtil.getColumnIndexOrThrow(_cursor, "mBatch");
            final int _cursorIndexOfPro = CursorUtil.getColumnIndexOrThrow(_cursor, "mPro");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "mFlag");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mCreateTime");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "mUpdateTime");
            final int _cursorIndexOfDeltime = CursorUtil.getColumnIndexOrThrow(_cursor, "mDeltime");
            final DeviceData _result;
            // Only the first matching row is read; any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new DeviceData();
                final String _tmpMDeviceId;
                _tmpMDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                _result.setDeviceId(_tmpMDeviceId);
                final String _tmpMNickname;
                _tmpMNickname = _cursor.getString(_cursorIndexOfNickname);
                _result.setNickname(_tmpMNickname);
                final String _tmpMId;
                _tmpMId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpMId);
                final String _tmpMName;
                _tmpMName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpMName);
                final String _tmpMBda;
                _tmpMBda = _cursor.getString(_cursorIndexOfBda);
                _result.setBda(_tmpMBda);
                final String _tmpMColor;
                _tmpMColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpMColor);
                final String _tmpMVersion;
                _tmpMVersion = _cursor.getString(_cursorIndexOfVersion);
                _result.setVersion(_tmpMVersion);
                final String _tmpMBatch;
                _tmpMBatch = _cursor.getString(_cursorIndexOfBatch);
                _result.setBatch(_tmpMBatch);
                final String _tmpMPro;
                _tmpMPro = _cursor.getString(_cursorIndexOfPro);
                _result.setPro(_tmpMPro);
                final String _tmpMFlag;
                _tmpMFlag = _cursor.getString(_cursorIndexOfFlag);
                _result.setFlag(_tmpMFlag);
                final String _tmpMCreateTime;
                _tmpMCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                _result.setCreateTime(_tmpMCreateTime);
                final String _tmpMUpdateTime;
                _tmpMUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
                _result.setUpdateTime(_tmpMUpdateTime);
                final String _tmpMDeltime;
                _tmpMDeltime = _cursor.getString(_cursorIndexOfDeltime);
                _result.setDeltime(_tmpMDeltime);
            } else {
                // No match yields null instead of an exception, so callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
