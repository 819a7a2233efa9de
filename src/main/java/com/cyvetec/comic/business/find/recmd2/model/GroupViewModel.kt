/*
 * Models one recommendation-feed module parsed by Gson from keys such as module_id and
 * banner_list, and adds client-side display state. The view layer calls updateRange with the
 * visible scroll range and focus index, which also binds every banner card and its nested children
 * back to this group. isBannerReady then checks that the range, the binding and the focus are all
 * in place. Button lookups pick buttons by type or status code. The ExposureModule overrides
 * supply exposure reporting with the module id, title, a type name found through an ARouter
 * service, and the stored click position.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.recmd2.mainrecommendwork.MainRecommendWorkResponse
import com.cyvetec.comic.rest.model.API.colorconfig.FindThemeConfig
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.client.homefind.api.provider.internal.IKKHomeFindApiInternalService
import com.cyvetec.library.collector.exposure.ExposureModule

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; keys
 * missing from the JSON then keep these defaults, for example refresh 0 and interactionType -1.
 */
class GroupViewModel(
    @SerializedName("module_id")
    var moduleId: Long = 0,
    @SerializedName("module_type")
    var moduleType: Int? = 0,
    @SerializedName("strategy")
    var strategy: String? = null,
    @SerializedName("refresh")
    private var refresh: Int = 0,
    @SerializedName("refresh_detail")
    var refreshDetail: ButtonViewModel? = null,
    @SerializedName("title")
    var title: String? = "",
    @SerializedName("sub_title")
    var subTitle: String? = "",
    @SerializedName("interaction_type")
    private var interactionType: Int = -1,
    @SerializedName("aspect")
    var aspect: Float = 0F,
    @SerializedName("half_screen")
    private var halfScreen: Int? = 0,
    @SerializedName("button_list")
    var buttonList: List<ButtonViewModel>? = null,
    @SerializedName("banner_list")
    var bannerList: List<CardViewModel>? = null,
    @SerializedName("fill")
    var isFillScreen: Boolean? = false,
    @SerializedName("comic_video")
    private var comicVideo: Boolean = false,
    @SerializedName("module_image")
    var moduleImage: ImageResponse? = null,
    @SerializedName("recommend_source")
    var slgorithmSource: String? = null,
    @SerializedName("show_label")
    private var showLabel: Boolean = false,
    @SerializedName("show_item_sub_title")
    private var showItemSubTitle: Boolean = false,
    @SerializedName("horadric_inner")
    var transmitData: Any? = null,
    @SerializedName("horadric_business")
    private var busInfo: Any? = null,
    @SerializedName("vote_status")
    private var voteStatus: Int = 0,
    @SerializedName("countdown")
    private var countdown: Long = 0L,
    @SerializedName("title_notice")
    private var titleNotice: String? = null,
    @SerializedName("ad_detail")
    private var AdDetailInModule: FindAdDetailModel? = null,
    @SerializedName("bg_color")
    val bgColor: String = "",
    @SerializedName("more_data")
    val moreData: Any? = null
) : ExposureModule {
    /**
     * 是否在屏幕可见
     */
    @Expose(deserialize = false, serialize = false)
    private var inView = false

    /**
     * 是否获取焦点
     */
    @Expose(deserialize = false, serialize = false)
    private var focused = false

    /**
     * 是否展示过
     */
    @Expose(deserialize = false, serialize = false)
    private var hasShown = false

    /**
     * 是否埋点过banner
     */
    @Expose(deserialize = false, serialize = false)
    private var bannerTracked = false

    /**
     * 记录上一次被选中的链接
     */
    @Expose(deserialize = false, serialize = false)
    private var lastSelected = -1

    /**
     * 展示过的顺序
     */
    @Expose(deserialize = false, serialize = false)
    var slidePos: Int = -1

    /**
     * 点击时上报的位置
     */
    @Expose(deserialize = false, serialize = false)
    private var expActPos: Int? = 0

    /**
     * The main-recommend window this group shows (module type -100), built by the client.
     */
    @Expose(deserialize = false, serialize = false)
    var recommendWorkResponse: MainRecommendWorkResponse? = null

    /**
     * 埋点tag
     */
    @Expose(deserialize = false, serialize = false)
    var tag: String = ""
        // Only this class can assign tag; outside code can only read it, starting from an empty
        // string.
        private set

    /**
     * 换一批次数
     */
    @Expose(deserialize = false, serialize = false)
    var changeCount: Int = 0

    /**
     * 懒加载流
     */
    @Expose(deserialize = false, serialize = false)
    private var lazyLoaded = false

    /**
     * 当前展示的卡片索引
     */
    @Expose(deserialize = false, serialize = false)
    var currentCardIndex = -1

    /**
     * 主题配置
     */
    private var themeConfig: FindThemeConfig? = null

    /**
     * 主题是否已应用
     */
    private var themeApplied: Boolean = false

    /**
     * 最后更新时间
     */
    private var lastUpdateTime: Long = 0L

    /**
     * 可见性状态
     */
    @Expose(deserialize = false, serialize = false)
    private var visibilityState: Boolean = false

    /**
     * 可见性变化监听器
     */
    private var visibilityListener: ((Boolean) -> Unit)? = null

    /**
     * 本轮滚动范围
     */
    @Expose(deserialize = false, serialize = false)
    val range = intArrayOf(-1, -1)

    /**
     * 焦点索引
     */
    @Expose(deserialize = false, serialize = false)
    var focusIndex = -1
        // Only updateRange changes focusIndex; until then it stays -1, which keeps isBannerReady
        // false.
        private set

    /**
     * 获取刷新状态
     */
    fun isRefreshEnabled(): Boolean {
        // Only the value 1 enables refresh; the default 0 or any other code disables it.
        return refresh == 1
    }

    /**
     * 获取半屏状态
     */
    fun isHalfScreen(): Boolean {
        // Null, the default 0 or any value other than 1 all mean not half screen.
        return halfScreen == 1
    }

    /**
     * 获取第一个按钮，目前是 buttonType 为 1 的
     */
    fun findPrimaryButton(): ButtonViewModel? {
        // Returns the first button of type 1, or null when buttonList is null or holds none; later
        // type 1 buttons are ignored.
        return buttonList?.find { it.buttonType == 1 }
    }

    /**
     * 获取第三个按钮，目前是 buttonType 为 3 的
     */
    fun findTertiaryButton(): ButtonViewModel? {
        // Same lookup with type 3; a list without such a button yields null even when other
        // buttons exist.
        return buttonList?.find { it.buttonType == 3 }
    }

    /**
     * 获取漫画视频状态
     */
    fun isComicVideo(): Boolean {
        return comicVideo
    }

    /**
     * 设置可见性状态
     */
    fun setVisibilityState(visible: Boolean) {
        // The listener is called only when the value actually changes, so repeated calls with the
        // same value stay silent; because the state starts false, a first call with false triggers
        // nothing.
        if (visibilityState != visible) {
            visibilityState = visible
            visibilityListener?.invoke(visible)
        }
    }

    /**
     * 设置在视图中状态
     */
    fun setInView(inView: Boolean) {
        this.inView = inView
    }

    fun setFocused(focused: Boolean) {
        this.focused = focused
    }

    fun setThemeConfig(config: FindThemeConfig?) {
        this.themeConfig = config
    }

    /**
     * 设置主题是否已应用
     */
    fun setThemeApplied(applied: Boolean) {
        this.themeApplied = applied
    }

    fun setLastUpdateTime(time: Long) {
        this.lastUpdateTime = time
    }

    /**
     * 检查是否已展示过
     */
    fun isHasShown(): Boolean = hasShown

    /**
     * 标记banner已埋点
     */
    fun setBannerTracked(tracked: Boolean) {
        this.bannerTracked = tracked
    }

    /**
     * 检查banner是否已埋点
     */
    fun isBannerTracked(): Boolean = bannerTracked

    /**
     * 设置懒加载状态
     */
    fun setLazyLoaded(loaded: Boolean) {
        this.lazyLoaded = loaded
    }

    /**
     * 检查是否已懒加载
     */
    fun isLazyLoaded(): Boolean = lazyLoaded

    /**
     * 设置ExpActPos
     */
    fun setExpActPos(expActPos: Int?) {
        // The value set here is what getExpActPos returns for exposure reporting; null is accepted
        // and passed through.
        this.expActPos = expActPos
    }

    /**
     * 设置展示范围
     */
    fun setRange(start: Int, end: Int) {
        // Writes into the single shared range array, so anyone holding range sees the new values;
        // unlike updateRange it neither sets focusIndex nor binds the banners.
        range[0] = start
        range[1] = end
    }

    /**
     * 设置焦点索引
     */
    fun updateRange(start: Int, end: Int, focusIndex: Int) {
        // Sets range and focus together and then binds the cards, so after this call isBannerReady
        // can pass once start < end and both start and focusIndex are non-negative.
        range[0] = start
        range[1] = end
        this.focusIndex = focusIndex
        // Every card and each of its banner children are bound to this group on every call, so
        // cards from a newly assigned list get bound as well; isBannerReady checks only the first
        // card.
        bannerList?.forEach {
            it.bindGroup(this)
            it.bannerChildren?.forEach { child -> child.bindGroup(this) }
        }
    }

    /**
     * 判断Banner数据是否就绪
     */
    fun isBannerReady(): Boolean {
        // Example: range (0, 3) with focusIndex 1 and a bound first card gives true; range (2, 2),
        // the initial (-1, -1) or a focusIndex of -1 gives false. A null or empty bannerList skips
        // the binding check.
        return range[0] >= 0 &&
                range[0] < range[1] &&
                (bannerList.isNullOrEmpty() || bannerList!![0].hasGroup()) &&
                focusIndex >= 0
    }

    /**
     * 获取滚动范围宽度
     */
    fun getRangeWidth(): Int = range[1] - range[0]

    /**
     * 查找激活的卡片按钮
     */
    fun findActiveCardButton(): IBtnVModel? {
        // The card is taken at currentCardIndex, which starts at -1; a null card makes the whole
        // result null.
        val card = CollectionUtils.getOrNull(bannerList, currentCardIndex)
        // Returns the first button whose buttonStatus is 3, or null when the card has no buttons
        // or none has that status.
        return card?.buttonList?.takeIf { it.isNotEmpty() }?.firstNotNullOfOrNull { button ->
            button.takeIf { it.buttonStatus == 3 }
        }
    }

    /**
     * 构建曝光Key（moduleId_changeCount）
     */
    fun buildExposeKey(): String {
        // Example: moduleId 12 with changeCount 2 gives "12_2", so each changeCount value produces
        // its own key for the same module.
        return "${moduleId}_${changeCount}"
    }

    /**
     * 获取卡片索引
     */
    fun indexOfCard(card: CardViewModel?): Int {
        // Returns -1 when bannerList is null or the card is absent, including a null card, since
        // the list holds no nulls; matching relies on the cards' equals.
        return bannerList?.indexOf(card) ?: -1
    }

    override fun getExpModuleId(): String? {
        // Reports the id as text; a module without module_id reports "0".
        return moduleId.toString()
    }

    override fun getExpSourceModule(): String? {
        // The module title serves as the source-module name and may be empty or null.
        return title
    }

    override fun getExpModuleType(): String? {
        // Looks up the home-find service through ARouter on each call and maps moduleType to a
        // name, treating a null type as 0; if no service is found the result is null.
        return ARouter.getInstance().navigation(IKKHomeFindApiInternalService::class.java)
            ?.getModuleTypeName(moduleType ?: 0)
    }

    override fun getExpActPos(): Int? {
        // Returns the value last passed to setExpActPos, which is 0 until then.
        return expActPos
    }

    // Compares only the constructor properties; runtime state such as range, focusIndex,
    // changeCount or the visibility listener is ignored, so two groups with the same server data
    // are equal whatever their display state.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupViewModel) return false

        if (moduleId != other.moduleId) return false
        if (moduleType != other.moduleType) return false
        if (strategy != other.strategy) return false
        if (refresh != other.refresh) return false
        if (refreshDetail != other.refreshDetail) return false
        if (title != other.title) return false
        if (subTitle != other.subTitle) return false
        if (interactionType != other.interactionType) return false
        if (aspect.compareTo(other.aspect) != 0) return false
        if (halfScreen != other.halfScreen) return false
        if (buttonList != other.buttonList) return false
        if (bannerList != other.bannerList) return false
        if (isFillScreen != other.isFillScreen) return false
        if (comicVideo != other.comicVideo) return false
        if (moduleImage != other.moduleImage) return false
        if (slgorithmSource != other.slgorithmSource) return false
        if (showLabel != other.showLabel) return false
        if (showItemSubTitle != other.showItemSubTitle) return false
        if (transmitData != other.transmitData) return false
        if (busInfo != other.busInfo) return false
        if (voteStatus != other.voteStatus) return false
        if (countdown != other.countdown) return false
        if (titleNotice != other.titleNotice) return false
        if (AdDetailInModule != other.AdDetailInModule) return false
        if (bgColor != other.bgColor) return false
        if (moreData != other.moreData) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same properties as equals with the usual 31 multiplier, so equal groups
        // hash alike; null properties add 0 and booleans add 1 or 0.
        var result = moduleId.hashCode()
        result = 31 * result + (moduleType?.hashCode() ?: 0)
        result = 31 * result + (strategy?.hashCode() ?: 0)
        result = 31 * result + refresh
        result = 31 * result + (refreshDetail?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + interactionType
        result = 31 * result + aspect.hashCode()
        result = 31 * result + (halfScreen?.hashCode() ?: 0)
        result = 31 * result + (buttonList?.hashCode() ?: 0)
        result = 31 * result + (bannerList?.hashCode() ?: 0)
        result = 31 * result + (isFillScreen?.hashCode() ?: 0)
        result = 31 * result + (if (comicVideo) 1 else 0)
        result = 31 * result + (moduleImage?.hashCode() ?: 0)
        result = 31 * result + (slgorithmSource?.hashCode() ?: 0)
        result = 31 * result + (if (showLabel) 1 else 0)
        result = 31 * result + (if (showItemSubTitle) 1 else 0)
        result = 31 * result + (transmitData?.hashCode() ?: 0)
        result = 31 * result + (busInfo?.hashCode() ?: 0)
        result = 31 * result + voteStatus
        result = 31 * result + countdown.hashCode()
        result = 31 * result + (titleNotice?.hashCode() ?: 0)
        result = 31 * result + (AdDetailInModule?.hashCode() ?: 0)
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + (moreData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Lists the constructor properties only, so runtime state does not appear in the output.
        return "GroupViewModel(moduleId=$moduleId, moduleType=$moduleType, strategy=$strategy, refresh=$refresh, refreshDetail=$refreshDetail, title=$title, subTitle=$subTitle, interactionType=$interactionType, aspect=$aspect, halfScreen=$halfScreen, buttonList=$buttonList, bannerList=$bannerList, isFillScreen=$isFillScreen, comicVideo=$comicVideo, moduleImage=$moduleImage, slgorithmSource=$slgorithmSource, showLabel=$showLabel, showItemSubTitle=$showItemSubTitle, transmitData=$transmitData, busInfo=$busInfo, voteStatus=$voteStatus, countdown=$countdown, titleNotice=$titleNotice, AdDetailInModule=$AdDetailInModule, bgColor=$bgColor, moreData=$moreData)"
    }
}
