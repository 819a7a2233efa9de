/*
 * Holds a comment detail reply parsed by Gson: one comment floor plus up_since and down_since,
 * defaulting when fields are missing.
 */
package com.cyvetec.comic.comment.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ComicCommentDetailResponse(
    @SerializedName("comment_floors")
    var commentFloor: MediaCommentModel = MediaCommentModel(),
    @SerializedName("up_since")
    var upSince: Long = 0,
    @SerializedName("down_since")
    var downSince: Long = 0
) : BaseModel()
