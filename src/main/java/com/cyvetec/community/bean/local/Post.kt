/*
 * Holds one community post read from JSON by the Gson field names, and derives display and
 * tracking values from it. Content items are grouped by type, and a fixed priority picks the main
 * media list. The first element of that list drives the cover, the thumbnail, the video counters
 * and the feed label used by cards. Many derived values are lazy: they are computed from the
 * fields as they stand at first read and kept afterwards, so content, structureType and the cover
 * fields must be set before any of them is read. The post also travels as a Parcelable, and the
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.utils.CountFormatUtil
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.community.consume.feed.uilist.track.trackModel.CommonContentSocialTrackDataModel
import com.cyvetec.community.consume.feed.uilist.track.trackModel.ICommonContentSocialTrackDataProtocol
import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.community.ugc.grouppost.feed.FeedRecommendReason
import com.cyvetec.community.ugc.grouppost.feed.GroupPostItemModel
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.danmu.model.Danmu
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.TextUtil
import com.cyvetec.library.businessbase.util.DateUtil
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.utils.removeIfMatch

/**
 * Provides its own tracking data through getDefaultTrackDataModel, built from trackFeedType,
 * labelIdStrings and the compilation fields.
 */
open class Post() : BaseModel(), Parcelable, ICommonContentSocialTrackDataProtocol {
    //这玩意没反序列化过来 放在这存着
    @Expose(serialize = false, deserialize = false)//不想序列化
    var newCommentHint: String? = null
    /**
     * A value of 0 or below makes isInvalid true, which covers both the default 0 and INVALID_ID.
     */
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("title")
    var title: String? = null
    @SerializedName("editorTitle")
    var editorTitle: String? = null
    @SerializedName("summary")
    var summary: String? = null
    //正文
    @SerializedName("content")
    var content: List<PostContentItem>? = null
    //发布者
    @SerializedName("user")
    var user: CMUser? = null

    //创建时间
    @SerializedName("createTime")
    var createTime: Long = 0

    //	发布时间格式化后的文字：x分钟前
    @SerializedName("createTimeStr")
    var createTimeStr: String? = null

    //点赞总数
    @SerializedName("likeCount")
    var likeCount: Long = 0

    //浏览量
    @SerializedName("viewCount")
    var viewCount: Long = 0

    //评论数量
    @SerializedName("commentCount")
    var commentCount: Long = 0

    //是否置顶
    @SerializedName("isSticky")
    var isSticky: Boolean = false

    //是否个人置顶
    @SerializedName("isSelfSticky")
    var isSelfSticky: Boolean = false

    //位置
    @SerializedName("location")
    var location: String? = null

    //是否被点赞
    @SerializedName("isLiked")
    var isLiked: Boolean = false

    //是否被收藏
    @SerializedName("isUserCollected")
    var isCollected: Boolean = false

    //点赞用户列表
    @SerializedName("likeUserList")
    var likeUserList: List<CMUser>? = null

    @SerializedName("recommendReason")
    var recommendReason: String? = null
    //推荐web卡片
    @SerializedName("recommendWidget")
    var recommendWidget: String? = null
    //推荐来源
    @SerializedName("recommendSource")
    var recommendSource: String? = null
    @SerializedName("recommendText")
    var recommendText: FeedRecommendReason? = null
    //热门评论
    @SerializedName("hotComments")
    var hotComments: PostCommentFloor? = null
    @SerializedName("sourceInfo")
    var sourceInfo: SourceInfo? = null
    @SerializedName("recommendIcon")
    var recommendIcon: String? = null
    @SerializedName("strCommentCount")
    var strCommentCount: String? = null //---评论数目字符串
    @SerializedName("strViewCount")
    var strViewCount: String? = null //浏览数
    @SerializedName("strLikeCount")
    var strLikeCount: String? = null //点赞数
    @SerializedName("editorChoice")
    var isEditorChoice: Boolean = false //是否是编辑精选的话题    true表示是
    @SerializedName("isComicTypePost")
    var isFromComicReviewConvert: Boolean = false //----是否是漫评转换的帖子
    @SerializedName("isComicComment")
    var isFromComicCommentSync: Boolean = false //----是否是评论同步下来的帖子

    //是否是推荐贴    true表示是
    @SerializedName("isRecommendPost")
    var isRecommendPost: Boolean = false

    /**
     * Picks the URL field by the cover's type. LIVE and VIDEO covers give thumbUrl, PIC and
     * ANIMATION covers give content, and any other type or a missing cover gives null.
     */
    val thumbOriginalUrl: String?
        get() {
            val integer = coverMediaItem?.type
            if (integer == PostContentType.LIVE.type || integer == PostContentType.VIDEO.type) {
                // The !! depends on coverMediaItem being non-null whenever its type matched above.
                // It is a lazy value, so both reads return the same item.
                return coverMediaItem!!.thumbUrl
            } else if (integer == PostContentType.PIC.type || integer == PostContentType.ANIMATION.type) {
                return coverMediaItem!!.content
            }
            return null
        }

    /**
     * Gives a formatted play count only when the cover item is a VIDEO, otherwise null;
     * comicVideoLength below follows the same rule for the duration.
     */
    val comicVideoPlayCount: String?
        get() = if (coverMediaItem?.type == PostContentType.VIDEO.type) {
            CountFormatUtil.formatCountWithUnits(coverMediaItem!!.playCount)
        } else null

    val comicVideoLength: String?
        get() = if (coverMediaItem?.type == PostContentType.VIDEO.type) {
            DateUtil.formatDuration(coverMediaItem!!.duration)
        } else null

    /**
     * Comic videos get a fixed label; every other post asks compilations, and gets null when there
     * is none.
     */
    val aggregationType: String?
        get() = if (isComicVideo) {
            "视频漫"
        } else compilations?.getAggregationType()

    /**
     * True only for structureType 6 with subStructureType 1. It selects branches in
     * aggregationType, isAuthenticVideo and getDefaultTrackDataModel.
     */
    val isComicVideo: Boolean
        get() = structureType == 6 && subStructureType == 1

    //视频漫且不能观看、会员抢先看
    val isAuthenticVideo: Boolean
        get() = isComicVideo && !(comicVideoExtendInfo?.canWatch ?: false) && (comicVideoExtendInfo?.vipAdvance ?: false)

    //最后阅读时间
    @SerializedName("lastReadTime")
    var lastReadTime: Long = 0
    @SerializedName("isMcn")
    var isMcn: Boolean = false
    @SerializedName("statJson")
    var statJsonString: String? = null
    @SerializedName("canbeEdit")
    var canbeEdit: Boolean = false
    //帖子投稿类别
    @SerializedName(value = "labels")
    var labels: List<Label>? = null
    @SerializedName(value = "type")
    var postType: Int = 0
    @SerializedName(value = "structureType")
    var structureType: Int = 0
    //帖子状态
    @SerializedName(value = "status")
    var postStatus: Int = 0

    /**
     * An entry from flags wins over the editor-choice flag. The essence flag is used only when
     * flags is null or empty.
     */
    val flag: PostFlag?
        get() {
            return flags?.firstOrNull()
                    ?: if (isEditorChoice) PostFlag.essenFlag else null
        }

    //投稿帖子推荐封面
    @SerializedName(value = "recommendCover")
    var recommendCover: PostContentItem? = null
    @SerializedName(value = "flags")
    var flags: List<PostFlag>? = null
    //最新交互时间
    @SerializedName(value = "latestInteract")
    var latestInteract: String? = null
    //是否是短视频
    @SerializedName(value = "isShortVideo")
    var isShortVideo: Boolean = false
    @SerializedName(value = "isLongVideo")
    var isLongVideo: Boolean = false
    @SerializedName(value = "isHilight")
    var isHilight: Boolean = false
    @SerializedName(value = "isMadoka")
    var isMadoka: Boolean = false
    @SerializedName(value = "isStrategyGuide")
    var isStrategyGuide: Boolean = false
    //聊天机器人剧情页面地址
    @SerializedName(value = "chatStoryUrl")
    var chatStoryUrl: String? = null
    @SerializedName(value = "coverInfo")
    var eidtcoverInfo: PostContentItem? = null
    @SerializedName(value = "coverSubView")
    var coverSubView: CoverSubView? = null
    //app 推荐文案
    @SerializedName(value = "appHomeTitle")
    var appHomeTitle: String? = null
    //弹幕发送是否可用
    @SerializedName(value = "danmuStatus")
    var danmuStatus: Int = 0
    @SerializedName(value = "danmus")
    var danmus: List<Danmu>? = null
    //show_label标签
    @SerializedName(value = "showLabel")
    var showLabel: Label? = null
    @SerializedName(value = "recId")
    var recId: String? = null
    @SerializedName(value = "RecTargetID")
    var recTargetID: String? = null
    @SerializedName("ifForcedContentCard")
    var isForceFeed: Boolean = false
    @SerializedName("originalStatus")
    var originalStatus: Int = 0
    @SerializedName("originalText")
    var originalText: String? = null
    @SerializedName("originalUrl")
    var originalUrl: String? = null
    @SerializedName("originalMediaDownload")
    var downloadLicense: Boolean = false
    @SerializedName("compilationTop")
    var compilationTop: Int = 0
    @SerializedName("bgm")
    var bgm: BGMMusicInfo? = null
    @SerializedName("compilation")
    var compilations: GroupPostItemModel? = null
    @SerializedName("liveStartAtReadable")
    var liveStartAtReadable: String? = null
    /**
     * Nullable here but written to the parcel as a plain long, so a null comes back as 0 after a
     * round trip; isReservation below is handled the same way with an int.
     */
    @SerializedName("reservationCount")
    var reservationCount: Long? = null
    //当前用户是否已预约
    @SerializedName("isReservation")
    var isReservation: Int? = null
    @SerializedName("liveRecommendContent")
    var liveRecommendContent: String? = null
    @SerializedName("rewardId")
    var rewardId: String? = null
    //打赏帖子状态
    @SerializedName("rewardStatus")
    var rewardStatus: Int = 0
    //打赏用户总数，结合rewardUsers显示
    @SerializedName("rewardUserCount")
    var rewardUserCount: Int = 0
    //打赏用户头像列表
    @SerializedName("rewardUsers")
    var rewardUsers: List<CMUser>? = null
    //视频漫扩展信息，字段可能为空
    @SerializedName(value = "comicVideoExtendInfo")
    var comicVideoExtendInfo: ComicVideoExtendInfo? = null
    @SerializedName(value = "subStructureType")
    var subStructureType: Int = 0
    @SerializedName(value = "promotions")
    var postPromotionLinks: List<PostPromotionLink>? = null

    @SerializedName("mentions")
    var mentions: List<MentionUser>? = null//@用户列表

    @SerializedName("bestComments")
    var bestComments: List<KUniversalModel>? = null

    @SerializedName("hasMoreBestComments")
    var hasMoreBestComments: Boolean = false

    /**
     * Also parcelled as a plain long, so null becomes 0 after a Parcel round trip.
     */
    @SerializedName("collectCount")
    var collectCount: Long? = 0

    @SerializedName("shareCount")
    var shareCount: Long = 0

    @SerializedName("strShareCount")
    var strShareCount: String? = null

    @SerializedName("mcnPickText")
    var mcnPickText: McnPickText? = null

    @SerializedName("readStatus")
    var readStatus: Int = 0

    /**
     * Written with writeValue rather than writeInt, so a null survives the Parcel round trip.
     */
    @SerializedName("source")
    var source: Int? = 0

    /**
     * Neither this field nor the next one is written to the parcel, so both return to their
     * initial values after a round trip.
     */
    var continuePlayPostId: Long = 0 //连播适配

    var showMoveToTopUiForGroupPost: Boolean = false

    /**
     * Falls back to the NONE type when no main media item exists. It is cached like mainMediaItem.
     */
    val mainMediaType: Int by lazy {
        mainMediaItem?.type ?: PostContentType.NONE.type
    }

    /**
     * first() does not throw here, because every list mainMediaItems can hold is non-empty:
     * groupBy only builds non-empty groups, and getPicOrAnimationItems turns an empty result into
     * null.
     */
    val mainMediaItem: PostContentItem? by lazy {
        mainMediaItems?.first()
    }

    /**
     * Any of the three conditions is enough. When it holds, both tracking labels ignore
     * structureType.
     */
    val isSoundVideo: Boolean by lazy {
        this is SoundVideoPost || postType == 5 || structureType == 5
    }

    /**
     * Cached on first read. Any change that innerCoverMediaItem makes to a video item's thumbUrl
     * therefore happens at most once per instance.
     */
    val coverMediaItem: PostContentItem? by lazy {
        innerCoverMediaItem
    }

    //根据帖子类型 获取对应的主内容
    val mainMediaItems: List<PostContentItem>? by lazy {
        // Cached on first read, so later edits to content or structureType do not change the
        // chosen list.
        innerMainMediaItems
    }

    /**
     * Rebuilt on every access. groupBy keeps the original order of items inside each type group.
     */
    val contentMap: Map<Int, List<PostContentItem>>?
        get() = this.content?.groupBy { it.type }


    val isInvalid: Boolean
        get() = this.id <= 0

    /**
     * Only a danmuStatus of exactly 1 allows sending; 0 and every other value do not.
     */
    val canSendDanmu: Boolean
        get() = this.danmuStatus == 1

    /**
     * Read once. A post that is not a sound video takes its label from getInnerTrackCardType,
     * using structureType and isLongVideo as they were at first read.
     */
    val trackCardType: String by lazy {
        if (isSoundVideo) {
            "社区卡片_配音短视频卡片"
        } else {
            getInnerTrackCardType(structureType, isLongVideo)
        }
    }

    /**
     * Passes the first main item's videoProduceType, or 0 when there is none, along with
     * subStructureType. For structureType 6 these values pick between the three video labels.
     */
    val trackFeedType: String by lazy {
        if (isSoundVideo) {
            "配音"
        } else {
            getInnerTrackFeedType(structureType, isLongVideo, isVideoContentExist, mainMediaItem?.videoProduceType ?: 0, subStructureType)
        }
    }

    // 图片的个数
    val imageCount: Int by lazy {
        // Counts every PIC and ANIMATION item, with no structureType 8 limit. Example: three
        // pictures with structureType 8 give 3 here, while getPicOrAnimationItems returns one
        // item.
        content?.count {
            it.type == PostContentType.PIC.type || it.type == PostContentType.ANIMATION.type
        } ?: 0
    }

    /**
     * Chooses the cover for a post with structureType 0, in this order: a recommended cover with
     * non-blank content, then the first picture or animation, then the first video item, and null
     * when none exists.
     */
    val newTextPostCover: PostContentItem?
        get() {
            // A recommendCover whose content is null or blank counts as absent, the same test
            // innerCoverMediaItem uses.
            val hasCover = !recommendCover?.content.isNullOrBlank()
            if (hasCover) {
                return recommendCover
            }
            // Goes through getPicOrAnimationItems, so the structureType 8 limit applies here as
            // well.
            val picItems = getPicOrAnimationItems()
            if (!picItems.isNullOrEmpty()) {
                return picItems.first()
            }
            // Only VIDEO items are checked here; LIVE, AUDIO and TEXT items never become this
            // cover.
            val videoItems = content?.filter {
                it.type == PostContentType.VIDEO.type
            }
            if (!videoItems.isNullOrEmpty()) {
                return videoItems.first()
            }
            return null
        }

    /**
     * Returns PIC and ANIMATION items in content order, or null when content is null or holds none
     * of them.
     */
    fun getPicOrAnimationItems(): List<PostContentItem>? {
        val single = structureType == 8
        val items = this.content?.filter {
            it.type == PostContentType.PIC.type || it.type == PostContentType.ANIMATION.type
        }
        // With structureType 8 only the first match is kept. Example: content [TEXT, PIC a,
        // ANIMATION b] gives [a] for structureType 8 and [a, b] otherwise. subList returns a view
        // of the filtered list, not a new list.
        return if (items.isNullOrEmpty()) null else if (single && items.size > 1) items.subList(0, 1) else items
    }

    /**
     * Backs coverMediaItem. Posts with structureType 0 use newTextPostCover; all others start from
     * the first main media item and let a recommended cover take part.
     */
    private val innerCoverMediaItem: PostContentItem?
        get() {
            if (isNewTextPostType) {
                return newTextPostCover
            }
            // mainMediaItems is never an empty list, so first() gets an element whenever the list
            // is non-null.
            var item: PostContentItem? = mainMediaItems?.first()
            val hasCover = !recommendCover?.content.isNullOrBlank()
            val integer = item?.type
            if (integer == PostContentType.VIDEO.type) {
                if (hasCover) {
                    // This writes into the PostContentItem held in content, so the cover URL also
                    // shows up through mainMediaItems and contentMap.
                    item?.thumbUrl = recommendCover?.content
                }
            } else if (integer == PostContentType.ANIMATION.type || integer == PostContentType.PIC.type) {
                if (hasCover) {
                    // For pictures and animations the whole item is replaced by recommendCover.
                    // LIVE, AUDIO and TEXT items are returned unchanged.
                    item = recommendCover
                }
            }
            return item
        }

    /**
     * Chooses the first type group present in this order: LIVE, VIDEO, pictures and animations,
     * AUDIO, TEXT. Example: content [TEXT, PIC, VIDEO] returns the VIDEO group. It yields null
     * when content is null or has none of these types.
     */
    val innerMainMediaItems: List<PostContentItem>?
        get() {
            // Each return@run ends the run block with that group, so the checks below it are
            // skipped.
            return contentMap?.run {
                get(PostContentType.LIVE.type)?.let {
                    return@run it
                }
                get(PostContentType.VIDEO.type)?.let {
                    return@run it
                }
                // Pictures and animations are merged into one list here, and the structureType 8
                // limit applies to them.
                getPicOrAnimationItems()?.let {
                    return@run it
                }
                get(PostContentType.AUDIO.type)?.let {
                    return@run it
                }
                get(PostContentType.TEXT.type)?.let {
                    return@run it
                }
                // Reached only when no listed type is present, for example when content holds only
                // items of other types.
                null
            }
        }

    /**
     * Decides whether innerCoverMediaItem uses the newTextPostCover rules.
     */
    val isNewTextPostType: Boolean
        get() = this.structureType == 0

    /**
     * Cached on first read. It is true when any item in content is a VIDEO, and false when content
     * is null.
     */
    private val isVideoContentExist: Boolean by lazy {
        content?.any { it.type == PostContentType.VIDEO.type } ?: false
    }

    /**
     * Maps structureType to a feed label and returns a fallback label for unlisted values,
     * including null.
     */
    fun getInnerTrackFeedType(structureType: Int?, isLongVideo: Boolean, isVideoContentExist: Boolean? = null, videoProduceType: Int = -1, subStructureType: Int = 0): String {
        return when (structureType) {
            8 -> "长图"
            7 -> "图集"
            0 -> "长文"
            // subStructureType 1 is checked first. Example: structureType 6 with subStructureType
            // 1 and videoProduceType 1 gives the first label, not the second.
            6 -> when {
                subStructureType == 1 -> "视频漫剧集"
                videoProduceType == 1 -> "合成视频"
                else -> "结构化视频"
            }
            5 -> "配音"
            11 -> "对话小说"
            else -> "无"
        }
    }

    /**
     * Maps structureType to a card label. For 6 the label depends only on isLongVideo.
     */
    fun getInnerTrackCardType(structureType: Int, isLongVideo: Boolean): String {
        return when (structureType) {
            7 -> "社区卡片_图集"
            1 -> "社区卡片_直播"
            // Example: structureType 6 with isLongVideo true gives the first of the two labels.
            6 -> if (isLongVideo) "社区卡片_结构化视频60s上" else "社区卡片_结构化视频60s下"
            0 -> "社区卡片_长文"
            8 -> "社区卡片_长图"
            5 -> "社区卡片_配音短视频卡片"
            11 -> "社区卡片_对话小说"
            else -> "无"
        }
    }

    /**
     * Builds a fresh tracking model on every call. Position comes from trackFeedType and tags from
     * labelIdStrings; the other fields depend on isComicVideo.
     */
    override fun getDefaultTrackDataModel(): CommonContentSocialTrackDataModel {
        val data: CommonContentSocialTrackDataModel = CommonContentSocialTrackDataModel()
        data.setPosition(trackFeedType)
        data.setTags(labelIdStrings)
        // For comic videos the roles swap. The post id goes into name and the compilation into id
        // and type, while other posts put the compilation into name and source and the post id
        // into id.
        if (isComicVideo) {
            data.setName(this.id.toString())
            // When compilations is null, toString on the null result gives the text "null", which
            // is what gets stored.
            data.setId(compilations?.getId().toString())
            data.setType(compilations?.getTitle())
            data.setPageName(CMConstant.TrackContentType.Compilation.title)
            data.setSourceId(CMConstant.TrackContentType.Compilation.title)
            // The summary stands in for the title when the title is empty; the other branch does
            // the same but puts the value into type.
            if (TextUtil.isEmpty(this.title)) {
                data.setSource(this.summary)
            } else {
                data.setSource(this.title)
            }
        } else {
            // The same null rule applies here: with no compilation, name receives the text "null".
            data.setName(compilations?.getId().toString())
            data.setSource(compilations?.getTitle())
            data.setId(this.id.toString())
            data.setPageName(CMConstant.TrackContentType.Post.title)
            data.setSourceId(CMConstant.TrackContentType.Post.title)
            if (TextUtil.isEmpty(this.title)) {
                data.setType(this.summary)
            } else {
                data.setType(this.title)
            }
        }
        return data
    }

    //showLabel 的 id 排在第一位
    val labelIdStrings: List<String> by lazy {
        // Cached on first read. Converts every label id to a string in the order the labels
        // arrive.
        var list: MutableList<String>? = labels?.map { it.id.toString() }?.toMutableList()
        val s = showLabel?.id.toString()
        // Reorders only when a showLabel exists and its id is not already first. Example: labels
        // [3, 7] with showLabel 7 gives [7, 3], and labels [3, 7] with showLabel 9 gives [9, 3,
        // 7].
        if (showLabel != null && s != CollectionUtils.getOrNull(list, 0)) {
            removeIfMatch(list) {
                it == s
            }
            // Any earlier copy of the id was removed just above, so it appears exactly once, at
            // index 0.
            list?.add(0, s)
        }
        // When labels is null, list stays null, so list?.add is skipped and an empty ArrayList is
        // returned even if showLabel is set.
        list ?: ArrayList()
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write needs the same change there, or every later field is
     * read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.editorTitle)
        parcel.writeString(this.summary)
        parcel.writeTypedList(this.content)
        parcel.writeParcelable(this.user, flags)
        parcel.writeLong(this.createTime)
        parcel.writeString(this.createTimeStr)
        parcel.writeLong(this.likeCount)
        parcel.writeLong(this.viewCount)
        parcel.writeLong(this.commentCount)
        // Booleans are stored as one byte each, 1 or 0, and read back as true for any nonzero
        // byte.
        parcel.writeByte((if (this.isSticky) 1 else 0).toByte())
        parcel.writeByte((if (this.isSelfSticky) 1 else 0).toByte())
        parcel.writeString(this.location)
        parcel.writeByte((if (this.isLiked) 1 else 0).toByte())
        parcel.writeByte((if (this.isCollected) 1 else 0).toByte())
        parcel.writeTypedList(this.likeUserList)
        parcel.writeString(this.recommendReason)
        parcel.writeString(this.recommendWidget)
        parcel.writeString(this.recommendSource)
        parcel.writeString(this.recommendWidget)
        parcel.writeString(this.recommendIcon)
        parcel.writeString(this.strCommentCount)
        parcel.writeString(this.strViewCount)
        parcel.writeString(this.strLikeCount)
        parcel.writeByte((if (this.isEditorChoice) 1 else 0).toByte())
        parcel.writeByte((if (this.isFromComicReviewConvert) 1 else 0).toByte())
        parcel.writeByte((if (this.isFromComicCommentSync) 1 else 0).toByte())
        parcel.writeByte((if (this.isRecommendPost) 1 else 0).toByte())
        parcel.writeLong(this.lastReadTime)
        parcel.writeByte((if (this.isMcn) 1 else 0).toByte())
        parcel.writeString(this.statJsonString)
        parcel.writeByte((if (this.canbeEdit) 1 else 0).toByte())
        parcel.writeTypedList(this.labels)
        parcel.writeInt(this.postType)
        parcel.writeInt(this.structureType)
        parcel.writeInt(this.postStatus)
        parcel.writeParcelable(this.recommendCover, flags)
        // Writes both the type and the value, which lets the reader restore null.
        parcel.writeValue(this.source)
        parcel.writeString(this.latestInteract)
        parcel.writeByte((if (this.isShortVideo) 1 else 0).toByte())
        parcel.writeByte((if (this.isLongVideo) 1 else 0).toByte())
        parcel.writeString(this.chatStoryUrl)
        parcel.writeParcelable(this.eidtcoverInfo, flags)
        parcel.writeString(this.appHomeTitle)
        parcel.writeInt(this.danmuStatus)
        parcel.writeParcelable(this.showLabel, flags)
        parcel.writeString(this.recId)
        parcel.writeString(this.recTargetID)
        parcel.writeByte((if (this.isForceFeed) 1 else 0).toByte())
        parcel.writeParcelable(this.sourceInfo, flags)
        parcel.writeInt(this.originalStatus)
        parcel.writeString(this.originalText)
        parcel.writeString(this.originalUrl)
        parcel.writeByte((if (this.downloadLicense) 1 else 0).toByte())
        parcel.writeInt(this.compilationTop)
        parcel.writeParcelable(this.bgm, flags)
        parcel.writeParcelable(this.compilations, flags)
        parcel.writeString(this.liveStartAtReadable)
        // A null count is written as 0 to keep the field layout fixed.
        parcel.writeLong(reservationCount ?: 0)
        parcel.writeInt(this.isReservation ?: 0)
        parcel.writeString(this.liveRecommendContent)
        parcel.writeString(this.rewardId)
        parcel.writeInt(this.rewardStatus)
        parcel.writeInt(this.rewardUserCount)
        parcel.writeTypedList(this.rewardUsers)
        parcel.writeParcelable(comicVideoExtendInfo, flags)
        parcel.writeInt(subStructureType)
        parcel.writeLong(collectCount ?: 0)
        parcel.writeLong(shareCount)
        parcel.writeString(strShareCount)
    }

    /**
     * Restores a post by reading in exactly writeToParcel's order. Fields that writeToParcel skips
     * keep their initial values, for example hotComments, danmus, mentions, bestComments and
     * newCommentHint.
     */
    constructor(parcel: Parcel) : this() {
        this.id = parcel.readLong()
        this.title = parcel.readString()
        this.editorTitle = parcel.readString()
        this.summary = parcel.readString()
        // Typed lists come back as new ArrayLists built with the item class's CREATOR.
        this.content = parcel.createTypedArrayList<PostContentItem>(PostContentItem.CREATOR)
        this.user = parcel.readParcelable<CMUser>(CMUser::class.java.classLoader)
        this.createTime = parcel.readLong()
        this.createTimeStr = parcel.readString()
        this.likeCount = parcel.readLong()
        this.viewCount = parcel.readLong()
        this.commentCount = parcel.readLong()
        this.isSticky = parcel.readByte().toInt() != 0
        this.isSelfSticky = parcel.readByte().toInt() != 0
        this.location = parcel.readString()
        this.isLiked = parcel.readByte().toInt() != 0
        this.isCollected = parcel.readByte().toInt() != 0
        this.likeUserList = parcel.createTypedArrayList<CMUser>(CMUser.CREATOR)
        this.recommendReason = parcel.readString()
        this.recommendWidget = parcel.readString()
        this.recommendSource = parcel.readString()
        this.recommendWidget = parcel.readString()
        this.recommendIcon = parcel.readString()
        this.strCommentCount = parcel.readString()
        this.strViewCount = parcel.readString()
        this.strLikeCount = parcel.readString()
        this.isEditorChoice = parcel.readByte().toInt() != 0
        this.isFromComicReviewConvert = parcel.readByte().toInt() != 0
        this.isFromComicCommentSync = parcel.readByte().toInt() != 0
        this.isRecommendPost = parcel.readByte().toInt() != 0
        this.lastReadTime = parcel.readLong()
        this.isMcn = parcel.readByte().toInt() != 0
        this.statJsonString = parcel.readString()
        this.canbeEdit = parcel.readByte().toInt() != 0
        this.labels = parcel.createTypedArrayList<Label>(Label.CREATOR)
        this.postType = parcel.readInt()
        this.structureType = parcel.readInt()
        this.postStatus = parcel.readInt()
        this.recommendCover = parcel.readParcelable<PostContentItem>(PostContentItem::class.java.classLoader)
        // A non-Int value read here becomes null through the safe cast rather than throwing.
        this.source = parcel.readValue(Int::class.java.classLoader) as? Int
        this.latestInteract = parcel.readString()
        this.isShortVideo = parcel.readByte().toInt() != 0
        this.isLongVideo = parcel.readByte().toInt() != 0
        this.chatStoryUrl = parcel.readString()
        this.eidtcoverInfo = parcel.readParcelable<PostContentItem>(PostContentItem::class.java.classLoader)
        this.appHomeTitle = parcel.readString()
        this.danmuStatus = parcel.readInt()
        this.showLabel = parcel.readParcelable<Label>(Label::class.java.classLoader)
        this.recId = parcel.readString()
        this.recTargetID = parcel.readString()
        this.isForceFeed = parcel.readByte().toInt() != 0
        this.sourceInfo = parcel.readParcelable<SourceInfo>(SourceInfo::class.java.classLoader)
        this.originalStatus = parcel.readInt()
        this.originalText = parcel.readString()
        this.originalUrl = parcel.readString()
        this.downloadLicense = parcel.readByte().toInt() != 0
        this.compilationTop = parcel.readInt()
        this.bgm = parcel.readParcelable<BGMMusicInfo>(BGMMusicInfo::class.java.classLoader)
        this.compilations = parcel.readParcelable<GroupPostItemModel>(GroupPostItemModel::class.java.classLoader)
        this.liveStartAtReadable = parcel.readString()
        // Always reads a number, so reservationCount and isReservation are never null after a
        // parcel round trip.
        this.reservationCount = parcel.readLong()
        this.isReservation = parcel.readInt()
        this.liveRecommendContent = parcel.readString()
        this.rewardId = parcel.readString()
        this.rewardStatus = parcel.readInt()
        this.rewardUserCount = parcel.readInt()
        this.rewardUsers = parcel.createTypedArrayList<CMUser>(CMUser.CREATOR)
        this.comicVideoExtendInfo = parcel.readParcelable<ComicVideoExtendInfo>(ComicVideoExtendInfo::class.java.classLoader)
        this.subStructureType = parcel.readInt()
        this.collectCount = parcel.readLong()
        this.shareCount = parcel.readLong()
        this.strShareCount = parcel.readString()
    }

    companion object {

        /**
         * Being negative, it makes isInvalid true.
         */
        const val INVALID_ID: Long = -1

        @JvmField
        val CREATOR: Parcelable.Creator<Post> = object : Parcelable.Creator<Post> {
            override fun createFromParcel(parcel: Parcel): Post {
                return Post(parcel)
            }

            // Gives an array of the requested size filled with nulls for the framework to
            // populate.
            override fun newArray(size: Int): Array<Post?> {
                return arrayOfNulls(size)
            }
        }
    }
}
