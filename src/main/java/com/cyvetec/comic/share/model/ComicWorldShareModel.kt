/*
 * Gson-mapped share payload for a comic image. It holds a generation type, image URLs, the topic
 * and comic titles, a danmu list and an optional hot comment, which is nested as its own value
 * type.
 */
package com.cyvetec.comic.share.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Several properties take their values from JSON keys with other names: topicTitle fills
 * topicName, imageUrls fills images and danmuBeans fills danmuModels.
 */
class ComicWorldShareModel(
    @SerializedName("generateType")
    val generateType: Int = IMAGE_TYPE_NORMAL,
    @SerializedName("imageUrl")
    val imageUrl: String = "",
    @SerializedName("topicTitle")
    val topicName: String = "",
    @SerializedName("comicTitle")
    val comicName: String = "",
    @SerializedName("imageUrls")
    val images: List<Any>? = null,
    @SerializedName("danmuBeans")
    val danmuModels: List<Any>? = null,
    @SerializedName("hotComment")
    val hotComment: HotComment? = null
) : BaseModel() {

    companion object {
        const val IMGAE_TYPE_DEFAULT = 0
        const val IMAGE_TYPE_NORMAL = 1
    }

    /**
     * Both fields are private, so the overrides below are the only way the class exposes them; the
     * JSON key userName fills nickName.
     */
    class HotComment(
        @SerializedName("content")
        private var content: String = "",
        @SerializedName("userName")
        private val nickName: String = ""
    ) {

        /**
         * Value equality: two comments are equal only when both content and nickName match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HotComment) return false

            if (content != other.content) return false
            if (nickName != other.nickName) return false

            return true
        }

        /**
         * Combines the same two fields as equals, using multiplier 31, so equal instances always
         * hash equally.
         */
        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + nickName.hashCode()
            return result
        }

        override fun toString(): String {
            return "HotComment(content=$content, nickName=$nickName)"
        }
    }
}
