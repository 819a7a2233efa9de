package com.cyvetec.librarysearch.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.librarysearch.db.model.SearchHistoryInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SearchDao over the searchResult table, in room-compiler's form.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistoryInfoModel> __insertionAdapterOfSearchHistoryInfoModel;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryInfoModel> __deletionAdapterOfSearchHistoryInfoModel;

  private final EntityDeletionOrUpdateAdapter<SearchHistoryInfoModel> __updateAdapterOfSearchHistoryInfoModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryInfoModel = new EntityInsertionAdapter<SearchHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `searchResult` (`topicId`,`searchName`,`unreadCount`,`time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryInfoModel value) {
        stmt.bindLong(1, value.getTopicId());
        stmt.bindString(2, value.getSearchName());
        stmt.bindLong(3, value.getUnreadCount());
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfSearchHistoryInfoModel = new EntityDeletionOrUpdateAdapter<SearchHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `searchResult` WHERE `searchName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryInfoModel value) {
        stmt.bindString(1, value.getSearchName());
      }
    };
    this.__updateAdapterOfSearchHistoryInfoModel = new EntityDeletionOrUpdateAdapter<SearchHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `searchResult` SET `topicId` = ?,`searchName` = ?,`unreadCount` = ?,`time` = ? WHERE `searchName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryInfoModel value) {
        stmt.bindLong(1, value.getTopicId());
        stmt.bindString(2, value.getSearchName());
        stmt.bindLong(3, value.getUnreadCount());
        stmt.bindLong(4, value.getTime());
        stmt.bindString(5, value.getSearchName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM searchResult";
      }
    };
  }

  @Override
  public void saveSearchHistory(final SearchHistoryInfoModel searchHistoryInfoModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryInfoModel.insert(searchHistoryInfoModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteSearchHistory(final SearchHistoryInfoModel searchHistoryInfoModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __deletionAdapterOfSearchHistoryInfoModel.handle(searchHistoryInfoModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSearchHistory(final SearchHistoryInfoModel searchHistoryInfoModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfSearchHistoryInfoModel.handle(searchHistoryInfoModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchHistoryInfoModel> getAllSearchHistory(final int limit) {
    final String _sql = "SELECT * FROM searchResult ORDER BY time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SearchHistoryInfoModel> _result = new ArrayList<SearchHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SearchHistoryInfoModel getSearchHistory(final String searchName) {
    final String _sql = "SELECT * FROM searchResult WHERE searchName =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, searchName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? read(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static SearchHistoryInfoModel read(Cursor _cursor) {
    final SearchHistoryInfoModel _item = new SearchHistoryInfoModel();
    _item.setTopicId(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "topicId")));
    _item.setSearchName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "searchName")));
    _item.setUnreadCount(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "unreadCount")));
    _item.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
    return _item;
  }
}
