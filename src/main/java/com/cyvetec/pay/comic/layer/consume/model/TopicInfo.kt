/*
 * Holds a topic's title, id and cover image URL from JSON. Equality, hashing and printing cover
 * all three.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class TopicInfo {

    @SerializedName("topic_title")
    var topicTitle: String? = null

    /**
     * Stays 0 when topic_id is missing.
     */
    @SerializedName("topic_id")
    var topicId: Long = 0L

    @SerializedName("cover_image_url")
    var topicImage: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicInfo) return false
        if (topicTitle != other.topicTitle) return false
        if (topicId != other.topicId) return false
        if (topicImage != other.topicImage) return false

        return true
    }

    /**
     * With the title and image null and topicId 5, this gives (0*31+5)*31+0 = 155.
     */
    override fun hashCode(): Int {
        var result = topicTitle?.hashCode() ?: 0
        result = 31 * result + topicId.hashCode()
        result = 31 * result + (topicImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicInfo(topicTitle=$topicTitle, topicId=$topicId, topicImage=$topicImage)"
    }


}
