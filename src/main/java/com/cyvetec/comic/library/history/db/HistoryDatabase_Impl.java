package com.cyvetec.comic.library.history.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database class that Room.databaseBuilder looks up for HistoryDatabase (schema version 2:
 * the table topic_history with the columns HistoryDao_Impl reads and writes, keyed by topic id).
 */
public final class HistoryDatabase_Impl extends HistoryDatabase {
    private static final String IDENTITY_HASH = "kk-lib-history-topic_history-2";

    private volatile HistoryDao historyDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(DB_VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `topic_history` (`_id` INTEGER NOT NULL, `topic_title` TEXT, `topic_image_url` TEXT, `comic_cover_image_url` TEXT, `comic_id` INTEGER NOT NULL, `comic_title` TEXT, `update_comic_id` INTEGER NOT NULL, `update_comic_title` TEXT, `read_position` INTEGER NOT NULL, `read_at_y` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `is_readed` INTEGER NOT NULL, `is_show` INTEGER NOT NULL, `is_free` INTEGER NOT NULL, `is_comic_free` INTEGER NOT NULL, `status` TEXT, `continue_read_comic_id` INTEGER NOT NULL, `comic_read_rate_text` TEXT, `comic_read_rate` INTEGER NOT NULL, `male_topic_image_url` TEXT, `is_new` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `is_read_less` INTEGER NOT NULL, `is_out_site` INTEGER NOT NULL, `out_site_url` TEXT, `is_merged` INTEGER NOT NULL, `is_ai_mode` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `topic_history`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "topic_history");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `topic_history`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public HistoryDao getHistoryInfoDao() {
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDao_Impl(this);
                }
            }
        }
        return historyDao;
    }
}
