/*
 * Writes LiveRecordEntity objects into kk_live_record by binding their five fields, in column
 * order, to one INSERT OR REPLACE statement built in the constructor.
 */
package com.cyvetec.storage.db.orm.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyvetec.storage.db.orm.entity.LiveRecordEntity;

import java.util.Collections;
import java.util.List;

/**
 * Implementation for kk_live_record. Only insertion is set up here.
 */
public final class LiveDao_Impl implements LiveDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LiveRecordEntity> __insertionAdapterOfLiveRecordEntity;

  public LiveDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveRecordEntity = new EntityInsertionAdapter<LiveRecordEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `kk_live_record` (`id`,`uid`,`flower_count`,`sharedCount`,`got_pre_order_award`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveRecordEntity value) {
        // id is bound as set, with no nullif mapping, so an id of 0 is stored as 0 and a row
        // conflicting on its key is replaced.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.uid);
        stmt.bindLong(3, value.flowerCount);
        stmt.bindLong(4, value.sharedCount);
        final int _tmp;
        // SQLite has no boolean type, so gotPreOrderAward is stored as 1 for true and 0 for false.
        _tmp = value.gotPreOrderAward ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
