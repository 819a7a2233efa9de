/*
 * Gson-mapped child item of a recommendation card that also reports exposure data through
 * ExposureContent. bindGroup links it to a GroupViewModel. Until then, getExpModuleId and
 * getExpSourceModule return null, because both delegate to that group. toCardViewModel copies many
 * display fields into a new CardViewModel that is bound to the group it is given. The exposure
 * link and item type are derived from the action's actionType.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.contribution.rec.model.Vote
import com.cyvetec.comic.librarybusinesscomicbase.LabelDetail
import com.cyvetec.comic.rest.model.API.topicnew.AppointmentDetail
import com.cyvetec.comic.rest.model.CouponBean
import com.cyvetec.comic.rest.model.FindVipUserInfo
import com.cyvetec.comic.rest.model.recommend.RecommendReason
import com.cyvetec.comic.util.RecDataReportUtils
import com.cyvetec.image.ImageUrlHelper
import com.cyvetec.library.collector.exposure.ExposureContent

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor, and
 * Gson's reflective reads then keep these defaults for absent keys. For example, playTime stays 1
 * and subTitleType stays -1.
 */
open class CardChildViewModel(
    @SerializedName("id") var cardId: Long = 0,
    @SerializedName("image") var image: String? = "",
    @SerializedName("identity") private var identity: String? = "",
    @SerializedName("dynamic_url") var dynamicUrl: String? = "",
    //图片的类型
    @SerializedName("dynamic_url_type") var dynamicUrlType: Int? = null,
    @SerializedName("image_main_color") var imageMainColor: String? = null,
    @SerializedName("refresh_tab") var refreshTab: Boolean = false,
    @SerializedName("play_time") var playTime: Int = 1,
    @SerializedName("display_effect_type") var displayEffectType: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("sub_title") var subTitle: String? = "",
    @SerializedName("user") var vipUserInfo: FindVipUserInfo? = null,
    @SerializedName("aspect") var aspect: Float = 0f,
    @SerializedName("width") var width: Int? = 0,
    @SerializedName("height") var height: Int? = 0,
    @SerializedName("favourite_detail") var favouriteDetail: FavouriteDetail? = FavouriteDetail(),
    @SerializedName("background_color") var backgroundColor: String? = "",
    @SerializedName("font_color") var fontColor: String? = "",
    @SerializedName("text") var text: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("label_detail") var labelDetail: LabelDetail? = LabelDetail(),
    @SerializedName("icon_list") var iconList: List<Any>? = emptyList(),
    @SerializedName("rec_data_report_map") var recDataReportMap: Map<String, String>? = null,
    @SerializedName("action_type") var actionViewModel: ActionViewModel? = ActionViewModel(),
    @SerializedName("sub_title_type")
    var subTitleType: Int? = -1,
    @SerializedName("unread_comic_ids")
    var unreadComicIds: List<Long>? = ArrayList(),
    @SerializedName("recommend_reason_list")
    var recommendReasonList: List<RecommendReason>? = null,
    //投票模块
    @SerializedName("vote")
    var vote: Vote? = null,
    @SerializedName("interactive_bars")
    var interactiveBars: List<Any>? = null,
    @SerializedName("button_list") var buttonList: List<ButtonViewModel>? = null,
    @SerializedName("banner_show_type") private var bannerShowType: Int? = 1,
    @SerializedName("latest_comic_id") private var latestComicId: Long = 0,
    @SerializedName("coupon") private var coupon: CouponBean? = null,
    //预约字段
    @SerializedName("appointment_detail") var appointmentDetail: AppointmentDetail? = null,
    @SerializedName("countdown") var countdown: Long? = 0,
    @SerializedName("last_image") var lastImage: String? = "",
    @SerializedName("category") var category: List<String> = ArrayList(),
    @SerializedName("popularity_value") var popularityValue: Long = 0
) : ExposureContent {

    // This is not part of the JSON. It is set by bindGroup or by direct assignment, and the
    // exposure getters read it.
    @Expose(serialize = false, deserialize = false)
    var groupViewModel: GroupViewModel? = null

    // Recomputed on every read from recDataReportMap through RecDataReportUtils. Nothing is
    // cached.
    val recDistributeType: String
        get() = RecDataReportUtils.getDistributeSource(recDataReportMap)

    // The base version returns the bound group. Subclasses may override it.
    open fun getGroupModel(): GroupViewModel? {
        return groupViewModel
    }

    fun hasGroup(): Boolean {
        return groupViewModel != null
    }

    // Holds the bound group's moduleType, or 0 when bindGroup receives null.
    @Expose(serialize = false, deserialize = false)
    private var groupPosition = 0

    // Decided only by dynamicUrlType through ImageUrlHelper.isGifOrWebp.
    fun isSpecialImageType(): Boolean {
        return ImageUrlHelper.isGifOrWebp(dynamicUrlType)
    }

    // Decided by ImageUrlHelper.isVideo on dynamicUrlType.
    fun isAnimatedImageType(): Boolean {
        return ImageUrlHelper.isVideo(dynamicUrlType)
    }

    // Builds a new CardViewModel and binds the group first, then assigns fields one by one. Lists,
    // maps and detail objects are shared by reference, not copied. Fields absent from this list,
    // such as identity, coupon, appointmentDetail, lastImage and popularityValue, do not reach the
    // result. A new field must be added here to carry over.
    fun toCardViewModel(groupViewModel: GroupViewModel?): CardViewModel {
        val cardViewModel = CardViewModel()
        cardViewModel.bindGroup(groupViewModel)
        cardViewModel.cardId = this.cardId
        cardViewModel.image = this.image
        cardViewModel.dynamicUrl = this.dynamicUrl
        cardViewModel.dynamicUrlType = this.dynamicUrlType
        cardViewModel.imageMainColor = this.imageMainColor
        cardViewModel.playTime = this.playTime
        cardViewModel.refreshTab = this.refreshTab
        cardViewModel.title = this.title
        cardViewModel.subTitle = this.subTitle
        cardViewModel.vipUserInfo = this.vipUserInfo
        cardViewModel.aspect = this.aspect
        cardViewModel.width = this.width
        cardViewModel.height = this.height
        cardViewModel.favouriteDetail = this.favouriteDetail
        cardViewModel.backgroundColor = this.backgroundColor
        cardViewModel.fontColor = this.fontColor
        cardViewModel.text = this.text
        cardViewModel.description = this.description
        cardViewModel.labelDetail = this.labelDetail
        cardViewModel.iconList = this.iconList
        cardViewModel.recDataReportMap = this.recDataReportMap
        cardViewModel.actionViewModel = this.actionViewModel
        cardViewModel.subTitleType = this.subTitleType
        cardViewModel.unreadComicIds = this.unreadComicIds
        cardViewModel.recommendReasonList = this.recommendReasonList
        cardViewModel.vote = this.vote
        cardViewModel.interactiveBars = this.interactiveBars
        cardViewModel.buttonList = this.buttonList
        cardViewModel.countdown = this.countdown
        cardViewModel.category = this.category
        return cardViewModel
    }

    // Returned by getExpActPos and never read from JSON. It stays 0 until a caller assigns a
    // position.
    @Expose(serialize = false, deserialize = false)
    var expPos: Int? = 0
    @Expose(serialize = false, deserialize = false)
    var groupFlag: Boolean? = false

    // With a null group, groupFlag becomes null rather than false and groupPosition becomes 0.
    // Calling it again replaces all three values.
    fun bindGroup(groupViewModel: GroupViewModel?) {
        this.groupViewModel = groupViewModel
        this.groupFlag = groupViewModel?.isComicVideo()
        this.groupPosition = groupViewModel?.moduleType ?: 0
    }

    // Null when no group is bound or the group returns null.
    override fun getExpModuleId(): String? {
        return groupViewModel?.getExpModuleId()
    }

    override fun getExpSourceModule(): String? {
        return groupViewModel?.getExpSourceModule()
    }

    override fun getExpActItemText(): String? {
        return title
    }

    // For action types 2, 3 and 29, the link is the target id as text, so type 3 with targetId 123
    // gives "123". Other types use hybridUrl, and fall back to targetWebUrl when hybridUrl is
    // null. A null action yields null.
    override fun getExpActItemLink(): String? {
        return when (actionViewModel?.actionType) {
            // 专题、漫画链接直接内容id
            2, 3 -> actionViewModel?.targetId?.toString()
            // 帖子链接直接内容id
            29 -> actionViewModel?.targetId?.toString()
            else -> actionViewModel?.hybridUrl ?: actionViewModel?.targetWebUrl
        }
    }

    // A null action or an unlisted action type falls through to the final fallback label.
    override fun getExpItemType(): String {
        return when (actionViewModel?.actionType) {
            3 -> "漫画"
            2 -> "专题"
            29 -> "帖子"
            1,18 -> "H5"
            else -> "其他"
        }
    }

    // Returns expPos as assigned, which is 0 by default.
    override fun getExpActPos(): Int? {
        return this.expPos
    }

}
