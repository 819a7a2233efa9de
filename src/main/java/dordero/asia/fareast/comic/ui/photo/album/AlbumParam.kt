package dordero.asia.fareast.comic.ui.photo.album

import java.io.Serializable

/**
 * What the album may pick: single or several pictures up to a count, of the given formats ("png",
 * "jpg"; none given: any), and at most maxFileSize bytes and maxWidth pixels wide when these are set.
 */
class AlbumParam private constructor() : Serializable {
    @JvmField
    var multiSelect = false
    @JvmField
    var maxSelectCount = 1
    @JvmField
    var maxFileSize = 0L
    @JvmField
    var maxWidth = 0L
    @JvmField
    var minWidth = 0
    @JvmField
    var maxHeight = 0
    val types = ArrayList<String>()

    fun setMultiSelect(multiSelect: Boolean) = apply { this.multiSelect = multiSelect }

    fun setMaxCount(count: Int) = apply { maxSelectCount = count }

    fun maxSize(size: Long) = apply { maxFileSize = size }

    fun maxWidth(width: Long) = apply { maxWidth = width }

    fun addType(type: String) = apply { types.add(type) }

    /** Whether a file of that name has one of the allowed formats (any, when none are given). */
    fun isSupportedType(fileName: String): Boolean {
        val extension = fileName.substringAfterLast('.', "").lowercase().let { if (it == "jpeg") "jpg" else it }
        return types.isEmpty() || types.any { (if (it == "jpeg") "jpg" else it.lowercase()) == extension }
    }

    companion object {
        @JvmStatic
        fun create() = AlbumParam()
    }
}
