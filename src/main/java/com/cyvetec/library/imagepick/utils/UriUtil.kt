package com.cyvetec.library.imagepick.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Turns a picked image's uri into a file path the app can read.
 */
object UriUtil {

    /**
     * A file uri gives its path; a content uri gives the media file's path when the provider tells
     * it, else a copy of the content in the cache folder. Null when the content cannot be read.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) {
            return uri.path
        }
        val resolver = context.contentResolver
        try {
            resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(column)
                    if (!path.isNullOrEmpty() && File(path).canRead()) {
                        return path
                    }
                }
            }
        } catch (e: RuntimeException) {
            // Providers without a DATA column: copy the content below.
        }
        val input = try {
            resolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        val copy = File(context.cacheDir, "uri_" + System.currentTimeMillis() + ".jpg")
        input.use { source ->
            FileOutputStream(copy).use { target -> source.copyTo(target) }
        }
        return copy.path
    }
}
