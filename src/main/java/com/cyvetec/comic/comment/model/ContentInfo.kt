/*
 * Describes one content piece, typed as text by default; its content, dimensions, duration, play
 * count and file size are nullable and start empty or at 0.
 */
package com.cyvetec.comic.comment.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.postdetail.model.PostContentType

data class ContentInfo(
    @SerializedName("type") var type: Int = PostContentType.TEXT.type,
    @SerializedName("content") var content: String? = "",
    @SerializedName("width") var width: Int? = 0,
    @SerializedName("height") var height: Int? = 0,
    @SerializedName("duration") var duration: Long? = 0,
    @SerializedName("playCount") var playCounts: Int? = 0, // 播放计数
    @SerializedName("fileSize") var fileSize: Long? = 0 // 文件大小
)
