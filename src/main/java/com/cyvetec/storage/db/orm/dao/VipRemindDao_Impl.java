/*
 * Stores VIP reminder rows and looks one up by topic, banner level, last update time and title
 * together. Inserts use INSERT OR REPLACE with nullif on the id, so an entity whose id is 0 gets
 * its _id chosen by SQLite instead of storing 0. The lookup copies the first matching row into a
 * new entity, or returns null when no row matches.
 */
package com.cyvetec.storage.db.orm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.entity.VipRemindEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VipRemindDao_Impl implements VipRemindDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VipRemindEntity> __insertionAdapterOfVipRemindEntity;

  public VipRemindDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVipRemindEntity = new EntityInsertionAdapter<VipRemindEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the key. Any other id is
        // written as given. For example, id 0 stores NULL for _id, while id 7 stores 7 and can
        // replace a row that conflicts on that key.
        return "INSERT OR REPLACE INTO `vip_remind_table` (`_id`,`banner_level`,`topic_id`,`text_type`,`show_times`,`last_update_time`,`title`,`click_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VipRemindEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.bannerLevel);
        stmt.bindLong(3, value.topicId);
        stmt.bindLong(4, value.textType);
        stmt.bindLong(5, value.showTimes);
        stmt.bindLong(6, value.lastUpdateTime);
        if (value.title == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.title);
        }
        // clickTime is a boxed Long, so a null value is stored as SQL NULL and read back as null
        // rather than 0. This keeps a missing click time distinct from a zero value.
        if (value.clickTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.clickTime);
        }
      }
    };
  }

  @Override
  public void insertVipRemindEntity(final VipRemindEntity vipRemindEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVipRemindEntity.insert(vipRemindEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public VipRemindEntity loadVipReminds(final long topicId, final long lastUpdateTime,
      final int bannerLevel, final String title) {
    // All four conditions must hold at once, so a row that differs in any one of them is not
    // returned.
    final String _sql = "SELECT * FROM vip_remind_table where topic_id=? and banner_level=? and last_update_time=? and title=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding follows the placeholder order in the SQL: topicId, bannerLevel, lastUpdateTime,
    // title. This is not the parameter order, because bannerLevel is bound before lastUpdateTime.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bannerLevel);
    _argIndex = 3;
    _statement.bindLong(_argIndex, lastUpdateTime);
    _argIndex = 4;
    // A null title binds NULL. Since `title = NULL` is never true in SQL, a call with a null title
    // matches no row and returns null.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBannerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_level");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
      final int _cursorIndexOfTextType = CursorUtil.getColumnIndexOrThrow(_cursor, "text_type");
      final int _cursorIndexOfShowTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_times");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "click_time");
      final VipRemindEntity _result;
      // Only the first matching row is mapped. Any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new VipRemindEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.bannerLevel = _cursor.getLong(_cursorIndexOfBannerLevel);
        _result.topicId = _cursor.getLong(_cursorIndexOfTopicId);
        _result.textType = _cursor.getInt(_cursorIndexOfTextType);
        _result.showTimes = _cursor.getInt(_cursorIndexOfShowTimes);
        _result.lastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        // A NULL column leaves clickTime null, matching how the insert adapter stores a null click
        // time.
        if (_cursor.isNull(_cursorIndexOfClickTime)) {
          _result.clickTime = null;
        } else {
          _result.clickTime = _cursor.getLong(_cursorIndexOfClickTime);
        }
      } else {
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
