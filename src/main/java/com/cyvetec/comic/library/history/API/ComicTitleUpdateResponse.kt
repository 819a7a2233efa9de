package com.cyvetec.comic.library.history.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.library.history.db.model.TopicHistory
import com.cyvetec.library.net.model.BaseModel

/**
 * The newest state of the topics asked about (latest chapter title, unread count, favourite,
 * status...), one TopicHistory per topic; null when the server sent none.
 */
class ComicTitleUpdateResponse(
    @SerializedName("info")
    var info: List<TopicHistory>? = null
) : BaseModel()
