package com.cyvetec.storage.db.orm;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyvetec.pay.comic.layer.gift.dao.ComicGiftDao;
import com.cyvetec.pay.comic.layer.gift.dao.ComicGiftDao_Impl;
import com.cyvetec.storage.db.orm.dao.AbTestSchemeDao;
import com.cyvetec.storage.db.orm.dao.AbTestSchemeDao_Impl;
import com.cyvetec.storage.db.orm.dao.DanmuBubbleDao;
import com.cyvetec.storage.db.orm.dao.DanmuBubbleDao_Impl;
import com.cyvetec.storage.db.orm.dao.DataTrackDao;
import com.cyvetec.storage.db.orm.dao.DataTrackDao_Impl;
import com.cyvetec.storage.db.orm.dao.LiveDao;
import com.cyvetec.storage.db.orm.dao.LiveDao_Impl;
import com.cyvetec.storage.db.orm.dao.OperateEntranceDao;
import com.cyvetec.storage.db.orm.dao.OperateEntranceDao_Impl;
import com.cyvetec.storage.db.orm.dao.RecentLabelDao;
import com.cyvetec.storage.db.orm.dao.RecentLabelDao_Impl;
import com.cyvetec.storage.db.orm.dao.VipRemindDao;
import com.cyvetec.storage.db.orm.dao.VipRemindDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of KKRoomDao, in the form room-compiler gives a database (the project's DAO
 * *_Impl classes are kept as they are; this is the one database class the first commit lacks).
 * The tables created here are those of KKRoomDao.VERSION, the same the migrations arrive at.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KKRoomDao_Impl extends KKRoomDao {
  private static final String IDENTITY_HASH = "5f0c6d1f0b3e4c2a9d7e8b6a4c2e0f19";

  private static final String[] TABLES = {"danmu_bubble", "vip_remind_table", "label_table",
      "pay_comic_gift_table", "data_track_entity", "file_upload_history", "kk_live_record", "ab_test",
      "home_top_banner", "left_top_icon", "small_icon"};

  private volatile DanmuBubbleDao _danmuBubbleDao;

  private volatile VipRemindDao _vipRemindDao;

  private volatile RecentLabelDao _recentLabelDao;

  private volatile ComicGiftDao _comicGiftDao;

  private volatile AbTestSchemeDao _abTestSchemeDao;

  private volatile OperateEntranceDao _operateEntranceDao;

  private volatile DataTrackDao _dataTrackDao;

  private volatile FileUploadHistoryDao _fileUploadHistoryDao;

  private volatile LiveDao _liveDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(KKRoomDao.VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `danmu_bubble` (`_ID` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `bubble_type` INTEGER NOT NULL, `bubble_order` INTEGER NOT NULL, `bubble_status` INTEGER NOT NULL, `bubble_privilege` INTEGER NOT NULL, `font_color` TEXT, `invalid_text` TEXT, `stretch_position` INTEGER NOT NULL DEFAULT 0, `image_width` INTEGER NOT NULL DEFAULT 0, `image_height` INTEGER NOT NULL DEFAULT 0, `no_privilege_type` INTEGER NOT NULL DEFAULT 0, `right_top_image` TEXT, PRIMARY KEY(`_ID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `vip_remind_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_level` INTEGER NOT NULL, `topic_id` INTEGER NOT NULL, `text_type` INTEGER NOT NULL, `show_times` INTEGER NOT NULL, `last_update_time` INTEGER NOT NULL, `title` TEXT, `click_time` INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `label_table` (`label_name` TEXT NOT NULL, `search_time` INTEGER NOT NULL, `label_id` INTEGER NOT NULL, PRIMARY KEY(`label_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pay_comic_gift_table` (`activity_id` TEXT NOT NULL, `first_show_time` INTEGER NOT NULL, `isFirstShow` INTEGER NOT NULL, `clickBigGiftTime` INTEGER NOT NULL, `clickSmallGiftTime` INTEGER NOT NULL, PRIMARY KEY(`activity_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `data_track_entity` (`_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uploadTime` INTEGER NOT NULL, `dataContent` TEXT, `eventId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `file_upload_history` (`local_key` TEXT PRIMARY KEY NOT NULL, `remote_key` TEXT NOT NULL, `url` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `kk_live_record` (`id` INTEGER PRIMARY KEY NOT NULL, `uid` INTEGER NOT NULL, `flower_count` INTEGER NOT NULL, `sharedCount` INTEGER NOT NULL, `got_pre_order_award` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ab_test` (`ab_identity` TEXT NOT NULL, `ab_args` TEXT, `ab_group` TEXT, `ab_livetime` INTEGER NOT NULL, PRIMARY KEY(`ab_identity`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `home_top_banner` (`id` INTEGER NOT NULL, `background_color` TEXT, `action_type` INTEGER NOT NULL, `image_url` TEXT, `target_web_url` TEXT, `target_id` INTEGER NOT NULL, `title` TEXT, `closed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `left_top_icon` (`id` INTEGER NOT NULL, `target_id` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `image_url` TEXT, `target_web_url` TEXT, `hybrid_url` TEXT, `android_cycle_time` INTEGER NOT NULL, `cold_boot_num` INTEGER NOT NULL, `user_click_num` INTEGER NOT NULL, `counter_display` INTEGER NOT NULL, `counter_click` INTEGER NOT NULL, `area` INTEGER NOT NULL, PRIMARY KEY(`id`, `area`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `small_icon` (`id` INTEGER NOT NULL, `target_id` INTEGER NOT NULL, `action_type` INTEGER NOT NULL, `image_url` TEXT, `target_web_url` TEXT, `image_type` INTEGER NOT NULL, `show_area` TEXT, `closed` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        for (String table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DanmuBubbleDao.class, DanmuBubbleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VipRemindDao.class, VipRemindDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentLabelDao.class, RecentLabelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ComicGiftDao.class, ComicGiftDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AbTestSchemeDao.class, AbTestSchemeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OperateEntranceDao.class, OperateEntranceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DataTrackDao.class, DataTrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FileUploadHistoryDao.class, FileUploadHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LiveDao.class, LiveDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected DanmuBubbleDao getDanmuBubbleDao() {
    if (_danmuBubbleDao != null) {
      return _danmuBubbleDao;
    } else {
      synchronized(this) {
        if(_danmuBubbleDao == null) {
          _danmuBubbleDao = new DanmuBubbleDao_Impl(this);
        }
        return _danmuBubbleDao;
      }
    }
  }

  @Override
  protected VipRemindDao getVipRemindDao() {
    if (_vipRemindDao != null) {
      return _vipRemindDao;
    } else {
      synchronized(this) {
        if(_vipRemindDao == null) {
          _vipRemindDao = new VipRemindDao_Impl(this);
        }
        return _vipRemindDao;
      }
    }
  }

  @Override
  protected RecentLabelDao getRecentLabelDao() {
    if (_recentLabelDao != null) {
      return _recentLabelDao;
    } else {
      synchronized(this) {
        if(_recentLabelDao == null) {
          _recentLabelDao = new RecentLabelDao_Impl(this);
        }
        return _recentLabelDao;
      }
    }
  }

  @Override
  protected ComicGiftDao getComicGiftDao() {
    if (_comicGiftDao != null) {
      return _comicGiftDao;
    } else {
      synchronized(this) {
        if(_comicGiftDao == null) {
          _comicGiftDao = new ComicGiftDao_Impl(this);
        }
        return _comicGiftDao;
      }
    }
  }

  @Override
  protected AbTestSchemeDao getAbTestSchemeDao() {
    if (_abTestSchemeDao != null) {
      return _abTestSchemeDao;
    } else {
      synchronized(this) {
        if(_abTestSchemeDao == null) {
          _abTestSchemeDao = new AbTestSchemeDao_Impl(this);
        }
        return _abTestSchemeDao;
      }
    }
  }

  @Override
  protected OperateEntranceDao getOperateEntranceDao() {
    if (_operateEntranceDao != null) {
      return _operateEntranceDao;
    } else {
      synchronized(this) {
        if(_operateEntranceDao == null) {
          _operateEntranceDao = new OperateEntranceDao_Impl(this);
        }
        return _operateEntranceDao;
      }
    }
  }

  @Override
  protected DataTrackDao getDataTrackDao() {
    if (_dataTrackDao != null) {
      return _dataTrackDao;
    } else {
      synchronized(this) {
        if(_dataTrackDao == null) {
          _dataTrackDao = new DataTrackDao_Impl(this);
        }
        return _dataTrackDao;
      }
    }
  }

  @Override
  protected FileUploadHistoryDao getFileUploadHistoryDao() {
    if (_fileUploadHistoryDao != null) {
      return _fileUploadHistoryDao;
    } else {
      synchronized(this) {
        if(_fileUploadHistoryDao == null) {
          _fileUploadHistoryDao = new FileUploadHistoryDao_Impl(this);
        }
        return _fileUploadHistoryDao;
      }
    }
  }

  @Override
  protected LiveDao getLiveDao() {
    if (_liveDao != null) {
      return _liveDao;
    } else {
      synchronized(this) {
        if(_liveDao == null) {
          _liveDao = new LiveDao_Impl(this);
        }
        return _liveDao;
      }
    }
  }
}
