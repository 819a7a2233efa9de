/*
 * Maps the social configuration response onto typed fields. Each @SerializedName key names the
 * JSON field, which may differ from the Kotlin property name, such as placeholders feeding
 * commentHint. It covers hint text, video size limits, feed insertion, the outbound link domain,
 * posting rules, buttons, the youth mode control, the block-list switch, compilations, the album
 * icon flag and comment tips.
 */
package com.cyvetec.community.bean.remote

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.local.CommentHint
import com.cyvetec.community.bean.local.ConfinementBean
import com.cyvetec.community.bean.local.VideoMaxSizeBean
import com.cyvetec.library.net.model.BaseModel

/**
 * insertFeedConfig and canShowAlbumIcon have no default values. Kotlin code that calls this
 * constructor must pass both, while every other field can be left out and defaults to null.
 */
data class SocialConfigResponse(
        /**
         * 输入提示文案
         */
        @SerializedName("placeholders")
        var commentHint: CommentHint? = null,

        /**
         * 视频最大尺寸
         */
        @SerializedName("videoMaxSize")
        var videoMaxSizeBean: VideoMaxSizeBean? = null,
        /**
         * 插入Feed流配置
         */
        @SerializedName("insertFeedConfig")
        var insertFeedConfig: InsertFeedConfig?,
        /**
         * 外链域名
         */
        @SerializedName("outboundLinksDomain")
        var outboundLinksDomain: String? = null,
        /**
         * 发布配置
         */
        @SerializedName("post")
        var ugcPostConfig: UgcPostConfig? = null,
        /**
         * 按钮信息
         */
        @SerializedName("buttons")
        var buttonInfoList: List<ButtonInfo>? = null,
        /**
         * 青少年保护模式控制
         */
        @SerializedName("confinement")
        var confinement: ConfinementBean? = null,
        /**
         * 黑名单开关判断
         */
        @SerializedName("userShieldSwitch")
        var userShieldSwitch: Boolean? = null,
        /**
         * 合集信息
         */
        @SerializedName("compilation")
        var compilationInfo: CompilationInfo? = null,
        /**
         * 是否显示专辑Icon标识
         */
        @SerializedName("canShowAlbumIcon")
        var canShowAlbumIcon: Boolean,
        /**
         * 评论提示
         */
        @SerializedName("commentTips")
        var commentTips: List<String>? = null
) : BaseModel()
