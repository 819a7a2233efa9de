/*
 * Defines the Room migration from schema version 1 to 2, which adds the TEXT column
 * comic_cover_image_url to topic_history, and exposes it to buildDatabase through
 * getMigration1To2.
 */
@file:JvmName("HistoryDatabaseKt")

package com.cyvetec.comic.library.history.db

import android.util.Log

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private val migration1To2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 新增字段comic_cover_image_url
        Log.i("HistoryDatabase", "----> migrate 1-2 begin")
        database.execSQL("ALTER TABLE `topic_history` ADD `comic_cover_image_url` TEXT ")
        Log.i("HistoryDatabase", "<---- migrate 1-2 end")
    }
}

fun getMigration1To2() = migration1To2
