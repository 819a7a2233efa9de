package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.SerializedName

/**
 * Where a topic was last read: the chapter to continue with, the chapter read and its title.
 */
data class TopicRecord(
    @SerializedName("topic_id")
    var topicId: Long = 0,
    @SerializedName("continue_read_comic_id")
    var continueReadComicId: Long = 0,
    @SerializedName("comic_id")
    var comicId: Long = 0,
    @SerializedName("comic_title")
    var comicTitle: String? = null
)
