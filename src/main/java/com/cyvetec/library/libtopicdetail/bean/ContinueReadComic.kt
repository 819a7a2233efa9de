package com.cyvetec.library.libtopicdetail.bean

import com.google.gson.annotations.SerializedName

/**
 * The chapter the user reads on with (topic info's continue_read_comic); comicId 0 means none yet.
 */
class ContinueReadComic {
    @SerializedName("comic_id")
    var comicId: Long = 0

    @SerializedName("comic_title")
    var comicTitle: String? = null
}
