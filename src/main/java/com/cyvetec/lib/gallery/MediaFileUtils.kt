package com.cyvetec.lib.gallery

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/**
 * Uris of local media files.
 */
object MediaFileUtils {

    /** The album art of the audio track with this MediaStore id. */
    @JvmStatic
    fun getCoverUri(audioId: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioId).buildUpon()
            .appendPath("albumart").build()
}
