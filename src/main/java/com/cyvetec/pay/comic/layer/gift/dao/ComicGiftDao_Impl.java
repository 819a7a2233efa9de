/*
 * Stores and reads gift-layer records in the pay_comic_gift_table SQLite table through Room, one
 * row per activity id. Inserts replace any row with the same key, and updates change the row whose
 * activity_id equals the entity's. Loads return the single matching row as a ComicGiftEntity, or
 * null when there is none. Each write runs in its own transaction, which is rolled back if the
 * statement throws, and all three calls block the calling thread.
 */
package com.cyvetec.pay.comic.layer.gift.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class ComicGiftDao_Impl implements ComicGiftDao {
  private final RoomDatabase __db;

  /**
   * A single insert statement serves every insert; OR REPLACE deletes and re-adds a row whose key
   * already exists instead of failing.
   */
  private final EntityInsertionAdapter<ComicGiftEntity> __insertionAdapterOfComicGiftEntity;

  private final EntityDeletionOrUpdateAdapter<ComicGiftEntity> __updateAdapterOfComicGiftEntity;

  public ComicGiftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComicGiftEntity = new EntityInsertionAdapter<ComicGiftEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pay_comic_gift_table` (`activity_id`,`first_show_time`,`isFirstShow`,`clickBigGiftTime`,`clickSmallGiftTime`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComicGiftEntity value) {
        // Values bind by position in the column list above, and a null activity id goes in as SQL
        // NULL.
        if (value.getActivityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivityId());
        }
        stmt.bindLong(2, value.getFirstShowTime());
        final int _tmp;
        // isFirstShow is stored as integer 1 or 0, and loadComicGiftEntity reads any nonzero value
        // back as true.
        _tmp = value.isFirstShow() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getClickBigGiftTime());
        stmt.bindLong(5, value.getClickSmallGiftTime());
      }
    };
    this.__updateAdapterOfComicGiftEntity = new EntityDeletionOrUpdateAdapter<ComicGiftEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement on a constraint error. The WHERE key is the same activity
        // id as the SET value, so this update never changes the key.
        return "UPDATE OR ABORT `pay_comic_gift_table` SET `activity_id` = ?,`first_show_time` = ?,`isFirstShow` = ?,`clickBigGiftTime` = ?,`clickSmallGiftTime` = ? WHERE `activity_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComicGiftEntity value) {
        if (value.getActivityId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getActivityId());
        }
        stmt.bindLong(2, value.getFirstShowTime());
        final int _tmp;
        _tmp = value.isFirstShow() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getClickBigGiftTime());
        stmt.bindLong(5, value.getClickSmallGiftTime());
        // Slot 6 is the WHERE key, bound again from the same activity id. A null id matches no
        // row, since activity_id = NULL is never true in SQL.
        if (value.getActivityId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getActivityId());
        }
      }
    };
  }

  @Override
  public void insertComicGiftDao(final ComicGiftEntity comicGiftEntity) {
    // Room's check that this blocking call is not made inside a suspending transaction. If insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls the work back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComicGiftEntity.insert(comicGiftEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateComicGiftDao(final ComicGiftEntity comicGiftEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update for this entity; when no row has its activity id, nothing changes
      // and no error is raised.
      __updateAdapterOfComicGiftEntity.handle(comicGiftEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ComicGiftEntity loadComicGiftEntity(final String activityId) {
    final String _sql = "SELECT * FROM pay_comic_gift_table where activity_id=?";
    // The statement comes from Room's shared pool with one bind slot and is returned to the pool
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (activityId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, activityId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, and a missing column throws rather than reading
      // the wrong slot.
      final int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, "activity_id");
      final int _cursorIndexOfFirstShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_show_time");
      final int _cursorIndexOfIsFirstShow = CursorUtil.getColumnIndexOrThrow(_cursor, "isFirstShow");
      final int _cursorIndexOfClickBigGiftTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickBigGiftTime");
      final int _cursorIndexOfClickSmallGiftTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickSmallGiftTime");
      final ComicGiftEntity _result;
      // Only the first row is read; an empty result, such as an unknown or null activity id,
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new ComicGiftEntity();
        final String _tmpActivityId;
        if (_cursor.isNull(_cursorIndexOfActivityId)) {
          _tmpActivityId = null;
        } else {
          _tmpActivityId = _cursor.getString(_cursorIndexOfActivityId);
        }
        _result.setActivityId(_tmpActivityId);
        final long _tmpFirstShowTime;
        _tmpFirstShowTime = _cursor.getLong(_cursorIndexOfFirstShowTime);
        _result.setFirstShowTime(_tmpFirstShowTime);
        final boolean _tmpIsFirstShow;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstShow);
        _tmpIsFirstShow = _tmp != 0;
        _result.setFirstShow(_tmpIsFirstShow);
        final int _tmpClickBigGiftTime;
        _tmpClickBigGiftTime = _cursor.getInt(_cursorIndexOfClickBigGiftTime);
        _result.setClickBigGiftTime(_tmpClickBigGiftTime);
        final int _tmpClickSmallGiftTime;
        _tmpClickSmallGiftTime = _cursor.getInt(_cursorIndexOfClickSmallGiftTime);
        _result.setClickSmallGiftTime(_tmpClickSmallGiftTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit, including a thrown
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
