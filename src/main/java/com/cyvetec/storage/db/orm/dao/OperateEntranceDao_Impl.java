/*
 * Stores and reads three kinds of entrance records in SQLite tables through Room: home top
 * banners, left-top icons and small icons. The constructor builds one insertion adapter per kind.
 * Each adapter holds an INSERT OR REPLACE statement and binds an entity's fields to its
 * placeholders in column order, and each insert method runs its adapter inside a transaction. Each
 * query method binds its key arguments to a pooled RoomSQLiteQuery, copies the first matching row
 * into a new entity, and returns null when nothing matches. Booleans are stored as 0/1 integers,
 * and the small icon's area list is stored as one string built by Converters.
 */
package com.cyvetec.storage.db.orm.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.Converters;
import com.cyvetec.storage.db.orm.entity.HomeTopBannerEntity;
import com.cyvetec.storage.db.orm.entity.LeftTopIconEntity;
import com.cyvetec.storage.db.orm.entity.SmallIconEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OperateEntranceDao_Impl implements OperateEntranceDao {
  // Database that every adapter, transaction and query in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeTopBannerEntity> __insertionAdapterOfHomeTopBannerEntity;

  private final EntityInsertionAdapter<LeftTopIconEntity> __insertionAdapterOfLeftTopIconEntity;

  private final EntityInsertionAdapter<SmallIconEntity> __insertionAdapterOfSmallIconEntity;

  public OperateEntranceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once and reused for every insert. With INSERT OR REPLACE, a row that
    // conflicts with an existing key replaces the stored row instead of making the insert fail.
    this.__insertionAdapterOfHomeTopBannerEntity = new EntityInsertionAdapter<HomeTopBannerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `home_top_banner` (`id`,`background_color`,`action_type`,`image_url`,`target_web_url`,`target_id`,`title`,`closed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeTopBannerEntity value) {
        // Placeholder indexes start at 1 and must follow the column list in createQuery exactly.
        // Changing one side without the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        // A null string is bound with bindNull so that it is stored as SQL NULL. The query side
        // turns that NULL back into a null field.
        if (value.backgroundColor == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.backgroundColor);
        }
        stmt.bindLong(3, value.actionType);
        if (value.imageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageUrl);
        }
        if (value.targetWebUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.targetWebUrl);
        }
        stmt.bindLong(6, value.targetId);
        if (value.title == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.title);
        }
        final int _tmp;
        // SQLite has no boolean type, so true is written as 1 and false as 0. On the way back,
        // queryHomeTopBanner treats any non-zero value as true.
        _tmp = value.closed ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // The left-top icon adapter fills twelve columns. Some field names differ from their column
    // names (cycleTime goes to android_cycle_time, displayCounter to counter_display, clickCounter
    // to counter_click), so a rename must be changed here and in queryHomeLeftTopIcon together.
    this.__insertionAdapterOfLeftTopIconEntity = new EntityInsertionAdapter<LeftTopIconEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `left_top_icon` (`id`,`target_id`,`action_type`,`image_url`,`target_web_url`,`hybrid_url`,`android_cycle_time`,`cold_boot_num`,`user_click_num`,`counter_display`,`counter_click`,`area`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LeftTopIconEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.targetId);
        stmt.bindLong(3, value.actionType);
        if (value.imageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageUrl);
        }
        if (value.targetWebUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.targetWebUrl);
        }
        if (value.hybridUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.hybridUrl);
        }
        // cycleTime is bound as a long, and the query side reads it back with getLong. The
        // counters that follow are read back with getInt.
        stmt.bindLong(7, value.cycleTime);
        stmt.bindLong(8, value.coldBootNum);
        stmt.bindLong(9, value.userClickNum);
        stmt.bindLong(10, value.displayCounter);
        stmt.bindLong(11, value.clickCounter);
        stmt.bindLong(12, value.area);
      }
    };
    // The small icon adapter matches the home banner adapter except for image_type and the
    // show_area list, which is converted to a string before binding.
    this.__insertionAdapterOfSmallIconEntity = new EntityInsertionAdapter<SmallIconEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `small_icon` (`id`,`target_id`,`action_type`,`image_url`,`target_web_url`,`image_type`,`show_area`,`closed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SmallIconEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.targetId);
        stmt.bindLong(3, value.actionType);
        if (value.imageUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.imageUrl);
        }
        if (value.targetWebUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.targetWebUrl);
        }
        stmt.bindLong(6, value.imageType);
        final String _tmp;
        // The showAreas list is flattened into one string by Converters.IntListToJSON.
        // querySmallIcon reverses this with Converters.fromIntListJSON, so the two must keep the
        // same format. When the converter returns null, the column is stored as NULL.
        _tmp = Converters.IntListToJSON(value.showAreas);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.closed ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
  }

  @Override
  public void insertHomeTopBanner(final HomeTopBannerEntity... homeTopBannerEntities) {
    // Room's check that this blocking call is not made while a suspending transaction is open on
    // the same thread.
    __db.assertNotSuspendingTransaction();
    // All varargs entities are written in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row from this call.
    // An empty array commits without writing anything.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeTopBannerEntity.insert(homeTopBannerEntities);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on both success and failure.
      // Without the success mark, it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertHomeLeftTopIcon(final LeftTopIconEntity... leftTopIconEntities) {
    // Same single-transaction, all-or-nothing pattern as insertHomeTopBanner, applied to the
    // left_top_icon table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLeftTopIconEntity.insert(leftTopIconEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSmallIcon(final SmallIconEntity... smallIconEntities) {
    // Same single-transaction pattern, applied to the small_icon table.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSmallIconEntity.insert(smallIconEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public HomeTopBannerEntity queryHomeTopBanner(final long id) {
    final String _sql = "SELECT * FROM home_top_banner WHERE id = ?";
    // Takes a pooled statement with room for one argument. It must be released in the finally
    // block, or it is never returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query and hands back a cursor that this method owns and must close.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before reading any row. getColumnIndexOrThrow
      // throws if the table lacks the column, so a schema mismatch surfaces here instead of as
      // silently wrong fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfTargetWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "target_web_url");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final HomeTopBannerEntity _result;
      // Only the first row is read. When no row has this id the result is null, so callers must
      // handle a missing banner.
      if(_cursor.moveToFirst()) {
        _result = new HomeTopBannerEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _result.backgroundColor = null;
        } else {
          _result.backgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        }
        _result.actionType = _cursor.getInt(_cursorIndexOfActionType);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfTargetWebUrl)) {
          _result.targetWebUrl = null;
        } else {
          _result.targetWebUrl = _cursor.getString(_cursorIndexOfTargetWebUrl);
        }
        _result.targetId = _cursor.getLong(_cursorIndexOfTargetId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfClosed);
        // Any non-zero stored value counts as closed. For example, 1 becomes true and 0 becomes
        // false.
        _result.closed = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LeftTopIconEntity queryHomeLeftTopIcon(final int area, final long id) {
    // Placeholders are filled in SQL order, not in parameter order. The id goes first and the area
    // second. For example, queryHomeLeftTopIcon(3, 10) runs WHERE id = 10 AND area = 3.
    final String _sql = "SELECT * FROM left_top_icon WHERE id = ? AND area = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, area);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfTargetWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "target_web_url");
      final int _cursorIndexOfHybridUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hybrid_url");
      final int _cursorIndexOfCycleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "android_cycle_time");
      final int _cursorIndexOfColdBootNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cold_boot_num");
      final int _cursorIndexOfUserClickNum = CursorUtil.getColumnIndexOrThrow(_cursor, "user_click_num");
      final int _cursorIndexOfDisplayCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_display");
      final int _cursorIndexOfClickCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter_click");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final LeftTopIconEntity _result;
      // A row must match both id and area. The same id stored under another area gives null.
      if(_cursor.moveToFirst()) {
        _result = new LeftTopIconEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.targetId = _cursor.getLong(_cursorIndexOfTargetId);
        _result.actionType = _cursor.getInt(_cursorIndexOfActionType);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfTargetWebUrl)) {
          _result.targetWebUrl = null;
        } else {
          _result.targetWebUrl = _cursor.getString(_cursorIndexOfTargetWebUrl);
        }
        if (_cursor.isNull(_cursorIndexOfHybridUrl)) {
          _result.hybridUrl = null;
        } else {
          _result.hybridUrl = _cursor.getString(_cursorIndexOfHybridUrl);
        }
        _result.cycleTime = _cursor.getLong(_cursorIndexOfCycleTime);
        _result.coldBootNum = _cursor.getInt(_cursorIndexOfColdBootNum);
        _result.userClickNum = _cursor.getInt(_cursorIndexOfUserClickNum);
        _result.displayCounter = _cursor.getInt(_cursorIndexOfDisplayCounter);
        _result.clickCounter = _cursor.getInt(_cursorIndexOfClickCounter);
        _result.area = _cursor.getInt(_cursorIndexOfArea);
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
  public SmallIconEntity querySmallIcon(final long id) {
    final String _sql = "SELECT * FROM small_icon WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(_cursor, "target_id");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "action_type");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfTargetWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "target_web_url");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      // The show_area column maps to the showAreas list field, not to a single value.
      final int _cursorIndexOfShowAreas = CursorUtil.getColumnIndexOrThrow(_cursor, "show_area");
      final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
      final SmallIconEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SmallIconEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.targetId = _cursor.getLong(_cursorIndexOfTargetId);
        _result.actionType = _cursor.getInt(_cursorIndexOfActionType);
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfTargetWebUrl)) {
          _result.targetWebUrl = null;
        } else {
          _result.targetWebUrl = _cursor.getString(_cursorIndexOfTargetWebUrl);
        }
        _result.imageType = _cursor.getInt(_cursorIndexOfImageType);
        final String _tmp;
        // A NULL column is passed on as null. What fromIntListJSON returns for null is decided in
        // Converters.
        if (_cursor.isNull(_cursorIndexOfShowAreas)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfShowAreas);
        }
        // Rebuilds the list from the stored string, the reverse of the conversion done in the
        // small icon adapter.
        _result.showAreas = Converters.fromIntListJSON(_tmp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfClosed);
        _result.closed = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the Converters methods are called here directly as static
  // methods. No converter instances need to be supplied to the database for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
