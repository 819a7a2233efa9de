package com.minotia.resultbean

import android.os.Parcelable
import com.luck.picture.lib.config.PictureMimeType
import com.minotia.model.LocalImageModel
import kotlinx.parcelize.Parcelize

/**
 * What a picker hands back under "data_for_media_result": one picked image, video or music track.
 */
@Parcelize
class MediaResultBean(
    var imageBean: ImageBean? = null,
    var videoBean: VideoBean? = null,
    var musicBean: MusicBean? = null
) : Parcelable {

    /**
     * This result as a crop's: the image bean holds the picked file as its raw path, the cropped
     * file as its processed path and the cropped size.
     */
    fun withCropResult(outputPath: String, inputPath: String, width: Int, height: Int): MediaResultBean {
        imageBean = (imageBean ?: ImageBean()).copy(width = width, height = height, isEdited = true,
            pathBean = MediaResultPathBean(rawPath = inputPath, processedPath = outputPath))
        return this
    }

    /** The picked image back as the picker's model (the reverse of LocalImageModel.toMediaResult). */
    val localImageModel: LocalImageModel
        get() = LocalImageModel(imageBean?.isOriginal ?: false, imageBean?.pathBean?.thumbPath, imageBean?.isCompressed ?: false,
            imageBean?.pathBean?.processedPath, imageBean?.isEdited ?: false, imageBean?.isChecked ?: true, imageBean?.isPicked ?: false).also {
            it.id = imageBean?.id ?: 0
            it.key = imageBean?.key
            it.displayName = imageBean?.pathBean?.rawPath
            it.size = imageBean?.size ?: 0
            it.width = imageBean?.width ?: 0
            it.height = imageBean?.height ?: 0
            it.mimeType = imageBean?.mimeType ?: ""
        }

    @Parcelize
    data class ImageBean(
        var key: String? = null,
        var id: Long = 0,
        var size: Long = 0,
        var width: Int = 0,
        var height: Int = 0,
        var mimeType: String? = null,
        var isOriginal: Boolean = false,
        var isCompressed: Boolean = false,
        var isEdited: Boolean = false,
        var isChecked: Boolean = false,
        var isPicked: Boolean = false,
        var pathBean: MediaResultPathBean? = null,
        var vertices: MediaVerticesBean? = null
    ) : Parcelable {
        val fileName: String?
            get() = pathBean?.rawPath?.substringAfterLast('/')

        /** The compressed copy's path, null until the image is compressed. */
        val compressPath: String?
            get() = pathBean?.processedPath

        val isGif: Boolean
            get() = PictureMimeType.isGif(mimeType)
    }

    @Parcelize
    class VideoBean(
        var key: String? = null,
        var id: Long = 0,
        var size: Long = 0,
        var duration: Long = 0,
        var width: Int = 0,
        var height: Int = 0,
        var mimeType: String? = null,
        var thumbPath: String? = null,
        var pathBean: MediaResultPathBean? = null
    ) : Parcelable

    @Parcelize
    class MusicBean(
        var key: String? = null,
        var id: Long = 0,
        var audioId: Long = 0,
        var title: String? = null,
        var artist: String? = null,
        var album: String? = null,
        var duration: Long = 0,
        var filePath: String? = null,
        var size: Long = 0,
        var fileSize: Long = 0,
        var mimeType: String? = null,
        var isSelected: Boolean = false,
        var isChecked: Boolean = false,
        var pathBean: MediaResultPathBean? = null
    ) : Parcelable
}

/**
 * Paths of one picked file: the original, its thumbnail and the processed (compressed or cropped) copy.
 */
@Parcelize
class MediaResultPathBean(
    var rawPath: String? = null,
    var thumbPath: String? = null,
    var processedPath: String? = null
) : Parcelable {
    /** The file to use: the processed copy when there is one, else the original. */
    val path: String?
        get() = processedPath ?: rawPath
}

/**
 * The four corners, in source pixels, of the part of a group-post image that is kept.
 */
@Parcelize
class MediaVerticesBean(
    var leftTop: IntArray? = null,
    var rightTop: IntArray? = null,
    var leftBottom: IntArray? = null,
    var rightBottom: IntArray? = null
) : Parcelable {
    /** The kept rectangle's edges: x and y of the top-left and bottom-right corners; setting one moves both corners on it. */
    var left
        get() = leftTop?.get(0) ?: 0
        set(v) { leftTop = corner(leftTop, 0, v); leftBottom = corner(leftBottom, 0, v) }
    var top
        get() = leftTop?.get(1) ?: 0
        set(v) { leftTop = corner(leftTop, 1, v); rightTop = corner(rightTop, 1, v) }
    var right
        get() = rightBottom?.get(0) ?: 0
        set(v) { rightTop = corner(rightTop, 0, v); rightBottom = corner(rightBottom, 0, v) }
    var bottom
        get() = rightBottom?.get(1) ?: 0
        set(v) { leftBottom = corner(leftBottom, 1, v); rightBottom = corner(rightBottom, 1, v) }

    private fun corner(point: IntArray?, i: Int, v: Int) = (point ?: IntArray(2)).also { it[i] = v }
}

/**
 * A ready-made cover a cover picker offers beside local images.
 */
@Parcelize
class DefaultPicBean(var url: String? = null) : Parcelable
