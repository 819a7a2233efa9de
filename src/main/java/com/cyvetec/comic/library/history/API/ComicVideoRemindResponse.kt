/*
 * Gson model for a video reminder holding topics, a title, a navigation action and compilation
 * ids, plus hasTrack, pageSource and from fields kept outside the constructor. isIllegal reports
 * an empty topic list. Equality and hashing are written by hand over topic, action, compilationIds
 * and pageSource only, so title, from and hasTrack never affect them.
 */
package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class ComicVideoRemindResponse(
    @SerializedName("list")
    val topic: List<Topic> = mutableListOf(),
    @SerializedName("title")
    val title: String = "",
    @SerializedName("action_type")
    val action: ParcelableNavActionModel?,
    @SerializedName("compilation_ids")
    val compilationIds: LongArray = longArrayOf()
) : BaseModel() {

    /**
     * 内部标记是否已经埋点,SDK内部使用,请勿赋值或者小心使用

     */
    @Expose(deserialize = false, serialize = false)
    var hasTrack: Boolean = false

    @Expose(serialize = false)
    var pageSource: Int = -1

    @Expose(serialize = false)
    var from: Int = -1

    // 是否合法模型
    fun isIllegal() = CollectionUtils.isEmpty(topic)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val response = other as ComicVideoRemindResponse
        if (topic != response.topic) return false
        if (action != response.action) return false
        // A LongArray compares by reference under !=, so contentEquals here and contentHashCode
        // below compare the ids element by element.
        if (!compilationIds.contentEquals(response.compilationIds)) return false
        return pageSource == response.pageSource
    }

    override fun hashCode(): Int {
        var result = topic.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + compilationIds.contentHashCode()
        result = 31 * result + pageSource
        return result
    }
}
