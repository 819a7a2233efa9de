package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * topic update bean
 */
data class TopicUpdate(
        /**
         * 角色主要出镜作品名称，可以多个
         */
        @SerializedName("mainTitle")
        var mainTitle: List<String>? = null,
        /**
         * 最新更新
         */
        @SerializedName("latestComicTitle")
        var latestComicTitle: String? = null,
        /**
         * 喜爱度
         */
        @SerializedName("likeCount")
        var likeCount: Long = 0,
        @SerializedName("topicId")
        var topicId: Long = 0,
        /**
         * 封面图
         */
        @SerializedName("cover")
        var cover: String? = null): IKeepWholeClass {
}
