/*
 * Maps one feed item from Gson into many nullable payload fields, and the integer type says which
 * of them holds the content. invalidPredicate checks, per type, whether that payload is missing or
 * empty, and equalsPredicate matches two items by type and by the id that getInnerModelId pulls
 * from the payload. Fields without SerializedName are display state such as selection, padding and
 * view type, set on the item after parsing. getDefaultTrackDataModel first asks a routed
 * IModelService for a tracking model, then builds one itself for types 36 and 1001, and otherwise
 * returns an empty one.
 */
package com.cyvetec.community.consume.feed.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.home.personalize.feedback.data.FeedBackBean
import com.cyvetec.comic.rest.model.Banner
import com.cyvetec.comic.rest.model.CategoryBanner
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.community.bean.local.CategoryRank
import com.cyvetec.community.bean.local.ComicReadingVO
import com.cyvetec.community.bean.local.ComicTopic
import com.cyvetec.community.bean.local.FollowingLabels
import com.cyvetec.community.bean.local.Label
import com.cyvetec.community.bean.local.LabelHotConfig
import com.cyvetec.community.bean.local.MentionMessage
import com.cyvetec.community.bean.local.Post
import com.cyvetec.community.bean.local.PostCommentFloor
import com.cyvetec.community.bean.local.RecommendUserPosts
import com.cyvetec.community.bean.local.SoundVideoPost
import com.cyvetec.community.bean.local.TopicUpdate
import com.cyvetec.community.bean.local.TopicUpdates
import com.cyvetec.community.bean.local.comicvideo.ComicVideoChaseResponse
import com.cyvetec.community.bean.local.comicvideo.ComicVideoListResponse
import com.cyvetec.community.bean.remote.HorCardModel
import com.cyvetec.community.bean.remote.PopLabel
import com.cyvetec.community.bean.remote.RecommendLabelModel
import com.cyvetec.community.bean.remote.RecommendSelectedLabel
import com.cyvetec.community.bean.remote.RecommendUsers
import com.cyvetec.community.consume.feed.uilist.track.trackModel.CommonContentSocialTrackDataModel
import com.cyvetec.community.consume.feed.uilist.track.trackModel.ICommonContentSocialTrackDataProtocol
import com.cyvetec.community.ugc.grouppost.feed.FeedComicRecommendModel
import com.cyvetec.community.ugc.grouppost.feed.FeedComicTopicModel
import com.cyvetec.community.ugc.grouppost.feed.GroupPostItemModel
import com.cyvetec.community.video.bannervideoplayer.ComicVideoModule
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.client.model.IModelService
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * 通用的 feed 数据模型，按 type 区分实际承载的内容
 */
class KUniversalModel : BaseModel(), ICommonContentSocialTrackDataProtocol {

    @SerializedName("post")
    var post: Post? = null

    @SerializedName("live")
    var live: Post? = null

    @SerializedName("hasUpdates")
    var hasUpdates: Boolean? = null

    @SerializedName("banner")
    var banner: Banner? = null

    @SerializedName("loopBanner")
    var loopBanner: List<Banner>? = null

    @SerializedName("group")
    var group: Label? = null

    @SerializedName("recommendUsers")
    var recommendUsers: RecommendUsers? = null

    @SerializedName("postReply")
    var postCommentFloor: PostCommentFloor? = null

    @SerializedName("comicRecommend")
    var comicRecommend: FeedComicRecommendModel? = null

    @SerializedName("comicTopic")
    var comicTopic: FeedComicTopicModel? = null

    @SerializedName("recommendUserPosts")
    var recommendUserPosts: RecommendUserPosts? = null

    @SerializedName("liveUsers")
    var liveUsers: List<CMUser>? = null

    @SerializedName("latestVPosts")
    var latestVPosts: List<Post>? = null

    @SerializedName("popLabel")
    var popLabel: PopLabel? = null

    @SerializedName("recommendSelectedLabel")
    var recommendSelectedLabel: RecommendSelectedLabel? = null

    @SerializedName("recommendHotLabels")
    var recommendHotLabels: List<Label>? = null

    @SerializedName("recommendLabel")
    var recommendLabelResponse: RecommendLabelModel? = null

    @SerializedName("shortVideo")
    var soundVideoPost: SoundVideoPost? = null

    @SerializedName("topic")
    var topic: ComicTopic? = null

    @SerializedName("updates")
    var chaseGroups: ComicVideoChaseResponse? = null

    @SerializedName("topicUpdate")
    var topicUpdate: TopicUpdate? = null

    @SerializedName("topicUpdates")
    var topicUpdates: TopicUpdates? = null

    @SerializedName("categoryBanners")
    var categoryBanners: MutableList<CategoryBanner>? = null

    /**
     * Defaults to 0 when the key is absent; equalsPredicate does not read it and uses
     * getInnerModelId instead.
     */
    @SerializedName("id")
    var id: Long = 0

    /**
     * Selects the payload read by invalidPredicate, getInnerModelId and getDefaultTrackDataModel.
     * The default 0 is not a listed case, so an item without a type counts as valid.
     */
    @SerializedName("type")
    var type: Int = 0

    @SerializedName("topActions")
    var horCards: MutableList<HorCardModel>? = null

    @SerializedName("rankList")
    var rankList: MutableList<CategoryRank>? = null

    @SerializedName("rankInCompilation")
    var rankInCompilation:Int? = null

    @SerializedName("action")
    var actionModel: ParcelableNavActionModel? = null

    @SerializedName("actionParams")
    var actionParam: KUniversalActionParam? = null

    @SerializedName("comicReadingVO")
    var comicReadingVO: ComicReadingVO? = null

    @SerializedName("mentionMessage")
    var mentionMessage: MentionMessage? = null

    @SerializedName("recommendHotConfigs")
    var recommendHotConfigs: MutableList<LabelHotConfig>? = null

    @SerializedName("followingLabels")
    var followingLabels: FollowingLabels? = null

    /**
     * Held as a map and turned back into a JSON string only through recMap.
     */
    @SerializedName("rec_data_report_map")
    var recDataReportMap: Map<String, Any>? = null

    @SerializedName("compilation")
    var compilation: GroupPostItemModel? = null

    @SerializedName("recId")
    var recId: String? = null

    //导入我的首页的数据
    @SerializedName("comicVideoModule")
    var comicVideoModule: ComicVideoModule? = null


    @SerializedName("homepage") //视频版本的首页
    var comicVideoResponse: ComicVideoListResponse? = null

    /**
     * 反馈数据
     */
    @SerializedName("feedbacks")
    var feedbackBean: FeedBackBean? = null



    /**
     * Only compared through equalTimeStr; nothing else in this class reads it.
     */
    var timeStr: String? = null

    var isSelected = false

    var shouldClearSelected = false

    /**
     * Starts at 16 until a caller changes it.
     */
    var paddingTop: Int = 16

    /**
     * Starts at VIEW_TYPE_POST (1001) and is kept apart from type, so a type-1001 comic topic and
     * this default share a number by value only.
     */
    var viewType = VIEW_TYPE_POST

    //是否展示列表头部整体推荐标签UI
    var canShowRecommendLabelView: Boolean = false
    var title: String? = null

    /**
     * Passes this item to the companion predicate, so the per-type rules live in one place.
     */
    val isInvalid: Boolean
        get() = invalidPredicate.invoke(this)

    /**
     * Two items that both have a null timeStr are not equal here, because a non-null string is
     * required on this side.
     */
    fun equalTimeStr(model: KUniversalModel?): Boolean {
        return model != null && timeStr != null && timeStr == model.timeStr
    }

    /**
     * Serializes the map again on every read with GsonUtil. Returns null when there is no map, and
     * an empty map still gives a JSON string.
     */
    val recMap: String?
        get() {
            val recMap = recDataReportMap
            recMap?.let {
                return GsonUtil.toJson(recMap)
            }?: run {
                return null
            }
        }


    companion object {

        const val VIEW_TYPE_POST = 1001

        /**
         * Stored as Int but compared against Long ids, hence the toLong() in equalsPredicate.
         */
        const val INVALID_ID = -1

        /**
         * 类型相同且内部内容 id 相同（且不为 INVALID_ID）时视为同一条数据
         */
        @JvmStatic
        val equalsPredicate: (KUniversalModel?, KUniversalModel?) -> Boolean
                get() = { model1: KUniversalModel?,
                     model2: KUniversalModel?
                     ->
                if (model1 == null || model2 == null) {
                    // Two nulls match; a single null never matches a real item.
                    model1 == null && model2 == null
                } else {
                    // The same instance matches without reading any payload, even one whose id is
                    // INVALID_ID.
                    if (model1 === model2) {
                        true
                    } else {
                        // Items of different types never match, even with equal ids.
                        if (model1.type != model2.type) {
                            false
                        } else {
                            // Only model1's id is checked against INVALID_ID. Example: two type-1
                            // items whose posts both have id 42 match; with id -1 they do not.
                            val model1Id = model1.getInnerModelId()
                            // For types other than 1, 2, 3 and 12, and when the payload is null,
                            // getInnerModelId returns hashCode, so such items match only when
                            // their hash codes are equal.
                            if (model1Id == INVALID_ID.toLong() || model1.getInnerModelId() != model2.getInnerModelId()) {
                                false
                            } else {
                                true
                            }
                        }
                    }
                }
            }

        /**
         * 按 type 判断对应的数据是否缺失或无效，未知类型视为有效
         */
        @JvmStatic
        val invalidPredicate: (KUniversalModel?) -> Boolean
            get() = { model ->
                when {
                    model == null -> true
                    else -> when (model.type) {
                        // A missing post is invalid; a present post decides through its own
                        // isInvalid.
                        1 -> model.post?.isInvalid ?: true
                        2 -> model.live?.isInvalid ?: true
                        3 -> model.banner == null
                        // A null loop banner list and an empty one are both invalid.
                        4 -> model.loopBanner?.isEmpty() ?: true
                        // Type 5 is always valid; its group field is not checked.
                        5 -> false
                        // Delegates to the payload's own check, with null treated as invalid, the
                        // same pattern as types 11, 12, 19 and 20.
                        6 -> model.recommendUsers?.isInvalid() ?: true
                        7 -> model.postCommentFloor == null
                        1000 -> model.comicRecommend == null
                        1001 -> model.comicTopic == null
                        11 -> model.recommendUserPosts?.isInvalid() ?: true

                        12 -> model.soundVideoPost?.isInvalid ?: true
                        // isNullOrEmpty treats null and an empty list alike.
                        13 -> model.liveUsers.isNullOrEmpty()

                        14 -> model.latestVPosts.isNullOrEmpty()

                        17 -> model.recommendHotLabels.isNullOrEmpty()
                        18 -> model.categoryBanners.isNullOrEmpty()
                        19 -> model.mentionMessage?.isInvalid ?: true
                        20 -> model.followingLabels?.isInvalid() ?: true
                        21 -> model.recommendHotConfigs.isNullOrEmpty()
                        1100 -> model.topic == null
                        22 -> model.compilation == null
                        // Only null is checked here, so an empty rank list still counts as valid.
                        24 -> model.rankList == null
                        else -> false
                    }
                }
            }
    }

    // 取内部内容的 id，取不到时退回 hashCode
    fun getInnerModelId(): Long {
        // Only types 1, 2, 3 and 12 have a payload id here; every other type goes straight to the
        // hashCode fallback.
        when (type) {
            // When the payload is null, let is skipped and control falls through to the hashCode
            // return.
            1 -> post?.let {
                return it.id
            }
            2 -> live?.let {
                return it.id
            }
            3 -> banner?.let {
                return it.id
            }
            12 -> soundVideoPost?.let {
                return it.id
            }
        }
        // This fallback is not tied to content, so equalsPredicate can only match such items by
        // hash code.
        return hashCode().toLong()
    }

    /**
     * Returns the first tracking model found, in this order: the routed service's, then the
     * per-type one built here, then an empty model.
     */
    override fun getDefaultTrackDataModel(): CommonContentSocialTrackDataModel {
        // When the routed service is missing or returns null, the elvis branch builds the model
        // locally.
        ARouter.getInstance().navigation(IModelService::class.java)?.createTrackDataModel(this)?.let {
            return it
        } ?: kotlin.run {
            // For type 36 the id and type come from compilation; if compilation is null,
            // toString() gives the text "null" as the id.
            if (type == 36) {
                return CommonContentSocialTrackDataModel()
                    .convert(this) { trackDataModel: CommonContentSocialTrackDataModel, universalModel ->
                        trackDataModel.setId(universalModel?.compilation?.id.toString())
                        trackDataModel.setType(universalModel?.compilation?.title)
                        // The page name and source id both use the compilation track title.
                        trackDataModel.setPageName(CMConstant.TrackContentType.Compilation.title)
                        trackDataModel.setSourceId(CMConstant.TrackContentType.Compilation.title)
                        trackDataModel
                    }
            } else {
                // For type 1001 the id and title come from comicTopic and follow the same
                // null-to-"null" rule.
                if (type == 1001) {
                    return CommonContentSocialTrackDataModel()
                        .convert(this) { trackDataModel: CommonContentSocialTrackDataModel, universalModel ->
                            trackDataModel.setId(universalModel?.comicTopic?.getTopicId().toString())
                            trackDataModel.setType(universalModel?.comicTopic?.getTopicTitle())
                            trackDataModel.setPageName(CMConstant.TrackContentType.Topic.title)
                            trackDataModel.setSourceId(CMConstant.TrackContentType.Topic.title)
                            trackDataModel
                        }
                }
            }
        }
        // Reached for any type other than 36 or 1001 when no service model exists; the result
        // carries no item data.
        return CommonContentSocialTrackDataModel()
    }
}
