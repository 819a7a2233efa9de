/*
 * Holds one IP topic card parsed from JSON by Gson through its snake_case keys. It exposes the
 * card through ITopicData, so callers can read and toggle favourite state and read the id, name
 * and category text without knowing the concrete model.
 */
package com.cyvetec.comic.rest.model.API.search

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.SearchBaseModel
import com.cyvetec.comic.rest.model.recommend.RecommendReason
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

/**
 * Every property is a var with a default, which lets setFav change isFavourite in place on an
 * already parsed instance.
 */
data class SearchIPTopicModel(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("card_image_url")
    var cardImageUrl: String? = null,
    @SerializedName("background_image_url")
    var backgroundUrl: String? = null,        // topic背景
    @SerializedName("mark_text")
    var markText: String? = null,                           // 标感叹号内容
    @SerializedName("card_text_desc")
    var cardTextDesc: String? = null,          // 分类描述
    @SerializedName("favourite_count")
    var favouriteCount: Int = 0,               // 收藏量
    @SerializedName("is_favourite")
    var isFavourite: Boolean = false,          // 是否收藏
    @SerializedName("category")
    var categorys: List<String>? = null,       // 分类
    @SerializedName("card_list")
    var cardList: List<SearchIPCardBean>? = null,
    @SerializedName("recommend_reason_list")
    var reasonList: List<RecommendReason>? = null,        // 推荐理由列表
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null,
    @SerializedName("background_color")
    var backgroundColor: String? = null
) : SearchBaseModel(), ITopicData {

    override fun isFav(): Boolean {
        return isFavourite
    }

    /**
     * Writes only isFavourite, so the next isFav() returns the new value, while favouriteCount is
     * left unchanged.
     */
    override fun setFav(isFavourite: Boolean) {
        this.isFavourite = isFavourite
    }

    /**
     * Both getFavId and id return the same id field, so the favourite key and the topic identity
     * are always one value.
     */
    override fun getFavId(): Long {
        return id
    }

    override fun id(): Long {
        return id
    }

    override fun name(): String? {
        return title
    }

    /**
     * Hands the nullable categorys list to CollectionUtils.toString to join it into a single
     * string for display.
     */
    override fun categories(): String {
        return CollectionUtils.toString(categorys)
    }
}
