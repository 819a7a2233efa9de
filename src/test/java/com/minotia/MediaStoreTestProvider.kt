package com.minotia

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import org.robolectric.Robolectric

/**
 * The MediaStore a device has, for tests: images, videos, video thumbnails and audio in an
 * in-memory database, queried with the pickers' own selections and sort orders.
 */
class MediaStoreTestProvider : ContentProvider() {

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(table(uri), projection, selection, args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insert(table(uri), null, values)
        return Uri.withAppendedPath(uri, id.toString())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete(table(uri), selection, args)
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = db.update(table(uri), values, selection, args)

    companion object {
        private lateinit var db: SQLiteDatabase

        private fun table(uri: Uri): String = when {
            uri.path!!.contains("/thumbnails") -> "thumbnails"
            uri.path!!.contains("/audio/") -> "audio"
            uri.path!!.contains("/video/") -> "video"
            else -> "images"
        }

        /** Registers an empty store under the "media" authority. */
        fun register() {
            db = SQLiteDatabase.create(null)
            val common = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, duration INTEGER"
            db.execSQL("CREATE TABLE images ($common)")
            db.execSQL("CREATE TABLE video ($common)")
            db.execSQL("CREATE TABLE audio ($common, title TEXT, artist TEXT, album TEXT, album_id INTEGER)")
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER, kind INTEGER)")
            Robolectric.setupContentProvider(MediaStoreTestProvider::class.java, "media")
        }

        fun add(table: String, vararg values: Pair<String, Any>): Long {
            val cv = ContentValues()
            values.forEach { (k, v) -> if (v is String) cv.put(k, v) else cv.put(k, (v as Number).toLong()) }
            return db.insert(table, null, cv)
        }
    }
}
