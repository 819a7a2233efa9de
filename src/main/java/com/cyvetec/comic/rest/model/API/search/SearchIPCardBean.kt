package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.librarysearch.result.SearchResultUser

/**
 * 搜索结果页中的二级搜索结果卡片：IP卡片 和 通用卡片
 */
data class SearchIPCardBean(
    /**
     * 节点类型
     */
    @SerializedName("card_type")
    var cardType: Int = 0,

    /**
     * 卡片类型
     */
    @SerializedName("card_name")
    var cardName: String? = null,

    /**
     * 卡片icon
     */
    @SerializedName("card_icon")
    var cardIcon: String? = null,

    /**
     * IP icon
     */
    @SerializedName("icon_url")
    var iconUrl: String? = null,

    /**
     * IP id
     */
    @SerializedName("card_id")
    var cardId: Long = 0L,

    /**
     * 卡片标题
     */
    @SerializedName("title")
    var title: String? = null,

    /**
     * 卡片简述
     */
    @SerializedName("description")
    var description: String? = null,

    /**
     * 卡片图片
     */
    @SerializedName("image_url")
    var imageUrl: String? = null,

    /**
     * 卡片点击user跳转信息
     */
    @SerializedName("user")
    var user: SearchResultUser? = null,

    /**
     * 业务 topic 的跳转信息，通过nav方式跳转
     */
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null,

    //客户端获取
    var backgroundColor: String? = null,

    //紧凑排列中卡片的位置
    var cardLocation: ComposeCardLocation = ComposeCardLocation.SINGLE_COLUMN_TOP,

    //前端自定义，postList里的IP Card数据是否被业务包裹了业务的头
    var isWrapByIpTopic: Boolean = false
) : BaseModel()
