/*
 * Stores and reads per-account reading history in the topic_history table of a Room database, one
 * TopicHistoryInfoModel per row. Writes go through three entity adapters (insert-or-replace,
 * delete by _id, full-row update by _id) and five shared fixed-SQL statements, while every read
 * binds its arguments into a pooled RoomSQLiteQuery, walks a cursor and copies all 28 columns into
 * new model objects. Most removals here only set is_show to 0, and the visible-only reads require
 * is_show = 1, so hidden rows stay in the table until cleanCacheDelete or deleteAll removes them.
 * Each write runs inside its own transaction on the shared database object, and the shared
 * statements and pooled queries taken here are handed back in finally blocks.
 */
package com.cyvetec.comic.library.history.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns off the two named lint warnings across the whole class; it has no effect on how the class
 * runs.
 */
@SuppressWarnings({"CastCanBeRemovedNarrowingVariableType","deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // The database that owns every adapter and statement below; every write begins and ends its
  // transaction on it, and every read opens its cursor through it.
  private final RoomDatabase __db;

  // Adapter behind saveHistory and saveHistorys: it holds one compiled INSERT OR REPLACE statement
  // and binds a model's 28 fields into it, so a model that collides with an existing row on a
  // unique key replaces that row instead of failing.
  private final EntityInsertionAdapter<TopicHistoryInfoModel> __insertionAdapterOfTopicHistoryInfoModel;

  // Adapter used only by deleteAll; it deletes by _id alone, so the account stored on the model
  // plays no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<TopicHistoryInfoModel> __deletionAdapterOfTopicHistoryInfoModel;

  // Adapter used only by updateHistory; it rewrites every column of the row whose _id equals the
  // model's topic id and never inserts.
  private final EntityDeletionOrUpdateAdapter<TopicHistoryInfoModel> __updateAdapterOfTopicHistoryInfoModel;

  // Shared statement behind deleteHistory; it hides one account's row by setting is_show to 0 and
  // leaves the row in the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteHistory;

  // Shared statement behind deleteUserVisibleHistorys; it sets is_show to 0 on every row of one
  // account, whether or not the row was visible.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUserVisibleHistorys;

  // Shared statement behind updateComicTitle; it overwrites five columns of the row chosen by _id
  // and leaves the rest untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateComicTitle;

  // Shared statement behind clearAll; it hides only the account's rows that are still visible,
  // which is what makes its returned count differ from deleteUserVisibleHistorys.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shared statement behind cleanCacheDelete, the only fixed statement in this class that removes
  // rows rather than hiding them.
  private final SharedSQLiteStatement __preparedStmtOfCleanCacheDelete;

  // Builds each adapter and shared statement against the given database and keeps them for the
  // life of this object. Each returns its SQL from createQuery, which the Room base classes call
  // when a compiled statement is first needed, so constructing the DAO runs no SQL. All of them
  // belong to this one database instance.
  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's SQL and its bind order must stay in step: the nth column named in
    // createQuery receives the value bound at index n in bind, counting from 1.
    this.__insertionAdapterOfTopicHistoryInfoModel = new EntityInsertionAdapter<TopicHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        // Twenty-eight columns and twenty-eight placeholders. OR REPLACE means a conflict on a
        // unique key deletes the old row and inserts this one, so saving the same model twice acts
        // as a full overwrite rather than an error.
        return "INSERT OR REPLACE INTO `topic_history` (`_id`,`topic_title`,`topic_image_url`,`comic_cover_image_url`,`comic_id`,`comic_title`,`update_comic_id`,`update_comic_title`,`read_position`,`read_at_y`,`account_id`,`read_time`,`is_readed`,`is_show`,`is_free`,`is_comic_free`,`status`,`continue_read_comic_id`,`comic_read_rate_text`,`comic_read_rate`,`male_topic_image_url`,`is_new`,`unread_count`,`is_read_less`,`is_out_site`,`out_site_url`,`is_merged`,`is_ai_mode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicHistoryInfoModel value) {
        // Index 1 is _id, the value the delete and update adapters later match on; like every
        // numeric and boolean field it is bound without a null branch.
        stmt.bindLong(1, value.getTopicId());
        // Each text field is tested for null first so a missing value is stored as SQL NULL; the
        // read methods turn that NULL back into a Java null with their isNull checks, so null
        // round-trips.
        if (value.getTopicTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicTitle());
        }
        if (value.getTopicImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopicImageUrl());
        }
        if (value.getComicCoverImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComicCoverImageUrl());
        }
        // Numeric ids such as comic_id here and update_comic_id at index 7 are bound as longs and
        // restored with getLong when rows are read.
        stmt.bindLong(5, value.getComicId());
        if (value.getComicTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComicTitle());
        }
        stmt.bindLong(7, value.getUpdateComicId());
        if (value.getUpdateComicTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateComicTitle());
        }
        // read_position and read_at_y both go in through bindLong; on the way back read_position
        // is read with getInt and read_at_y with getLong, matching the setter types the read
        // methods call.
        stmt.bindLong(9, value.getReadPosition());
        stmt.bindLong(10, value.getReadAtY());
        // account_id is the filter of every read and of every shared statement except
        // updateComicTitle's, so the value bound here decides which account's lists the row
        // appears in.
        stmt.bindLong(11, value.getAccountId());
        // read_time is the sort key of the ordered reads: descending for the limited and paged
        // lists, ascending for the full visible, free and paid lists, so it fixes the row's
        // position in each.
        stmt.bindLong(12, value.getReadTime());
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; every read method maps
        // them back with != 0, so 0 reads as false and any other value as true.
        final int _tmp;
        _tmp = value.isReaded() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // is_show is the visibility flag: the hide statements set it to 0 and the visible-only
        // reads require 1, so saving a model with isShow false removes it from those lists at
        // once.
        final int _tmp_1;
        _tmp_1 = value.isShow() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // is_free splits visible rows between getAccountVisibleFreeHistory (1) and
        // getAccountVisiblePaidHistory (0); since this adapter writes only 1 or 0, a visible row
        // it wrote appears in exactly one of the two lists.
        final int _tmp_2;
        _tmp_2 = value.isFree() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isComicFree() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        // status is written as text from the model's String here; the read methods bring it back
        // as a String with the same null handling as the other text columns.
        if (value.getStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatus());
        }
        // continue_read_comic_id is bound as a plain long, so rows written by this adapter never
        // hold NULL in it.
        stmt.bindLong(18, value.getContinueReadComicId());
        if (value.getComicReadRateText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getComicReadRateText());
        }
        // comic_read_rate is bound as a number while its text form comic_read_rate_text sits at
        // index 19; the two are written independently and nothing in this class keeps them in
        // agreement.
        stmt.bindLong(20, value.getComicReadRate());
        if (value.getMaleTopicImageUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMaleTopicImageUrl());
        }
        // is_new here, and unread_count and is_read_less at 23 and 24, are the same columns
        // updateComicTitle rewrites, so a later full save with older model values overwrites what
        // that method stored.
        final int _tmp_4;
        _tmp_4 = value.isNew() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        stmt.bindLong(23, value.getUnreadCount());
        final int _tmp_5;
        _tmp_5 = value.isReadLess() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        // is_out_site must be 0 for getKKTopicHistory, getPageAsync and getReadMoreOneTopicHistory
        // to return the row; a model saved with isOutSite true is left out of all three.
        _tmp_6 = value.isOutSite() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        if (value.getOutSiteUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOutSiteUrl());
        }
        final int _tmp_7;
        // is_merged at 27 is the column getAccountNoMergedVisibleAll filters on, and is_ai_mode at
        // 28 closes the list; any new column must be added both to the SQL list and to this
        // sequence in the same position.
        _tmp_7 = value.isMerged() ? 1 : 0;
        stmt.bindLong(27, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAIModel() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
      }
    };
    // Delete adapter: each model removes the row whose _id equals its topic id; unlike the hide
    // statements this takes the row out of the table.
    this.__deletionAdapterOfTopicHistoryInfoModel = new EntityDeletionOrUpdateAdapter<TopicHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, the _id, so deletion ignores account_id and every other column.
        return "DELETE FROM `topic_history` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicHistoryInfoModel value) {
        // Only the topic id is bound, so two models with the same id in one list delete the row
        // once and the second contributes 0 to the count.
        stmt.bindLong(1, value.getTopicId());
      }
    };
    // Update adapter: rewrites all 28 columns of an existing row, so a model with no matching _id
    // changes nothing and returns 0.
    this.__updateAdapterOfTopicHistoryInfoModel = new EntityDeletionOrUpdateAdapter<TopicHistoryInfoModel>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation fail this statement with an exception;
        // since updateHistory then never marks its transaction successful, the change is rolled
        // back. The 29th placeholder is the WHERE key.
        return "UPDATE OR ABORT `topic_history` SET `_id` = ?,`topic_title` = ?,`topic_image_url` = ?,`comic_cover_image_url` = ?,`comic_id` = ?,`comic_title` = ?,`update_comic_id` = ?,`update_comic_title` = ?,`read_position` = ?,`read_at_y` = ?,`account_id` = ?,`read_time` = ?,`is_readed` = ?,`is_show` = ?,`is_free` = ?,`is_comic_free` = ?,`status` = ?,`continue_read_comic_id` = ?,`comic_read_rate_text` = ?,`comic_read_rate` = ?,`male_topic_image_url` = ?,`is_new` = ?,`unread_count` = ?,`is_read_less` = ?,`is_out_site` = ?,`out_site_url` = ?,`is_merged` = ?,`is_ai_mode` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TopicHistoryInfoModel value) {
        // Indexes 1 to 28 follow exactly the same order and null handling as the insert adapter,
        // column for column, so both must change together.
        stmt.bindLong(1, value.getTopicId());
        if (value.getTopicTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTopicTitle());
        }
        if (value.getTopicImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopicImageUrl());
        }
        if (value.getComicCoverImageUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComicCoverImageUrl());
        }
        stmt.bindLong(5, value.getComicId());
        if (value.getComicTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComicTitle());
        }
        stmt.bindLong(7, value.getUpdateComicId());
        if (value.getUpdateComicTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUpdateComicTitle());
        }
        stmt.bindLong(9, value.getReadPosition());
        stmt.bindLong(10, value.getReadAtY());
        stmt.bindLong(11, value.getAccountId());
        stmt.bindLong(12, value.getReadTime());
        final int _tmp;
        _tmp = value.isReaded() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShow() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isFree() ? 1 : 0;
        stmt.bindLong(15, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isComicFree() ? 1 : 0;
        stmt.bindLong(16, _tmp_3);
        if (value.getStatus() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStatus());
        }
        stmt.bindLong(18, value.getContinueReadComicId());
        if (value.getComicReadRateText() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getComicReadRateText());
        }
        stmt.bindLong(20, value.getComicReadRate());
        if (value.getMaleTopicImageUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMaleTopicImageUrl());
        }
        final int _tmp_4;
        _tmp_4 = value.isNew() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        stmt.bindLong(23, value.getUnreadCount());
        final int _tmp_5;
        _tmp_5 = value.isReadLess() ? 1 : 0;
        stmt.bindLong(24, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isOutSite() ? 1 : 0;
        stmt.bindLong(25, _tmp_6);
        if (value.getOutSiteUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOutSiteUrl());
        }
        final int _tmp_7;
        _tmp_7 = value.isMerged() ? 1 : 0;
        stmt.bindLong(27, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isAIModel() ? 1 : 0;
        stmt.bindLong(28, _tmp_8);
        // Index 29 fills the WHERE clause with the same topic id bound at index 1, so the SET of
        // _id writes back the value it matched on and a row's _id cannot change through this
        // adapter.
        stmt.bindLong(29, value.getTopicId());
      }
    };
    // Hides one row: both the topic id and the account must match, so another account's row for
    // the same topic is untouched.
    this.__preparedStmtOfDeleteHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is _id and placeholder 2 is account_id; deleteHistory binds its arguments
        // in that order.
        final String _query = "Update topic_history set is_show = 0 where _id = ? and account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUserVisibleHistorys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no is_show term, so rows that are already hidden still match and are counted in
        // the result.
        final String _query = "Update topic_history set is_show = 0 where account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateComicTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in order: update_comic_title, status, is_new, unread_count,
        // is_read_less, then _id, which updateComicTitle binds as indexes 1 to 6. With no
        // account_id term, it changes the row with this _id whatever account holds it.
        final String _query = "Update topic_history set update_comic_title = ?, status = ?, is_new = ?, unread_count = ?, is_read_less = ? where _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The extra is_show = 1 term keeps already hidden rows out of the match, so the count
        // includes only rows this call hid. Example: an account with 5 rows, 2 already hidden,
        // gets 3 here but 5 from deleteUserVisibleHistorys.
        final String _query = "Update topic_history set is_show = 0 where is_show = 1 and account_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanCacheDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of other accounts, visible or not, plus this account's hidden rows;
        // the same id fills both placeholders. Example with account 7: rows of account 3 are
        // removed, account 7 rows with is_show 0 are removed, account 7 rows with is_show 1 stay.
        final String _query = "Delete From topic_history where account_id != ? or (is_show = 0 and account_id = ?)";
        return _query;
      }
    };
  }

  // Writes one model through the insert adapter inside a transaction; a row that conflicts on a
  // unique key is replaced. It returns nothing, so callers cannot tell an insert from a
  // replacement.
  @Override
  public void saveHistory(TopicHistoryInfoModel historyInfo) {
    // Room check that throws if a suspending transaction is active and this thread is not inside
    // it, instead of letting this blocking call proceed.
    __db.assertNotSuspendingTransaction();
    // The transaction opens after the check and closes in finally, so an exception during the
    // insert leaves it unmarked and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopicHistoryInfoModel.insert(historyInfo);
      // Marking success must follow the insert: if insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise; when called
      // inside an outer transaction it only ends this nested level.
      __db.endTransaction();
    }
  }

  // Saves the whole list inside one transaction, so either every row is written or, if any insert
  // throws, none is. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void saveHistorys(List<? extends TopicHistoryInfoModel> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter reuses its one compiled statement for each element, rebinding all 28 values
      // per model; a later element with the same key replaces an earlier one, so the last one
      // wins.
      __insertionAdapterOfTopicHistoryInfoModel.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each model's row by _id in one transaction and returns the total number of rows
  // removed. Example: models with ids 4, 4 and 9, with rows 4 and 9 present, return 2, since the
  // second 4 finds nothing.
  @Override
  public int deleteAll(List<? extends TopicHistoryInfoModel> historys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per model and adds up the affected-row
      // counts.
      int _result = __deletionAdapterOfTopicHistoryInfoModel.handleMultiple(historys);
      __db.setTransactionSuccessful();
      // The count is returned after marking success, but the deletion is only durable once
      // endTransaction in finally commits.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites one row from the model and returns the rows changed: 1 when a row with the model's
  // topic id exists, 0 when none does, in which case nothing is inserted.
  @Override
  public int updateHistory(TopicHistoryInfoModel history) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Running total of affected rows; with a single entity it equals the one value handle
      // returns.
      int _total = 0;
      _total += __updateAdapterOfTopicHistoryInfoModel.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Hides one row for one account by setting is_show to 0 and returns the rows matched: 1 when
  // that topic exists for that account, else 0. An already hidden row still matches and counts as
  // 1, because UPDATE counts rows matched by its WHERE.
  @Override
  public int deleteHistory(long topicId, long accountId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a fresh one if another call is using it; it must be
    // handed back through release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistory.acquire();
    int _argIndex = 1;
    // Binding follows the SQL: index 1 is the topic id for _id, index 2 the account id.
    _stmt.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountId);
    // Arguments are bound before the transaction starts; binding runs no SQL, so only the
    // execution sits inside the transaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the UPDATE matched, which becomes the
      // method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, once the statement has finished executing, so the next
      // call can take the same compiled statement.
      __preparedStmtOfDeleteHistory.release(_stmt);
    }
  }

  // Hides every row of one account and returns how many matched, counting rows that were already
  // hidden; clearAll instead counts only rows it newly hid.
  @Override
  public int deleteUserVisibleHistorys(long accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUserVisibleHistorys.acquire();
    int _argIndex = 1;
    // The only argument is the account id at index 1.
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      // The count is read here but only committed when endTransaction runs with the transaction
      // marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared holder even if the UPDATE threw.
      __preparedStmtOfDeleteUserVisibleHistorys.release(_stmt);
    }
  }

  // Overwrites update_comic_title, status, is_new, unread_count and is_read_less on the row with
  // this _id, for whatever account holds it, leaving the other 23 columns as they were. Returns
  // the number of rows whose _id matched, 0 when none did.
  @Override
  public int updateComicTitle(String updateComicTitle, int status, boolean isNew, int unReadCount,
      boolean isReadLess, long topicId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateComicTitle.acquire();
    int _argIndex = 1;
    // A null title is bound as SQL NULL, which clears the stored title rather than keeping the old
    // one.
    if (updateComicTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, updateComicTitle);
    }
    _argIndex = 2;
    // Indexes 1 to 6 are set in the same order as the placeholders in the SQL; swapping either
    // side would write values into the wrong columns.
    _stmt.bindLong(_argIndex, status);
    _argIndex = 3;
    final int _tmp;
    // Booleans become 1 or 0, the same encoding the adapters use, so every read method decodes
    // them the same way.
    _tmp = isNew ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 4;
    // unReadCount is written as given; no range check is made, so a negative count is stored as
    // is.
    _stmt.bindLong(_argIndex, unReadCount);
    _argIndex = 5;
    final int _tmp_1;
    _tmp_1 = isReadLess ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 6;
    // Index 6 is the WHERE key; no account id is bound, so the same topic's row is updated for any
    // account that holds it.
    _stmt.bindLong(_argIndex, topicId);
    // As in the other shared-statement writes, only the execution runs inside the transaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Handed back in finally so the compiled statement is reused on the next call.
      __preparedStmtOfUpdateComicTitle.release(_stmt);
    }
  }

  // Hides the still-visible rows of one account and returns how many it hid. Example: 5 rows with
  // 2 already hidden gives 3, and calling it again straight away gives 0.
  @Override
  public int clearAll(long accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    int _argIndex = 1;
    // The single placeholder is the account id used in the WHERE after is_show = 1.
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      // Only rows that went from visible to hidden are counted, because of the is_show = 1 term.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Removes rows for good: everything belonging to other accounts and this account's hidden rows,
  // leaving only this account's visible history. Returns the number of rows deleted.
  @Override
  public int cleanCacheDelete(long accountId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanCacheDelete.acquire();
    int _argIndex = 1;
    // The same account id fills both placeholders: index 1 is the account_id != ? test, index 2
    // the account_id = ? inside the parentheses.
    _stmt.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accountId);
    __db.beginTransaction();
    try {
      // The count covers both groups together; there is no way to tell from the result how many
      // came from other accounts.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanCacheDelete.release(_stmt);
    }
  }

  // Returns every row of one account, hidden ones included, as new model objects. The SQL has no
  // ORDER BY, so the order of the list is whatever SQLite produces and nothing here fixes it. An
  // account with no rows gives an empty list, never null.
  @Override
  public List<TopicHistoryInfoModel> getAccountAll(long accountId) {
    final String _sql = "SELECT * FROM topic_history where account_id = ?";
    // Borrows a pooled query object sized for one argument; the count must match the placeholders,
    // and release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    // The same suspending-transaction check as the writes, made before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT outside any transaction, with no cancellation signal, and returns an open
    // cursor that must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is absent, so a table lacking any of the 28 columns fails here instead of
      // yielding wrong values.
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      // Presized to the cursor's row count so adding the items never has to grow the list.
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      // The cursor starts before the first row, so each iteration maps exactly one row and the
      // loop stops after the last; with no rows it never runs.
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        // A fresh model for each row; no object is shared between list entries.
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        // _id becomes the model's topic id, the key later passed to the delete and update
        // adapters.
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        // Text columns are tested with isNull before getString, so a SQL NULL reaches the model as
        // null rather than as whatever getString would give.
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        // read_position is read with getInt because the model's setter takes an int.
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        // account_id is read from the row, not copied from the argument; for this query the two
        // are always equal because of the WHERE.
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        // A stored 0 becomes false and any non-zero value true, mirroring the 1/0 the adapters
        // write.
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        // Each mapped model is appended in cursor order.
        _result.add(_item);
      }
      // The filled list; empty, not null, when nothing matched.
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup or getter throws, so
      // the pooled query always goes back.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most limit rows of one account, hidden rows included, newest read_time first.
  // Example: with limit 20 and 35 rows stored, the 20 most recently read come back; with 8 rows
  // stored, all 8.
  @Override
  public List<TopicHistoryInfoModel> getAccountAll(long accountId, int limit) {
    // LIMIT 0,? is SQLite's offset,count form: offset 0, count from the second argument. SQLite
    // treats a negative count as no upper bound, so a limit of -1 returns all of the account's
    // rows.
    final String _sql = "SELECT * FROM topic_history where account_id = ? ORDER BY read_time DESC LIMIT 0,?";
    // Two arguments: the account id at index 1 and the limit at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // The int limit is widened to a long for binding.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        // The topic id read here is what getHistory and the delete methods take as their key.
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        // read_time drives the DESC order of this query; rows with equal read_time come back in an
        // order the SQL does not fix.
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        // is_show is copied as stored, so callers of this method see both visible and hidden rows
        // and can tell them apart by isShow.
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // At most limit entries, newest first.
      return _result;
    } finally {
      // Closed and released in finally, as in every read method here.
      _cursor.close();
      _statement.release();
    }
  }

  // Like the limited getAccountAll but only rows with is_show = 1, so anything hidden by
  // deleteHistory, clearAll and the other hide calls is left out. Example: 30 rows of which 12
  // hidden, limit 20, gives the 18 visible rows, newest first.
  @Override
  public List<TopicHistoryInfoModel> getAccountVisibleAll(long accountId, int limit) {
    // is_show = 1 matches only the stored value 1; the adapters write exactly 1 or 0 there, so
    // every visible row they wrote is found.
    final String _sql = "SELECT * FROM topic_history where account_id = ? and is_show = 1 ORDER BY read_time DESC LIMIT 0,?";
    // Two arguments, matching the two placeholders: account id, then limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      // The capacity is the number of visible rows within the limit, not the account's total.
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        // isShow reads true for every returned row because of the WHERE filter.
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        // comic_read_rate is an int column read with getInt; its text form comic_read_rate_text is
        // read separately and may be null.
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        // unread_count comes back exactly as last written by an adapter or by updateComicTitle.
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // Visible rows only, newest first, never more than limit.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Visible rows of one account that are not flagged merged, newest first, at most limit of them.
  // Example: limit 10 with 15 visible rows of which 6 are merged gives the 9 unmerged ones.
  @Override
  public List<TopicHistoryInfoModel> getAccountNoMergedVisibleAll(long accountId, int limit) {
    // is_merged = 0 is applied before LIMIT, so merged rows never use up places in the limit.
    final String _sql = "SELECT * FROM topic_history where account_id = ? and is_show = 1 and is_merged = 0 ORDER BY read_time DESC LIMIT 0,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // The limit is bound last, at index 2, matching the single ? after LIMIT 0,.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        // unread_count is read with getInt to suit the model's int setter.
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        // isMerged always reads false here because of the filter; the column is still read so the
        // model is complete.
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // The list may be shorter than limit when fewer unmerged visible rows exist.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All visible rows of one account, with no limit, ordered by read_time ascending, so the oldest
  // read comes first, the reverse of the limited lists.
  @Override
  public List<TopicHistoryInfoModel> getAccountVisibleAllHistory(long accountId) {
    // ORDER BY read_time without a direction sorts ascending.
    final String _sql = "SELECT * FROM topic_history where account_id = ? and is_show = 1 ORDER BY read_time";
    // One argument only; without a LIMIT clause there is no count to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      // Sized to every visible row of the account, which can be large since nothing caps it.
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        // read_time increases along the list because of the ascending order.
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        // isShow is true for every row here because of the is_show = 1 filter.
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // Oldest read first; empty when the account has no visible rows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Visible rows of one account with is_free = 1, oldest read first and with no limit. Together
  // with getAccountVisiblePaidHistory it covers every visible row whose is_free holds 0 or 1.
  @Override
  public List<TopicHistoryInfoModel> getAccountVisibleFreeHistory(long accountId) {
    // Both conditions must hold: is_show = 1 and is_free = 1; hidden free rows are not returned.
    final String _sql = "SELECT * FROM topic_history where account_id = ? and is_show = 1 and is_free = 1 ORDER BY read_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        // isFree is always true here because of the WHERE filter.
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        // is_comic_free is a separate flag from is_free and plays no part in this query's filter,
        // so it may be either value.
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // Oldest read first; empty when no visible row has is_free = 1.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Visible rows of one account with is_free = 0, oldest read first, no limit; the complement of
  // getAccountVisibleFreeHistory among visible rows written with 0 or 1.
  @Override
  public List<TopicHistoryInfoModel> getAccountVisiblePaidHistory(long accountId) {
    // is_free = 0 matches only a stored 0, the value the adapters write for a model whose isFree
    // is false.
    final String _sql = "SELECT * FROM topic_history where account_id = ? and is_show = 1 and is_free = 0 ORDER BY read_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        // isFree is always false here because of the filter.
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // Oldest read first, like the free list, so the two can be merged in read_time order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one topic's row for one account, hidden or not, and returns it, or null when no row
  // has both that _id and that account_id.
  @Override
  public TopicHistoryInfoModel getHistory(long topicId, long accountId) {
    final String _sql = "SELECT * FROM topic_history where _id = ? and account_id = ?";
    // Two arguments in placeholder order: topic id, then account id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final TopicHistoryInfoModel _result;
      // Only the first matching row is read; if several rows shared the _id and account, the rest
      // would be ignored.
      if(_cursor.moveToFirst()) {
        // The model is created only when a row exists, so callers get null rather than an empty
        // model.
        _result = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _result.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _result.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _result.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _result.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _result.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _result.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _result.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _result.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _result.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _result.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _result.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        // isShow is copied as stored, so a hidden row is still returned, with isShow false.
        _result.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _result.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _result.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _result.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _result.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _result.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _result.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _result.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _result.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _result.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _result.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _result.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _result.setAIModel(_tmpIsAIModel);
      } else {
        // No matching row: the result is null, which callers must check before use.
        _result = null;
      }
      // Either a fully filled model or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same lookup as getHistory with is_out_site = 0 added, so a row flagged out-site yields null
  // even though getHistory would return it.
  @Override
  public TopicHistoryInfoModel getKKTopicHistory(long topicId, long accountId) {
    // The extra term sits in the WHERE, so no placeholder is added and the argument count stays 2.
    final String _sql = "SELECT * FROM topic_history where _id = ? and account_id = ? and is_out_site = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, topicId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final TopicHistoryInfoModel _result;
      if(_cursor.moveToFirst()) {
        _result = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _result.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _result.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _result.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _result.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _result.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _result.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _result.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _result.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _result.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _result.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _result.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _result.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _result.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _result.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _result.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _result.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _result.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _result.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _result.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _result.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _result.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _result.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _result.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        // isOutSite always reads false here because of the filter.
        _result.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _result.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _result.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _result.setAIModel(_tmpIsAIModel);
      } else {
        // null covers both a missing row and an out-site row; callers cannot tell which.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of an account's visible, not-out-site rows, newest first, running on the
  // calling thread. position is the number of rows skipped and preload the page size. Example:
  // position 20 and preload 10 return the 21st to 30th rows; past the end the list is empty.
  @Override
  public List<TopicHistoryInfoModel> getPageAsync(long accountId, int position, int preload) {
    // LIMIT ?,? takes the offset then the count, filled by position at index 2 and preload at
    // index 3.
    final String _sql = "SELECT * FROM topic_history where is_show = 1 and account_id = ? and is_out_site = 0 ORDER BY read_time DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    // position is bound as the offset; 0 starts at the newest row.
    _statement.bindLong(_argIndex, position);
    _argIndex = 3;
    // preload is bound as the count; a value of 0 returns an empty page.
    _statement.bindLong(_argIndex, preload);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        // isShow is true for every row here because of the visibility filter.
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        // isOutSite is false for every row here; out-site rows never appear in these pages.
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // One page; its size is at most preload and shrinks only at the end of the data.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same paging as getPageAsync with is_read_less = 0 added, so read-less rows are dropped before
  // the offset is applied. Example: with position 0 and preload 5, if two of the five newest
  // qualifying visible rows have is_read_less = 1, the page holds the five newest rows that
  // remain.
  @Override
  public List<TopicHistoryInfoModel> getReadMoreOneTopicHistory(long accountId, int position,
      int preload) {
    // Four filters and then the descending sort and LIMIT offset,count, in that order, so offsets
    // count only rows that pass every filter.
    final String _sql = "SELECT * FROM topic_history where is_show = 1 and account_id = ? and is_out_site = 0 and is_read_less = 0 ORDER BY read_time DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, position);
    _argIndex = 3;
    // preload is bound last, at index 3, as the page size.
    _statement.bindLong(_argIndex, preload);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTopicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_title");
      final int _cursorIndexOfTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_image_url");
      final int _cursorIndexOfComicCoverImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_cover_image_url");
      final int _cursorIndexOfComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_id");
      final int _cursorIndexOfComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_title");
      final int _cursorIndexOfUpdateComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_id");
      final int _cursorIndexOfUpdateComicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_comic_title");
      final int _cursorIndexOfReadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "read_position");
      final int _cursorIndexOfReadAtY = CursorUtil.getColumnIndexOrThrow(_cursor, "read_at_y");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
      final int _cursorIndexOfIsReaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_readed");
      final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_free");
      final int _cursorIndexOfIsComicFree = CursorUtil.getColumnIndexOrThrow(_cursor, "is_comic_free");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfContinueReadComicId = CursorUtil.getColumnIndexOrThrow(_cursor, "continue_read_comic_id");
      final int _cursorIndexOfComicReadRateText = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate_text");
      final int _cursorIndexOfComicReadRate = CursorUtil.getColumnIndexOrThrow(_cursor, "comic_read_rate");
      final int _cursorIndexOfMaleTopicImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "male_topic_image_url");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new");
      final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfIsReadLess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read_less");
      final int _cursorIndexOfIsOutSite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_out_site");
      final int _cursorIndexOfOutSiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "out_site_url");
      final int _cursorIndexOfIsMerged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_merged");
      final int _cursorIndexOfIsAI = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_mode");
      final List<TopicHistoryInfoModel> _result = new ArrayList<TopicHistoryInfoModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TopicHistoryInfoModel _item;
        _item = new TopicHistoryInfoModel();
        final long _tmpTopicId;
        _tmpTopicId = _cursor.getLong(_cursorIndexOfTopicId);
        _item.setTopicId(_tmpTopicId);
        final String _tmpTopicTitle;
        if (_cursor.isNull(_cursorIndexOfTopicTitle)) {
          _tmpTopicTitle = null;
        } else {
          _tmpTopicTitle = _cursor.getString(_cursorIndexOfTopicTitle);
        }
        _item.setTopicTitle(_tmpTopicTitle);
        final String _tmpTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfTopicImageUrl)) {
          _tmpTopicImageUrl = null;
        } else {
          _tmpTopicImageUrl = _cursor.getString(_cursorIndexOfTopicImageUrl);
        }
        _item.setTopicImageUrl(_tmpTopicImageUrl);
        final String _tmpComicCoverImageUrl;
        if (_cursor.isNull(_cursorIndexOfComicCoverImageUrl)) {
          _tmpComicCoverImageUrl = null;
        } else {
          _tmpComicCoverImageUrl = _cursor.getString(_cursorIndexOfComicCoverImageUrl);
        }
        _item.setComicCoverImageUrl(_tmpComicCoverImageUrl);
        final long _tmpComicId;
        _tmpComicId = _cursor.getLong(_cursorIndexOfComicId);
        _item.setComicId(_tmpComicId);
        final String _tmpComicTitle;
        if (_cursor.isNull(_cursorIndexOfComicTitle)) {
          _tmpComicTitle = null;
        } else {
          _tmpComicTitle = _cursor.getString(_cursorIndexOfComicTitle);
        }
        _item.setComicTitle(_tmpComicTitle);
        final long _tmpUpdateComicId;
        _tmpUpdateComicId = _cursor.getLong(_cursorIndexOfUpdateComicId);
        _item.setUpdateComicId(_tmpUpdateComicId);
        final String _tmpUpdateComicTitle;
        if (_cursor.isNull(_cursorIndexOfUpdateComicTitle)) {
          _tmpUpdateComicTitle = null;
        } else {
          _tmpUpdateComicTitle = _cursor.getString(_cursorIndexOfUpdateComicTitle);
        }
        _item.setUpdateComicTitle(_tmpUpdateComicTitle);
        final int _tmpReadPosition;
        _tmpReadPosition = _cursor.getInt(_cursorIndexOfReadPosition);
        _item.setReadPosition(_tmpReadPosition);
        final long _tmpReadAtY;
        _tmpReadAtY = _cursor.getLong(_cursorIndexOfReadAtY);
        _item.setReadAtY(_tmpReadAtY);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item.setReadTime(_tmpReadTime);
        final boolean _tmpIsReaded;
        _tmpIsReaded = _cursor.getInt(_cursorIndexOfIsReaded) != 0;
        _item.setReaded(_tmpIsReaded);
        final boolean _tmpIsShow;
        _tmpIsShow = _cursor.getInt(_cursorIndexOfIsShow) != 0;
        _item.setShow(_tmpIsShow);
        final boolean _tmpIsFree;
        _tmpIsFree = _cursor.getInt(_cursorIndexOfIsFree) != 0;
        _item.setFree(_tmpIsFree);
        final boolean _tmpIsComicFree;
        _tmpIsComicFree = _cursor.getInt(_cursorIndexOfIsComicFree) != 0;
        _item.setComicFree(_tmpIsComicFree);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final long _tmpContinueReadComicId;
        _tmpContinueReadComicId = _cursor.getLong(_cursorIndexOfContinueReadComicId);
        _item.setContinueReadComicId(_tmpContinueReadComicId);
        final String _tmpComicReadRateText;
        if (_cursor.isNull(_cursorIndexOfComicReadRateText)) {
          _tmpComicReadRateText = null;
        } else {
          _tmpComicReadRateText = _cursor.getString(_cursorIndexOfComicReadRateText);
        }
        _item.setComicReadRateText(_tmpComicReadRateText);
        final int _tmpComicReadRate;
        _tmpComicReadRate = _cursor.getInt(_cursorIndexOfComicReadRate);
        _item.setComicReadRate(_tmpComicReadRate);
        final String _tmpMaleTopicImageUrl;
        if (_cursor.isNull(_cursorIndexOfMaleTopicImageUrl)) {
          _tmpMaleTopicImageUrl = null;
        } else {
          _tmpMaleTopicImageUrl = _cursor.getString(_cursorIndexOfMaleTopicImageUrl);
        }
        _item.setMaleTopicImageUrl(_tmpMaleTopicImageUrl);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        _item.setNew(_tmpIsNew);
        final int _tmpUnreadCount;
        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
        _item.setUnreadCount(_tmpUnreadCount);
        final boolean _tmpIsReadLess;
        _tmpIsReadLess = _cursor.getInt(_cursorIndexOfIsReadLess) != 0;
        // isReadLess always reads false here because of the filter.
        _item.setReadLess(_tmpIsReadLess);
        final boolean _tmpIsOutSite;
        _tmpIsOutSite = _cursor.getInt(_cursorIndexOfIsOutSite) != 0;
        _item.setOutSite(_tmpIsOutSite);
        final String _tmpOutSiteUrl;
        if (_cursor.isNull(_cursorIndexOfOutSiteUrl)) {
          _tmpOutSiteUrl = null;
        } else {
          _tmpOutSiteUrl = _cursor.getString(_cursorIndexOfOutSiteUrl);
        }
        _item.setOutSiteUrl(_tmpOutSiteUrl);
        final boolean _tmpIsMerged;
        _tmpIsMerged = _cursor.getInt(_cursorIndexOfIsMerged) != 0;
        _item.setMerged(_tmpIsMerged);
        final boolean _tmpIsAIModel;
        _tmpIsAIModel = _cursor.getInt(_cursorIndexOfIsAI) != 0;
        _item.setAIModel(_tmpIsAIModel);
        _result.add(_item);
      }
      // The page, possibly shorter than preload at the end of the data.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Hides several topics for one account in a single UPDATE and returns how many rows matched. The
  // SQL is built per call because the number of placeholders depends on the list size, so it
  // cannot use a shared statement.
  @Override
  public int deleteHistorys(List<Long> topicIds, long accountId) {
    __db.assertNotSuspendingTransaction();
    // Builder from Room's string helper, used to assemble the statement text piece by piece.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same soft hide as deleteHistory, extended to a list of ids through an IN clause.
    _stringBuilder.append("Update topic_history set is_show = 0 where _id in(");
    final int _inputSize = topicIds.size();
    // Appends one ? per id, comma-separated; an empty list appends nothing, leaving _id in(),
    // which in SQLite matches no row, so the call returns 0.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") and account_id = ");
    // The account placeholder comes after all id placeholders, so its index is one past the last
    // id.
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call from the assembled text.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound from index 1 in list order; a null element is bound as SQL NULL, which never
    // equals an _id, so it matches nothing. A repeated id takes its own placeholder but its row is
    // counted once.
    for (Long _item : topicIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Example: ids [5, 9] with account 7 give _id in(?,?) and account_id = ?, bound 5, 9, 7; the
    // account index is 1 + 2 = 3.
    _argIndex = 1 + _inputSize;
    _stmt.bindLong(_argIndex, accountId);
    // As in the shared-statement writes, only the execution runs inside the transaction.
    __db.beginTransaction();
    try {
      // Counts rows matched, so ids that are already hidden for this account still count.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every column maps to a long, int, boolean or String, so this DAO
  // needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
