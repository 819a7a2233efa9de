/*
 * Reads local images, audio and videos from the Android media provider and turns each row into a
 * model object. Each public query method builds a WHERE clause from its request with the nested
 * SqlSelectionBuilder. It then queries one of the content URIs held in the companion object, skips
 * rows whose size column is not positive, and maps the remaining rows through a Cursor extension.
 * Video rows also trigger a per-row thumbnail lookup, which may ask the provider to generate a
 * thumbnail. Failures are logged rather than thrown, and every cursor is closed in a finally
 * block.
 */
package com.minotia.repo

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.IOUtils
import com.cyvetec.library.base.utils.LogUtils
import com.minotia.builder.music.AudioQueryRequest
import com.minotia.builder.pic.ImageQueryRequest
import com.minotia.builder.video.VideoQueryRequest
import com.minotia.model.LocalAudioModel
import com.minotia.model.LocalImageModel
import com.minotia.model.LocalVideoModel
import com.utils.CursorUtils
import com.yalantis.ucrop.util.BitmapLoadUtils
import kotlin.math.max

/**
 * Holds no state of its own, because all URIs, projections and MIME lists live in the companion
 * object, so instances can be created freely.
 */
class LocalMediaRepository {

    /**
     * Returns images newest-id-first, since the sort key is the first projection column, _ID, in
     * descending order. On any exception the rows already collected are still returned, so a
     * caller may get a partial list instead of an error.
     */
    fun queryImages(queryRequest: ImageQueryRequest): List<LocalImageModel> {
        val imageModels = ArrayList<LocalImageModel>()
        var cursor: Cursor? = null
        try {
            cursor = Global.getContext().contentResolver
                .query(
                    imageContentUri,
                    imageProjection,
                    buildImageSelection(queryRequest),
                    null,
                    imageProjection[0] + " DESC"
                )
            // A null or empty cursor yields an empty list, and the do-while below relies on the
            // cursor already sitting on the first row.
            if (cursor?.moveToFirst() != true) return imageModels
            do {
                // Entries without a positive size are skipped
                val size = CursorUtils.readLongColumn(cursor, "_size")
                // Inside a do-while, continue still evaluates moveToNext in the loop condition, so
                // skipping a row does not stall the loop.
                if (size <= 0) continue
                imageModels.add(cursor.toImageModel(size))
            } while (cursor.moveToNext())
        } catch (throwable: Throwable) {
            LogUtils.e(
                "LocalMediaRepository",
                throwable,
                "Failed to query images from media provider"
            )
        } finally {
            // Runs on every path, including the early return for an empty cursor, so the cursor
            // never outlives this call.
            IOUtils.closeQuietly(cursor)
        }
        return imageModels
    }

    /**
     * Uses a null projection, so every column of the audio table comes back, and sorts by
     * modification date in ascending order, oldest first. Failure handling matches queryImages:
     * errors are logged and the rows read so far are returned.
     */
    fun queryAudios(request: AudioQueryRequest): List<LocalAudioModel> {
        val audioModels = ArrayList<LocalAudioModel>()
        var mediaCursor: Cursor? = null
        try {
            mediaCursor = Global.getContext().contentResolver.query(
                audioContentUri,
                null,
                buildAudioSelection(request),
                null,
                MediaStore.Audio.Media.DATE_MODIFIED
            )
            if (mediaCursor?.moveToFirst() != true) return audioModels
            do {
                val size = CursorUtils.readLongColumn(mediaCursor, "_size")
                if (size <= 0) continue
                audioModels.add(mediaCursor.toAudioModel(size))
            } while (mediaCursor.moveToNext())
        } catch (throwable: Throwable) {
            LogUtils.e(
                "LocalMediaRepository",
                throwable,
                "Failed to query images from media provider"
            )
        } finally {
            IOUtils.closeQuietly(mediaCursor)
        }
        return audioModels
    }

    /**
     * Follows the same flow as queryImages, ordered by _ID descending. Each mapped row also runs
     * getVideoThumbnailPath, so every video costs one or two extra provider queries.
     */
    fun queryVideos(queryRequest: VideoQueryRequest): List<LocalVideoModel> {
        val videoModels = ArrayList<LocalVideoModel>()
        var cursor: Cursor? = null
        try {
            cursor = Global.getContext().contentResolver
                .query(
                    videoContentUri,
                    videoProjection,
                    buildVideoSelection(queryRequest),
                    null,
                    videoProjection[0] + " DESC"
                )
            if (cursor?.moveToFirst() != true) return videoModels
            do {
                val size = CursorUtils.readLongColumn(cursor, "_size")
                if (size <= 0) continue
                videoModels.add(cursor.toVideoModel(size))
            } while (cursor.moveToNext())
        } catch (throwable: Throwable) {
            LogUtils.e(
                "LocalMediaRepository",
                throwable,
                "Failed to query images from media provider"
            )
        } finally {
            IOUtils.closeQuietly(cursor)
        }
        return videoModels
    }

    /**
     * Looks up the micro thumbnail file for one video id. If the first query finds nothing, it
     * asks the provider to build a thumbnail and queries again. The result is the DATA column of
     * the first match, or null when none exists or any call fails.
     */
    private fun getVideoThumbnailPath(videoId: Long): String? {
        var thumbnailPath: String? = null
        var cursor: Cursor? = null
        try {
            cursor = Global.getContext().contentResolver.query(
                thumbnailContentUri,
                dataProjection,
                "${MediaStore.Video.Thumbnails.VIDEO_ID} = $videoId",
                null,
                null
            )
            if (cursor == null || cursor.count == 0) {
                // No thumbnail yet: let the provider generate one, then query again
                MediaStore.Video.Thumbnails.getThumbnail(
                    Global.getContext().contentResolver,
                    videoId,
                    MediaStore.Video.Thumbnails.MICRO_KIND, null
                )
                // The first cursor is closed before the variable is reassigned, because the
                // finally block only sees the second cursor.
                IOUtils.closeQuietly(cursor)
                cursor = Global.getContext().contentResolver.query(
                    thumbnailContentUri,
                    dataProjection,
                    "${MediaStore.Video.Thumbnails.VIDEO_ID} = $videoId",
                    null,
                    null
                )
            }
            // Also covers a null or still-empty second query, which leaves the path null.
            if (cursor?.moveToFirst() == true) {
                thumbnailPath = CursorUtils.readStringColumn(cursor, dataProjection[0])
            }
        } catch (throwable: Throwable) {
            LogUtils.e(
                "LocalMediaRepository",
                throwable,
                "Failed to query video thumbnail"
            )
        } finally {
            IOUtils.closeQuietly(cursor)
        }
        return thumbnailPath
    }

    /**
     * Width and height get only a lower bound, since -1 disables the upper bound in the range
     * helpers, while size gets both bounds.
     */
    private fun buildImageSelection(request: ImageQueryRequest): String {
        val builder = SqlSelectionBuilder()
        builder.addMimeTypes(getImageMimeTypes(request))
        builder.addWidthRange(request.minCount, -1)
        builder.addHeightRange(request.maxCount, -1)
        builder.addSizeRange(request.minSize, request.maxSize)
        return builder.build()
    }

    /**
     * JPEG, PNG and WebP are always listed; GIF only when the request allows it.
     */
    private fun getImageMimeTypes(request: ImageQueryRequest): List<String> {
        val mimeTypes = ArrayList<String>()
        mimeTypes.addAll(jpegMimeTypes)
        mimeTypes.addAll(pngMimeTypes)
        mimeTypes.addAll(webpMimeTypes)
        if (request.enableGif) {
            mimeTypes.addAll(gifMimeTypes)
        }
        return mimeTypes
    }

    private fun buildAudioSelection(request: AudioQueryRequest): String {
        val builder = SqlSelectionBuilder()
        builder.addAudioDurationRange(request.audioId, request.albumId)
        builder.addSizeRange(request.minSize, request.maxSize)
        return builder.build()
    }

    /**
     * With fromTime 0 and toTime 60000, only "duration <= 60000" is added, because a bound of zero
     * or less is left out.
     */
    private fun buildVideoSelection(request: VideoQueryRequest): String {
        val builder = SqlSelectionBuilder()
        builder.addVideoDurationRange(request.fromTime, request.toTime)
        builder.addSizeRange(request.minSize, request.maxSize)
        return builder.build()
    }

    /**
     * Reads the row's id, size and type, and stores the DATA column in displayName, which is also
     * the path handed to the fallback size lookup below. A null MIME type becomes an empty string.
     */
    private fun Cursor.toImageModel(size: Long): LocalImageModel {
        val imageModel = LocalImageModel()
        imageModel.id = CursorUtils.readLongColumn(this, MediaStore.Images.Media._ID)
        imageModel.width = CursorUtils.readIntColumn(this, MediaStore.Images.Media.WIDTH)
        imageModel.height = CursorUtils.readIntColumn(this, MediaStore.Images.Media.HEIGHT)
        imageModel.size = size
        imageModel.displayName = CursorUtils.readStringColumn(this, MediaStore.Images.Media.DATA)
        imageModel.mimeType = CursorUtils.readStringColumn(this, MediaStore.Images.Media.MIME_TYPE) ?: ""
        // If either dimension alone is invalid, both are replaced, so width and height always come
        // from the same source.
        if (imageModel.width <= 0 || imageModel.height <= 0) {
            // 如果查出宽高数据是无效数据的话,那么就需要重新获取一遍.
            val (width, height) = BitmapLoadUtils.getRealImageSize(imageModel.displayName)
            imageModel.width = width
            imageModel.height = height
        }
        return imageModel
    }

    private fun Cursor.toVideoModel(size: Long): LocalVideoModel {
        val videoModel = LocalVideoModel()
        videoModel.id = CursorUtils.readLongColumn(this, MediaStore.Video.Media._ID)
        videoModel.width = CursorUtils.readIntColumn(this, MediaStore.Video.Media.WIDTH)
        videoModel.height = CursorUtils.readIntColumn(this, MediaStore.Video.Media.HEIGHT)
        videoModel.size = size
        videoModel.displayName = CursorUtils.readStringColumn(this, MediaStore.Video.Media.DATA)
        videoModel.duration = CursorUtils.readLongColumn(this, MediaStore.Video.Media.DURATION)
        videoModel.mimeType = CursorUtils.readStringColumn(this, MediaStore.Video.Media.MIME_TYPE) ?: ""
        // Runs a provider query, and possibly thumbnail generation, for every video row. A missing
        // thumbnail becomes an empty string.
        videoModel.thumbPath = getVideoThumbnailPath(videoModel.id) ?: ""
        return videoModel
    }

    /**
     * id and audioId both read _ID, and displayName and filePath both read DATA, though only
     * displayName falls back to an empty string on null. size and fileSize both come from the
     * _size column, one passed in and one read again, so each pair holds the same value.
     */
    private fun Cursor.toAudioModel(size: Long): LocalAudioModel {
        val audioModel = LocalAudioModel()
        audioModel.id = CursorUtils.readLongColumn(this, MediaStore.MediaColumns._ID)
        audioModel.displayName = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.DATA) ?: ""
        audioModel.mimeType = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.MIME_TYPE) ?: ""
        audioModel.title = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.TITLE) ?: ""
        audioModel.artist = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.ARTIST) ?: ""
        audioModel.album = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.ALBUM) ?: ""
        audioModel.duration = CursorUtils.readLongColumn(this, MediaStore.Audio.Media.DURATION)
        audioModel.filePath = CursorUtils.readStringColumn(this, MediaStore.Audio.Media.DATA)
        audioModel.audioId = CursorUtils.readLongColumn(this, MediaStore.MediaColumns._ID)
        audioModel.size = size
        audioModel.fileSize = CursorUtils.readLongColumn(this, MediaStore.Audio.Media.SIZE)
        return audioModel
    }

    /**
     * Accumulates selection clauses, each wrapped in parentheses and joined with AND. build
     * returns the text gathered so far, so an untouched builder yields an empty string.
     */
    class SqlSelectionBuilder {
        private val sb = StringBuilder()
        /**
         * Each type is single-quoted and comma-joined; for example, ["image/png","image/PNG"]
         * gives mime_type in ('image/png','image/PNG'). An empty list adds nothing.
         */
        fun addMimeTypes(types: List<String>) {
            if (types.isEmpty()) return
            addSelection(
                "mime_type in (" + TextUtils.join(
                    ",",
                    types.map { "'$it'" }) + ')'
            )
        }

        /**
         * A bound of zero or less is omitted. The upper bound is raised to at least the lower one,
         * so min 500 and max 200 give "_size >= 500" and "_size <= 500" instead of an empty range.
         */
        fun addSizeRange(minValue: Long, values: Long) {
            if (minValue > 0) {
                addSelection("_size >= $minValue")
            }
            if (values > 0) {
                addSelection("_size <= ${max(minValue, values)}")
            }
        }

        /**
         * Follows the same rules as addSizeRange, applied to the width column. When called with
         * maxValue -1, only the lower bound is emitted.
         */
        fun addWidthRange(minValue: Int, maxValue: Int) {
            if (minValue > 0) {
                addSelection("width >= $minValue")
            }
            if (maxValue > 0) {
                addSelection("width <= ${max(minValue, maxValue)}")
            }
        }

        fun addHeightRange(minValue: Int, maxValue: Int) {
            if (minValue > 0) {
                addSelection("height >= $minValue")
            }
            if (maxValue > 0) {
                addSelection("height <= ${max(minValue, maxValue)}")
            }
        }

        /**
         * The video and audio duration helpers produce identical clauses on the duration column,
         * with the same rules: zero means no bound, and the upper bound is at least the lower one.
         */
        fun addVideoDurationRange(minValue: Long, maxValue: Long) {
            if (minValue > 0) {
                addSelection("duration >= $minValue")
            }
            if (maxValue > 0) {
                addSelection("duration <= ${max(minValue, maxValue)}")
            }
        }

        fun addAudioDurationRange(minValue: Long, maxValue: Long) {
            if (minValue > 0) {
                addSelection("duration >= $minValue")
            }
            if (maxValue > 0) {
                addSelection("duration <= ${max(minValue, maxValue)}")
            }
        }

        // Joins every segment with AND, wrapping the previous clauses in parentheses
        fun addSelection(segment: String) {
            // Blank segments are dropped so they cannot produce an empty "()" clause.
            if (segment.isBlank()) {
                return
            }
            // For example, after "a" the buffer is "(a)". Adding "b" wraps it to "((a)) AND (b)",
            // and adding "c" gives "(((a)) AND (b)) AND (c)", so each AND stays grouped left to
            // right.
            if (sb.isNotBlank()) {
                sb.insert(0, '(').append(')').append(" AND ")
            }
            sb.append("($segment)")
        }

        fun build(): String = sb.toString()
    }

    companion object {
        private val imageContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private val audioContentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        private val videoContentUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        private val thumbnailContentUri: Uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI
        /**
         * Lower- and upper-case spellings are both listed because the mime_type IN test compares
         * strings exactly.
         */
        private val gifMimeTypes = arrayListOf(
            "image/gif",
            "image/GIF",
        )
        private val pngMimeTypes = arrayListOf(
            "image/png",
            "image/PNG",
        )
        private val jpegMimeTypes = arrayListOf(
            "image/jpg",
            "image/jpeg",
            "image/JPG",
            "image/JPEG",
        )
        private val webpMimeTypes = arrayListOf(
            "image/webp",
            "image/WEBP",
        )

        /**
         * queryImages sorts on the first entry, so _ID must stay at index 0. SIZE is included so
         * readLongColumn can find the _size column.
         */
        private val imageProjection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
        )
        /**
         * As with imageProjection, index 0 is the descending sort key in queryVideos, and DURATION
         * is added for the video model.
         */
        private val videoProjection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )

        /**
         * This single column is read back by getVideoThumbnailPath through dataProjection[0]. The
         * Video.Media DATA constant names the same "_data" column that the thumbnails table uses.
         */
        private val dataProjection = arrayOf(MediaStore.Video.Media.DATA)
    }
}
