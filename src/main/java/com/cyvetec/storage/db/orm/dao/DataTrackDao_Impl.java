/*
 * Stores and reads DataTrackEntity rows in data_track_entity through Room. insertDataTrack and
 * clearAllTrackData run the constructor's insert and delete statements over a whole list inside
 * one transaction. The two load methods select rows inside an open uploadTime window, one also
 * filtering by eventId, copy each cursor row into a new entity through its setters, and then close
 * the cursor and release the pooled query.
 */
package com.cyvetec.storage.db.orm.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.entity.DataTrackEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataTrackDao_Impl implements DataTrackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DataTrackEntity> __insertionAdapterOfDataTrackEntity;

  private final EntityDeletionOrUpdateAdapter<DataTrackEntity> __deletionAdapterOfDataTrackEntity;

  public DataTrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataTrackEntity = new EntityInsertionAdapter<DataTrackEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) passes NULL instead of 0 for _ID, so an entity left at id 0 is not stored
        // under key 0 and SQLite fills in the value of an integer primary key; any nonzero id is
        // written as given.
        return "INSERT OR REPLACE INTO `data_track_entity` (`_ID`,`uploadTime`,`dataContent`,`eventId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataTrackEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUploadTime());
        if (value.getDataContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDataContent());
        }
        if (value.getEventId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEventId());
        }
      }
    };
    this.__deletionAdapterOfDataTrackEntity = new EntityDeletionOrUpdateAdapter<DataTrackEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `data_track_entity` WHERE `_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DataTrackEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertDataTrack(final List<DataTrackEntity> entityList) {
    // Fails fast if Room has a suspending transaction in progress for this call's context, since
    // this method blocks.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // every row of this call, so a list is stored fully or not at all.
      __insertionAdapterOfDataTrackEntity.insert(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllTrackData(final List<DataTrackEntity> entityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only rows whose _ID matches an entity in the list are deleted, one DELETE per entity, not
      // the whole table; the deleted count is not returned.
      __deletionAdapterOfDataTrackEntity.handleMultiple(entityList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DataTrackEntity> loadDataTrackFromWithKey(final String eventId, final long uploadTimeFrom,
      final long uploadTimeTo) {
    // Both bounds are exclusive: with from 100 and to 200, a row at 150 is returned but rows at
    // exactly 100 or 200 are not. A null eventId binds NULL, and eventId = NULL is never true, so
    // that call returns an empty list.
    final String _sql = "select * from data_track_entity where eventId = ? and uploadTime > ? and uploadTime < ?";
    // acquire takes a query with three argument slots from Room's pool, and the finally block must
    // release it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, uploadTimeFrom);
    _argIndex = 3;
    _statement.bindLong(_argIndex, uploadTimeTo);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory and null means no cancellation signal, so this
    // method owns the cursor and closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "dataContent");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      // getCount only presizes the list, so no matching rows yields an empty list, never null.
      final List<DataTrackEntity> _result = new ArrayList<DataTrackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataTrackEntity _item;
        _item = new DataTrackEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final String _tmpDataContent;
        // isNull is checked first so that a SQL NULL becomes a null field on the entity.
        if (_cursor.isNull(_cursorIndexOfDataContent)) {
          _tmpDataContent = null;
        } else {
          _tmpDataContent = _cursor.getString(_cursorIndexOfDataContent);
        }
        _item.setDataContent(_tmpDataContent);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally returns the pooled query even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DataTrackEntity> loadDataTrackFromWithoutKey(final long uploadTimeFrom,
      final long uploadTimeTo) {
    // Same exclusive window across every eventId; if from is not below to, for example both 100,
    // no row can match and the list is empty.
    final String _sql = "select * from data_track_entity where uploadTime > ? and uploadTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uploadTimeFrom);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uploadTimeTo);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_ID");
      final int _cursorIndexOfUploadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadTime");
      final int _cursorIndexOfDataContent = CursorUtil.getColumnIndexOrThrow(_cursor, "dataContent");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final List<DataTrackEntity> _result = new ArrayList<DataTrackEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DataTrackEntity _item;
        _item = new DataTrackEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUploadTime;
        _tmpUploadTime = _cursor.getLong(_cursorIndexOfUploadTime);
        _item.setUploadTime(_tmpUploadTime);
        final String _tmpDataContent;
        if (_cursor.isNull(_cursorIndexOfDataContent)) {
          _tmpDataContent = null;
        } else {
          _tmpDataContent = _cursor.getString(_cursorIndexOfDataContent);
        }
        _item.setDataContent(_tmpDataContent);
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item.setEventId(_tmpEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
