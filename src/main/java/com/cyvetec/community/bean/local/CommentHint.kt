/*
 * Holds five optional strings that Gson reads from the JSON keys named in the annotations. Each
 * string defaults to null.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Any key missing from the JSON leaves its property null, so readers must handle null for every
 * field.
 */
data class CommentHint(@SerializedName("comicDetail")var comicDetail: String? = null,
                       @SerializedName("comicCommentList")var comicCommentList: String? = null,
                       @SerializedName("postDetailBottom")var postDetailBottom: String? = null,
                       @SerializedName("postDetailTop")var postDetailTop: String? = null,
                       @SerializedName("shortVideo")var shortVideo: String? = null): BaseModel()
