/*
 * Keeps a table of recently searched labels, where label_name is the key that delete and update
 * match on. Insert, delete and update each use an adapter built in the constructor, and each runs
 * in its own transaction. loadAllLabel returns every label with the newest search first.
 * loadOldestLabel returns the one row with the smallest search_time, or null when the table is
 * empty.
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

import com.cyvetec.storage.db.orm.entity.RecentLabelDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentLabelDao_Impl implements RecentLabelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecentLabelDetail> __insertionAdapterOfRecentLabelDetail;

  private final EntityDeletionOrUpdateAdapter<RecentLabelDetail> __deletionAdapterOfRecentLabelDetail;

  private final EntityDeletionOrUpdateAdapter<RecentLabelDetail> __updateAdapterOfRecentLabelDetail;

  public RecentLabelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentLabelDetail = new EntityInsertionAdapter<RecentLabelDetail>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a table constraint throw instead of replacing
        // the stored row. This is unlike the OR REPLACE inserts used for the entrance tables.
        return "INSERT OR ABORT INTO `label_table` (`label_name`,`search_time`,`label_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentLabelDetail value) {
        if (value.getLabelName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelName());
        }
        stmt.bindLong(2, value.getSearchTime());
        stmt.bindLong(3, value.getLabelId());
      }
    };
    // Deletion matches on label_name alone, so the search_time and label_id of the passed object
    // play no part. A null name binds NULL, and `= NULL` never matches in SQL, so no row is
    // deleted.
    this.__deletionAdapterOfRecentLabelDetail = new EntityDeletionOrUpdateAdapter<RecentLabelDetail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `label_table` WHERE `label_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentLabelDetail value) {
        if (value.getLabelName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelName());
        }
      }
    };
    this.__updateAdapterOfRecentLabelDetail = new EntityDeletionOrUpdateAdapter<RecentLabelDetail>(__db) {
      @Override
      public String createQuery() {
        // label_name is bound twice from the same getter, once as the new value and once as the
        // WHERE key. An update therefore cannot rename a label. It only rewrites search_time and
        // label_id of the row that already has that name.
        return "UPDATE OR ABORT `label_table` SET `label_name` = ?,`search_time` = ?,`label_id` = ? WHERE `label_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecentLabelDetail value) {
        if (value.getLabelName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLabelName());
        }
        stmt.bindLong(2, value.getSearchTime());
        stmt.bindLong(3, value.getLabelId());
        if (value.getLabelName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLabelName());
        }
      }
    };
  }

  @Override
  public long insertLabel(final RecentLabelDetail recentLabelDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the new row. A constraint conflict throws
      // before the transaction is marked successful, so the transaction rolls back and no id is
      // returned.
      long _result = __insertionAdapterOfRecentLabelDetail.insertAndReturnId(recentLabelDetail);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLabel(final RecentLabelDetail recentLabelDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted. The result is 0 when no label has that name.
      int _total = __deletionAdapterOfRecentLabelDetail.handle(recentLabelDetail);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateLabel(final RecentLabelDetail recentLabelDetail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows updated. The result is 0 when no stored label has the object's
      // name.
      int _total = __updateAdapterOfRecentLabelDetail.handle(recentLabelDetail);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RecentLabelDetail> loadAllLabel() {
    // DESC puts the largest search_time first. For example, stored times 100, 300 and 200 come
    // back ordered 300, 200, 100.
    final String _sql = "select * from label_table order by search_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "label_id");
      // The list is pre-sized to the row count. An empty table gives an empty list, never null.
      final List<RecentLabelDetail> _result = new ArrayList<RecentLabelDetail>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RecentLabelDetail _item;
        _item = new RecentLabelDetail();
        final String _tmpLabelName;
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _tmpLabelName = null;
        } else {
          _tmpLabelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        _item.setLabelName(_tmpLabelName);
        _item.setSearchTime(_cursor.getLong(_cursorIndexOfSearchTime));
        _item.setLabelId(_cursor.getLong(_cursorIndexOfLabelId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RecentLabelDetail loadOldestLabel() {
    // Without DESC the order is ascending, so LIMIT 1 keeps the row with the smallest search_time.
    // SQL does not say which row wins when two share that time.
    final String _sql = "select * from label_table order by search_time limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLabelName = CursorUtil.getColumnIndexOrThrow(_cursor, "label_name");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "search_time");
      final int _cursorIndexOfLabelId = CursorUtil.getColumnIndexOrThrow(_cursor, "label_id");
      final RecentLabelDetail _result;
      if(_cursor.moveToFirst()) {
        _result = new RecentLabelDetail();
        final String _tmpLabelName;
        if (_cursor.isNull(_cursorIndexOfLabelName)) {
          _tmpLabelName = null;
        } else {
          _tmpLabelName = _cursor.getString(_cursorIndexOfLabelName);
        }
        _result.setLabelName(_tmpLabelName);
        _result.setSearchTime(_cursor.getLong(_cursorIndexOfSearchTime));
        _result.setLabelId(_cursor.getLong(_cursorIndexOfLabelId));
      } else {
        // An empty table yields null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this table needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
