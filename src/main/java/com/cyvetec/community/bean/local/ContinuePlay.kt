package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

/**
 * 继续播放实体
 */
data class ContinuePlay(@SerializedName("postId")var postId : Long,
                        @SerializedName("playedMillis") var playedMillis: Long)
