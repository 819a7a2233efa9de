/*
 * Implements the upload-history DAO on a Room database, mapping FileUploadHistory objects to rows
 * of file_upload_history. Inserts go through one insertion adapter built in the constructor and
 * run inside a transaction. Each lookup acquires a pooled query, finds column positions by name,
 * copies rows into new objects, and closes the cursor and releases the query in a finally block.
 * An insert that conflicts with an existing key replaces that row instead of failing.
 */
package com.cyvetec.storage.db.orm;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class FileUploadHistoryDao_Impl implements FileUploadHistoryDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertUploadHistory call.
   */
  private final EntityInsertionAdapter<FileUploadHistory> __insertionAdapterOfFileUploadHistory;

  public FileUploadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileUploadHistory = new EntityInsertionAdapter<FileUploadHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_upload_history` (`local_key`,`remote_key`,`url`,`timestamp`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileUploadHistory value) {
        // Placeholder numbers follow the column order in the query: 1 local_key, 2 remote_key, 3
        // url, 4 timestamp.
        if (value.getLocalKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalKey());
        }
        if (value.getRemoteKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRemoteKey());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        // Timestamp has no null branch: it is bound directly as a long.
        stmt.bindLong(4, value.getTimestamp());
      }
    };
  }

  @Override
  public void insertUploadHistory(FileUploadHistory... histories) {
    // Fails fast if the caller is inside a coroutine-based transaction, which this blocking call
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in the varargs array are written in one transaction, so an exception part-way
      // leaves none of them committed; an empty array commits nothing.
      __insertionAdapterOfFileUploadHistory.insert(histories);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths; if setTransactionSuccessful was not reached, the transaction is rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public FileUploadHistory queryUploadHistory(String key) {
    final String _sql = "SELECT * FROM file_upload_history WHERE `local_key` = ?";
    // Acquires a pooled statement sized for one bind argument; it must be released in the finally
    // block so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds SQL NULL. Because `local_key` = NULL never matches, the method then returns null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor backed by the database rather than copying it, and the null signal
    // means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws IllegalArgumentException instead of yielding -1.
      final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_key");
      final int _cursorIndexOfRemoteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final FileUploadHistory _result;
      // Only the first row is read, and an empty result returns null.
      if (_cursor.moveToFirst()) {
        _result = new FileUploadHistory();
        final String _tmpLocalKey;
        if (_cursor.isNull(_cursorIndexOfLocalKey)) {
          _tmpLocalKey = null;
        } else {
          _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
        }
        _result.setLocalKey(_tmpLocalKey);
        final String _tmpRemoteKey;
        if (_cursor.isNull(_cursorIndexOfRemoteKey)) {
          _tmpRemoteKey = null;
        } else {
          _tmpRemoteKey = _cursor.getString(_cursorIndexOfRemoteKey);
        }
        _result.setRemoteKey(_tmpRemoteKey);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final long _tmpTimestamp;
        // Read without a null check, matching the always-bound long on insert.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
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
  public FileUploadHistory[] queryAll() {
    final String _sql = "SELECT * FROM file_upload_history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "local_key");
      final int _cursorIndexOfRemoteKey = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_key");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The array is sized from the row count up front, so _index fills each slot once; an empty
      // table gives a zero-length array, not null.
      final FileUploadHistory[] _result = new FileUploadHistory[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final FileUploadHistory _item;
        _item = new FileUploadHistory();
        final String _tmpLocalKey;
        if (_cursor.isNull(_cursorIndexOfLocalKey)) {
          _tmpLocalKey = null;
        } else {
          _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
        }
        _item.setLocalKey(_tmpLocalKey);
        final String _tmpRemoteKey;
        if (_cursor.isNull(_cursorIndexOfRemoteKey)) {
          _tmpRemoteKey = null;
        } else {
          _tmpRemoteKey = _cursor.getString(_cursorIndexOfRemoteKey);
        }
        _item.setRemoteKey(_tmpRemoteKey);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The empty list tells Room this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
