/*
 * Describes a feature (comic) feed item parsed by Gson: title parts, author, cover, recommendation
 * reasons, counts and a navigation action, all nullable except the id. It also serves as a
 * track-data source, building tracking data from its id and title.
 */
package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.recommend.RecommendReason
import com.cyvetec.community.consume.feed.uilist.track.trackModel.CommonContentSocialTrackDataModel
import com.cyvetec.community.consume.feed.uilist.track.trackModel.ICommonContentSocialTrackDataProtocol
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * Feed 特辑内容model
 */
data class FeedComicBean(

    @SerializedName("id")
    val id: Long = 0,

    @SerializedName("title")
    val title: String?,

    @SerializedName("subtitle")
    val subtitle: String?,

    @SerializedName("title_prefix")
    val titlePrefixBean: TitlePrefixBean?,

    @SerializedName("author")
    val author: User?,

    @SerializedName("cover_image")
    val coverImage: ImageBean?,

    @SerializedName("recommend_reason_list")
    var reasonList: List<RecommendReason>?,

    @SerializedName("favourite_cnt")
    val favCnt: Long?,

    @SerializedName("like_cnt")
    val likeCnt: Long?,

    @SerializedName("action")
    val action: ParcelableNavActionModel?

) : BaseModel(), ICommonContentSocialTrackDataProtocol {

    /**
     * Builds a new tracking model on every call, so edits to a returned model never flow back into
     * this bean.
     */
    override fun getDefaultTrackDataModel(): CommonContentSocialTrackDataModel {
        val dataModel = CommonContentSocialTrackDataModel()
        // The Long id becomes a string, so the default 0 is sent as "0".
        dataModel.setId("$id")
        // The nullable title is passed as the type value without a null check.
        dataModel.setType(title)
        return dataModel
    }

}
