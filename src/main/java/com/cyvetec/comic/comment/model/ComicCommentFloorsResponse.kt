/*
 * Holds a list of comment floors parsed by Gson with its since and total values, defaulting to
 * empty and 0.
 */
package com.cyvetec.comic.comment.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ComicCommentFloorsResponse(
    @SerializedName("comment_floors") var commentFloors: List<MediaCommentModel> = emptyList(),
    @SerializedName("since") var since: Long = 0,
    @SerializedName("total") var total: Int = 0
) : BaseModel()
