package dordero.asia.fareast.comic.ui.photo.album

import java.io.Serializable

/**
 * What the album may pick: single or several pictures up to a count, of the given formats ("png",
 * "jpg"; none given: any), and at most maxSize bytes and maxWidth pixels wide when these are set.
 */
class AlbumParam private constructor() : Serializable {
    var multiSelect = false
        private set
    var maxSelectCount = 1
        private set
    var maxSize = 0L
        private set
    var maxWidth = 0L
        private set
    val types = ArrayList<String>()

    fun setMultiSelect(multiSelect: Boolean) = apply { this.multiSelect = multiSelect }

    fun setMaxCount(count: Int) = apply { maxSelectCount = count }

    fun maxSize(size: Long) = apply { maxSize = size }

    fun maxWidth(width: Long) = apply { maxWidth = width }

    fun addType(type: String) = apply { types.add(type) }

    companion object {
        @JvmStatic
        fun create() = AlbumParam()
    }
}
