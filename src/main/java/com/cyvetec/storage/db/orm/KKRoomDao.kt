/*
 * Defines the app's Room database: which tables it holds, how each older schema version is
 * upgraded, and how an instance is built. The entity list and VERSION set the target schema. Each
 * migration object moves an on-disk file up one version, and createDatabase registers all of them
 * so Room can chain them from whatever version the file is at. DAOs are reached through the
 * protected getters, whose bodies Room generates in a subclass. Changing an entity means raising
 * VERSION and adding a matching migration.
 */
package com.cyvetec.storage.db.orm

import android.app.Application
import android.util.Log

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.cyvetec.library.base.proguard.IKeepClass
import com.cyvetec.pay.comic.layer.gift.dao.ComicGiftDao
import com.cyvetec.pay.comic.layer.gift.dao.ComicGiftEntity
import com.cyvetec.storage.db.orm.dao.AbTestSchemeDao
import com.cyvetec.storage.db.orm.dao.DanmuBubbleDao
import com.cyvetec.storage.db.orm.dao.DataTrackDao
import com.cyvetec.storage.db.orm.dao.LiveDao
import com.cyvetec.storage.db.orm.dao.OperateEntranceDao
import com.cyvetec.storage.db.orm.dao.RecentLabelDao
import com.cyvetec.storage.db.orm.dao.VipRemindDao
import com.cyvetec.storage.db.orm.entity.AbTestScheme
import com.cyvetec.storage.db.orm.entity.DanmuBubbleEntity
import com.cyvetec.storage.db.orm.entity.DataTrackEntity
import com.cyvetec.storage.db.orm.entity.HomeTopBannerEntity
import com.cyvetec.storage.db.orm.entity.LeftTopIconEntity
import com.cyvetec.storage.db.orm.entity.LiveRecordEntity
import com.cyvetec.storage.db.orm.entity.RecentLabelDetail
import com.cyvetec.storage.db.orm.entity.SmallIconEntity
import com.cyvetec.storage.db.orm.entity.VipRemindEntity

/**
 * When the file is opened after migrating, Room checks its schema against these entity classes. It
 * throws if a table's columns, types, nullability or keys differ, so the migrations must end
 * exactly at what these classes declare. exportSchema = false means no schema JSON file is written
 * at build time.
 */
@Database(entities = [DanmuBubbleEntity::class, VipRemindEntity::class,
    RecentLabelDetail::class, ComicGiftEntity::class,DataTrackEntity::class, FileUploadHistory::class, LiveRecordEntity::class,
    AbTestScheme::class, HomeTopBannerEntity::class, LeftTopIconEntity::class, SmallIconEntity::class],
        version = KKRoomDao.VERSION,
        exportSchema = false)
/**
 * The conversion methods in Converters apply to every entity and DAO of this database.
 */
@TypeConverters(Converters::class)
abstract class KKRoomDao : RoomDatabase() ,IKeepClass{
    /**
     * 弹幕气泡dao
     */
    protected abstract fun getDanmuBubbleDao(): DanmuBubbleDao

    /**
     * VIP 文案dao
     */
    protected abstract fun getVipRemindDao(): VipRemindDao

    /**
     * 标签dao
     */
    protected abstract fun getRecentLabelDao(): RecentLabelDao

    /**
     * 付费大礼包dao
     */
    protected abstract fun getComicGiftDao(): ComicGiftDao


    /**
     * AB 实验方案dao
     */
    protected abstract fun getAbTestSchemeDao(): AbTestSchemeDao

    /**
     * 运营入口Dao
     */
    abstract protected fun getOperateEntranceDao(): OperateEntranceDao

    /**
     * 数据埋点dao
     */
    protected abstract fun getDataTrackDao(): DataTrackDao

    /**
     * 上传历史
     */
    protected abstract fun getFileUploadHistoryDao(): FileUploadHistoryDao

    /**
     * 直播
     */
    protected abstract fun getLiveDao(): LiveDao

    /**
     * Holds the file name, the schema version and one Migration per version step. All are fixed
     * values shared by every instance that createDatabase builds.
     */
    companion object {

        /**
         * Renaming this makes Room create a new empty file directly at VERSION instead of
         * migrating the existing one.
         */
        private const val DATABASE_NAME = "kkmh-room.db"

        private const val TAG = "KKDao"

        /**
         * Must equal the target version of the last registered migration. Example: a file at
         * version 9 opened with VERSION 15 runs 9→10, 10→11, 11→12, 12→13, 13→14 and 14→15 in that
         * order. If any step is unregistered, Room throws on open, because no destructive fallback
         * is set.
         */
        const val VERSION = 15

        /**
         * 1 -> 2 建立弹幕表
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 1-2 begin")
                // IF NOT EXISTS leaves an already present danmu_bubble table and its columns
                // unchanged.
                val sql = """
                    CREATE TABLE IF NOT EXISTS `danmu_bubble` (
                    `_ID` INTEGER NOT NULL,
                    `title` TEXT,
                    `image_url` TEXT,
                    `bubble_type` INTEGER NOT NULL,
                    `bubble_order` INTEGER NOT NULL,
                    `bubble_status` INTEGER NOT NULL,
                    `bubble_privilege` INTEGER NOT NULL,
                    `font_color` TEXT,
                    `invalid_text` TEXT, PRIMARY KEY(`_ID`))
                """.trimIndent()
                database.execSQL(sql)
                Log.i(TAG, "<---- migrate 1-2 end")
            }
        }

        /**
         * 2 -> 3 清空弹幕气泡表并新增字段
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 2-3 begin")
                val deleteSql = "DELETE FROM `danmu_bubble`"
                database.execSQL(deleteSql)
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // so DEFAULT 0 is needed even though the table was just emptied.
                val addFieldSql1 = "ALTER TABLE `danmu_bubble` ADD `stretch_position` INTEGER NOT NULL DEFAULT 0"
                val addFieldSql2 = "ALTER TABLE `danmu_bubble` ADD `image_width` INTEGER NOT NULL DEFAULT 0"
                val addFieldSql3 = "ALTER TABLE `danmu_bubble` ADD `image_height` INTEGER NOT NULL DEFAULT 0"
                database.execSQL(addFieldSql1)
                database.execSQL(addFieldSql2)
                database.execSQL(addFieldSql3)
                Log.i(TAG, "<---- migrate 2-3 end")
            }

        }

        /**
         * 3 -> 4  广告表
         */
        private val MIGRATION_3_4= object : Migration(3, 4){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 3-4 begin")
                // ad_data_upload is not among this database's entities and is dropped again in
                // 13→14. Existing rows get type 0, while pk and ad_model get NULL.
                val addFieldSql1 = "ALTER TABLE `ad_data_upload` ADD `type` INTEGER NOT NULL DEFAULT 0"
                val addFieldSql2 = "ALTER TABLE `ad_data_upload` ADD `pk` TEXT "
                val addFieldSql3 = "ALTER TABLE `ad_data_upload` ADD `ad_model` TEXT "
                database.execSQL(addFieldSql1)
                database.execSQL(addFieldSql2)
                database.execSQL(addFieldSql3)
                Log.i(TAG, "<---- migrate 3-4 end")
            }

        }

        /**
         * 4 -> 5  添加VIP 表
         */
        private val MIGRATION_4_5= object : Migration(4, 5){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 4-5 begin")
                // AUTOINCREMENT makes SQLite never reuse the _id of a deleted row.
                database.execSQL("""CREATE TABLE IF NOT EXISTS `vip_remind_table` (
                    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `banner_level` INTEGER NOT NULL,
                    `topic_id` INTEGER NOT NULL,
                    `text_type` INTEGER NOT NULL,
                    `show_times` INTEGER NOT NULL,
                    `last_update_time` INTEGER NOT NULL,
                    `title` TEXT)""".trimIndent())

                Log.i(TAG, "<---- migrate 4-5 end")
            }
        }

        /**
         * 5 -> 6  添加标签表
         */
        private val MIGRATION_5_6= object : Migration(5, 6){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 5-6 begin")
                // label_name is the key, so each label name occupies at most one row.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `label_table` (
                    `label_name` TEXT NOT NULL,
                    `search_time` INTEGER NOT NULL,
                    `label_id` INTEGER NOT NULL,
                    PRIMARY KEY(`label_name`))
                """.trimIndent())
                // This step requires recent_tag to exist, because without IF EXISTS the DROP
                // throws and fails the upgrade. Its rows are not copied into label_table, so
                // earlier entries are lost.
                database.execSQL("DROP TABLE recent_tag")
                Log.i(TAG, "<---- migrate 5-6 end")
            }
        }

        /**
         * 6 -> 7  弹幕新增图片
         */
        private val MIGRATION_6_7= object : Migration(6, 7){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 6-7 begin")
                // Existing bubbles get no_privilege_type 0 and right_top_image NULL.
                database.execSQL("ALTER TABLE `danmu_bubble` ADD `no_privilege_type` INTEGER NOT NULL DEFAULT 0 ")
                database.execSQL("ALTER TABLE `danmu_bubble` ADD `right_top_image` TEXT ")
                Log.i(TAG, "<---- migrate 6-7 end")
            }
        }

        /**
         * 7 -> 8  付费大礼包
         */
        private val MIGRATION_7_8= object : Migration(7, 8){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 7-8 begin")
                // Three columns keep camelCase names, and Room's schema check compares names
                // exactly, so the matching entity fields must use the same names.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `pay_comic_gift_table` (
                    `activity_id` TEXT NOT NULL,
                    `first_show_time` INTEGER NOT NULL,
                    `isFirstShow` INTEGER NOT NULL,
                    `clickBigGiftTime`  INTEGER NOT NULL,
                    `clickSmallGiftTime`  INTEGER NOT NULL,
                    PRIMARY KEY(`activity_id`))
                """.trimIndent())
                Log.i(TAG, "<---- migrate 7-8 end")
            }
        }


        /**
         * 8 -> 9
         * ad_history 新增字段
         */
        private val MIGRATION_8_9= object : Migration(8, 9){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 8-9 begin")
                // ad_history is not among this database's entities and is dropped in 13→14. Rows
                // present at this step get 0 in both new columns.
                database.execSQL("ALTER TABLE `ad_history` ADD COLUMN `insert_index` INTEGER NOT NULL DEFAULT 0 ")
                database.execSQL("ALTER TABLE `ad_history` ADD COLUMN `is_show` INTEGER NOT NULL DEFAULT 0 ")
                Log.i(TAG, "<---- migrate 8-9 end")
            }
        }





        /**
         * 9 -> 10 创建 data_track_entity 表
         */
        private val MIGRATION_9_10= object : Migration(9, 10){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 9-10 begin")
                // AUTOINCREMENT on _ID keeps ids from being reused after deletes. dataContent and
                // eventId may be NULL, while uploadTime may not.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `data_track_entity` (
                    `_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `uploadTime` INTEGER NOT NULL,
                    `dataContent` TEXT,
                    `eventId` TEXT
                    )
                """.trimIndent())
                Log.i(TAG, "<---- migrate 9-10 end")
            }
        }

        /**
         * 10 -> 11 创建 file_upload_history 表
         */
        private val MIGRATION_10_11= object : Migration(10, 11){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 10-11 begin")
                // All four columns are NOT NULL and local_key is the primary key, matching the
                // non-null fields with defaults in FileUploadHistory.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `file_upload_history` (
                    `local_key` TEXT PRIMARY KEY NOT NULL,
                    `remote_key` TEXT NOT NULL,
                    `url` TEXT NOT NULL,
                    `timestamp` INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }

        /**
         * 11 -> 12 创建 kk_live_record 表
         */
        private val MIGRATION_11_12= object : Migration(11, 12){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 11-12 begin")
                // id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT. It takes the inserted
                // value, or SQLite picks the next rowid when none is given.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `kk_live_record` (
                    `id` INTEGER PRIMARY KEY  NOT NULL,
                    `uid` INTEGER NOT NULL,
                    `flower_count` INTEGER NOT NULL,
                    `sharedCount` INTEGER NOT NULL,
                    `got_pre_order_award` INTEGER NOT NULL
                    )
                """.trimIndent())
            }
        }

        /**
         * 12 -> 13 vip_remind_table 新增 click_time 字段
         */
        private val MIGRATION_12_13= object : Migration(12, 13){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 12-13 begin")
                // Unlike the other added columns, click_time has no NOT NULL, so it accepts NULL.
                // Rows present at upgrade get 0.
                database.execSQL("ALTER TABLE vip_remind_table ADD COLUMN click_time INTEGER DEFAULT 0")
                Log.i(TAG, "<---- migrate 12-13 end")
            }
        }

        /**
         * 13 -> 14 删除广告表
         */
        private val MIGRATION_13_14= object : Migration(13, 14){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both drops use IF EXISTS, so the step succeeds on files where either ad table is
                // absent. Any rows they held are discarded.
                Log.i(TAG, "----> migrate 13-14 begin")
                //删除历史广告表
                database.execSQL("DROP TABLE IF EXISTS `ad_history`")
                //删除要上报的广告数据表
                database.execSQL("DROP TABLE IF EXISTS `ad_data_upload`")
            }
        }


        /**
         * 14 -> 15 建立运营入口表和 AB 实验表（DAO 用到，之前没有迁移建过）
         */
        private val MIGRATION_14_15= object : Migration(14, 15){
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.i(TAG, "----> migrate 14-15 begin")
                // All four tables here are among this database's entities. IF NOT EXISTS skips any
                // table already present, and Room's check after the upgrade then throws if such a
                // table differs from its entity.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `ab_test` (
                    `ab_identity` TEXT NOT NULL,
                    `ab_args` TEXT,
                    `ab_group` TEXT,
                    `ab_livetime` INTEGER NOT NULL,
                    PRIMARY KEY(`ab_identity`))
                """.trimIndent())
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `home_top_banner` (
                    `id` INTEGER NOT NULL,
                    `background_color` TEXT,
                    `action_type` INTEGER NOT NULL,
                    `image_url` TEXT,
                    `target_web_url` TEXT,
                    `target_id` INTEGER NOT NULL,
                    `title` TEXT,
                    `closed` INTEGER NOT NULL,
                    PRIMARY KEY(`id`))
                """.trimIndent())
                // The key is (id, area), so one id can have one row per area. Example: rows (7, 1)
                // and (7, 2) can coexist, but inserting (7, 1) again hits the key.
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `left_top_icon` (
                    `id` INTEGER NOT NULL,
                    `target_id` INTEGER NOT NULL,
                    `action_type` INTEGER NOT NULL,
                    `image_url` TEXT,
                    `target_web_url` TEXT,
                    `hybrid_url` TEXT,
                    `android_cycle_time` INTEGER NOT NULL,
                    `cold_boot_num` INTEGER NOT NULL,
                    `user_click_num` INTEGER NOT NULL,
                    `counter_display` INTEGER NOT NULL,
                    `counter_click` INTEGER NOT NULL,
                    `area` INTEGER NOT NULL,
                    PRIMARY KEY(`id`, `area`))
                """.trimIndent())
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS `small_icon` (
                    `id` INTEGER NOT NULL,
                    `target_id` INTEGER NOT NULL,
                    `action_type` INTEGER NOT NULL,
                    `image_url` TEXT,
                    `target_web_url` TEXT,
                    `image_type` INTEGER NOT NULL,
                    `show_area` TEXT,
                    `closed` INTEGER NOT NULL,
                    PRIMARY KEY(`id`))
                """.trimIndent())
                Log.i(TAG, "<---- migrate 14-15 end")
            }
        }


        /**
         * Each call builds a new database object, and nothing here caches it. application!! throws
         * NullPointerException when null is passed, despite the nullable parameter. build() does
         * not open the file. Migrations run on first access, inside the transaction
         * SQLiteOpenHelper holds during an upgrade, so a failing statement rolls back the whole
         * upgrade.
         */
        fun createDatabase(application: Application?): KKRoomDao {
            // Fourteen migrations are registered, one for each step from 1 to 15, so a file at any
            // version from 1 to 14 can reach VERSION.
            return Room.databaseBuilder(application!!, KKRoomDao::class.java, DATABASE_NAME)
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .addMigrations(MIGRATION_11_12)
                    .addMigrations(MIGRATION_12_13)
                    .addMigrations(MIGRATION_13_14)
                    .addMigrations(MIGRATION_14_15)
                    .build()
        }
    }

}
