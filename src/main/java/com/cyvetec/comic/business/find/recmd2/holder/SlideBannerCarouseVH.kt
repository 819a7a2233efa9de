/*
 * Shows a swipeable carousel of up to six banner cards taken from the group view model, and tracks
 * and opens them when tapped. bind() rebuilds cardModels and configures the KKImageSetView only
 * once per holder. It then sets visibility and hands the list to the view and to the subclass's
 * bindBanners(). When a page is selected, the scroll state is updated and refreshCarousel() runs,
 * which reports exposure and registers an exposure section for the visible item. Clicks go through
 * dispatchBannerClick() to openBannerAction(), which tracks the click before navigating. EventBus
 * subscriptions exist only while itemView is attached, and they let carousel-state, guide and
 * fragment-visibility events pause or resume auto-scrolling.
 */
package com.cyvetec.comic.business.find.recmd2.holder

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.shapes.RectShape
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.palette.graphics.Palette
import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.appsflyer.EventValues
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.business.find.FindTabManager
import com.cyvetec.comic.business.find.recmd2.CardTransform
import com.cyvetec.comic.business.find.recmd2.ICardViewModel
import com.cyvetec.comic.business.find.recmd2.IKCardContainer
import com.cyvetec.comic.business.find.recmd2.adapter.bindTrackProperties
import com.cyvetec.comic.business.find.recmd2.event.CarouseStateChangeEvent
import com.cyvetec.comic.business.find.recmd2.event.FragmentVisibleEvent
import com.cyvetec.comic.business.find.recmd2.model.CardViewModel
import com.cyvetec.comic.business.find.recmd2.model.bindTrackData
import com.cyvetec.comic.business.find.recmd2.track.FindTracker
import com.cyvetec.comic.business.tracker.horadric.TransmitDataUtils
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.comic.track.content.ComicContentTrackHelper
import com.cyvetec.comic.ui.viewpager.CyclePager
import com.cyvetec.comic.util.BuildConfigServiceUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.collector.exposure.Section
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.image.preload.PictureModel
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKImagePostProcessorAdapter
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.carousel.KKCarouselView
import com.cyvetec.library.ui.carousel.KKCarouselViewParams
import com.cyvetec.library.ui.imageset.ImageLoadInterceptor
import com.cyvetec.library.ui.imageset.KKImageSetView
import com.cyvetec.main.guide.NewFrameGuideController
import com.cyvetec.main.guide.NewFrameGuideEvent
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.track.entity.UserDefinedTabFindPageClkModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.TrackDataAdder
import java.lang.ref.WeakReference

/**
 * Subclasses must supply pageIndicatorParams and bindBanners(); the other open members are
 * optional hooks whose defaults give a full-screen, square-cornered, auto-scrolling carousel
 * starting at page 0.
 */
abstract class SlideBannerCarouseVH(container: IKCardContainer, context: Context, itemView: View) : ICardVH(container, context, itemView) {
    private val recordNoAdsShow by lazy { mutableSetOf<Long>() }
    /**
     * refreshItems() keeps only the first this-many banners, so a group with 9 banners shows 6 and
     * one with 3 shows all 3.
     */
    private val maxBannerCount = 6
    protected val imageSetView: KKImageSetView<CardViewModel> = itemView.findViewById(R.id.banner)
    /**
     * Rebuilt on every bind; its indexes match carousel positions, which currentCard and the item
     * callbacks rely on.
     */
    val cardModels = ArrayList<CardViewModel>()
    /**
     * Dominant colours keyed by carousel position, filled only when shouldPostProcessImage() is
     * true; a stored 0 counts as "not extracted yet", so that position is analysed again on its
     * next load.
     */
    protected val colorCache = SparseIntArray()

    init {
        // Registration follows attach and detach, so the event handlers below run only while the
        // banner is on screen, and the bus drops the holder once it is detached.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                EventBus.getDefault().register(this@SlideBannerCarouseVH)
            }

            override fun onViewDetachedFromWindow(v: View) {
                EventBus.getDefault().unregister(this@SlideBannerCarouseVH)
            }

        })
    }

    /**
     * Reads the view's live page, which can differ from the currentPosition field that is set only
     * in setCurrentPosition().
     */
    protected val currentPos: Int
        get() = imageSetView.currentPos

    /**
     * Every caller null-checks this, so an empty cardModels list simply skips the dependent work.
     */
    protected val currentCard: CardViewModel? get() = Utility.getOrNull(cardModels, imageSetView.currentPos)

    abstract val pageIndicatorParams: KKCarouselViewParams.PageIndicatorParams
    open val pageParams: KKCarouselViewParams.PageParams? = null
    open val initialPosition: Int
        get() = 0
    protected open val imageRadius: Float
        get() = 0f
    open val imageWidth: ImageWidth
        get() = ImageWidth.FULL_SCREEN
    /**
     * Installed as the page transformer only if it is non-null at the first initialization.
     */
    open val itemCallback: ((View, position: Int, offset: Float) -> Unit)? = null
    /**
     * Read only inside initImageSetView(), so changing it after the first bind has no effect on
     * the already configured view.
     */
    open val isAutoScrollEnabled: Boolean = true

    /**
     * The carousel counts as visible exactly when the group's banner-tracked flag is set, and
     * handleCarouseStateChangeEvent() keeps that flag in step with event.playing.
     */
    private val userVisibleChecker = object : CyclePager.UserVisible {
        override fun isVisible(): Boolean {
            return listItem.groupViewModel.isBannerTracked()
        }

    }

    /**
     * Guards initImageSetView() so the view's configuration is applied once, although bind() runs
     * on every rebind.
     */
    private var initialized = false

    companion object {

        /**
         * Builds a shared indicator setup (7x3 dp rectangle marks, 8 dp and 4 dp dimensions,
         * yellow and 50% white colours) that subclasses can return from pageIndicatorParams.
         */
        fun createIndicatorParams(): KKCarouselViewParams.PageIndicatorParams {
            val shape = RectShape()
            shape.resize(dpToPx(7f).toFloat(), dpToPx(3f).toFloat())
            return KKCarouselViewParams.PageIndicatorParams(true, true,
                    true, dpToPx(8f), 0, dpToPx(4f).toFloat(),
                    ResourcesUtils.getColor(R.color.color_FFE120),
                    ResourcesUtils.getColor(R.color.color_ffffff_50),
                    0, shape, null)
        }
    }

    /**
     * refreshItems() must come first so initialization and exposure see the current list;
     * registerExposure() runs before the empty check, so even a hidden banner registers.
     */
    override fun bind() {
        refreshItems()
        val initialPos = initialPosition
        if (!initialized) {
            initImageSetView(initialPos)
        }
        registerExposure()
        // With no banners the view is hidden and returns early, leaving its old data and
        // bindBanners() untouched.
        if (listItem.groupViewModel.bannerList.isNullOrEmpty()) {
            if (imageSetView.visibility != View.GONE) {
                imageSetView.visibility = View.GONE
            }
            return
        } else if (imageSetView.visibility != View.VISIBLE) {
            imageSetView.visibility = View.VISIBLE
        }
        imageSetView.data = cardModels
        bindBanners()
    }

    /**
     * startPosition is passed to every BannerVH this configuration creates, so later changes to
     * initialPosition only reach a holder that has not yet been initialized.
     */
    private fun initImageSetView(startPosition: Int) {
        val configuration = imageSetView.configuration()
        if (null != pageParams) {
            configuration.pageParams(pageParams!!)
        } else {
            configuration.pageParams(KKCarouselViewParams.PageParams())
        }
        if (null != itemCallback) {
            configuration.pageTransformer(itemCallback!!)
        }
        initialized = true
        // Chooses the display URL in priority order. Effect type 1 or a special type uses
        // dynamicUrl, an animated type uses lastImage, and anything else uses image. For example,
        // an animated, non-special card with effect type 0 loads lastImage, with image as its
        // static fallback.
        configuration.pictureModelFactory { pictureModel ->
            val url = if (pictureModel.displayEffectType == 1) {
                pictureModel.dynamicUrl
            } else if (pictureModel.isSpecialImageType()) {
                pictureModel.dynamicUrl
            } else if (pictureModel.isAnimatedImageType()) {
                pictureModel.lastImage
            } else {
                pictureModel.image
            }
            PictureModel.create(pictureModel.isSpecialImageType())
                    .width(imageWidth.width)
                    .url(url)
                    .source("comic_slide_banner")
                    .playPolicy(PlayPolicy.Auto_Always)
                    .staticUrl(pictureModel.image)
                    .preload(true)
        }
                .imageParams(KKCarouselViewParams.ImageParams(KKScaleType.CENTER_CROP,
                        object : KKImageSetView.LoadImageCallbackAdapter() {
                            override fun onLoadFailed(position: Int, throwable: Throwable?) {
                                super.onLoadFailed(position, throwable)
                                cardModels[position].isExposed()
                            }
                        },
                        object : ImageLoadInterceptor {
                            // Dynamic pictures only get centre crop; the radius, palette
                            // extraction and placeholder below apply only to static pictures.
                            override fun intercept(position: Int, pictureModel: PictureModel, builder: KKImageRequestBuilder) {
                                if (pictureModel.isDynamic) {
                                    builder.scaleType(KKScaleType.CENTER_CROP)
                                } else {
                                    // Scaling by 1000 treats radii under 0.001 as zero. With
                                    // 0.0005 the result is 0, giving plain centre crop, while 8f
                                    // gives 8000, giving rounded corners with bottom crop.
                                    if ((imageRadius * 1000).toInt() > 0) {
                                        builder.cornerRadius(imageRadius)
                                        builder.scaleType(KKScaleType.BOTTOM_CROP)
                                    } else {
                                        builder.scaleType(KKScaleType.CENTER_CROP)
                                    }
                                    if (shouldPostProcessImage()) {
                                        builder.postProcessor(object : KKImagePostProcessorAdapter() {
                                            override fun release(bitmap: Bitmap) {
                                                // Each position is analysed at most once while its
                                                // colour is cached. If the bitmap has no dominant
                                                // swatch, nothing is stored and the subclass is not
                                                // notified.
                                                if (colorCache.get(position) == 0) {
                                                    val palette = Palette.from(bitmap).generate()
                                                    val swatch = palette.dominantSwatch
                                                    if (null != swatch) {
                                                        colorCache.put(position, swatch.rgb)
                                                        onColorsExtracted()
                                                    }
                                                }
                                            }
                                        })
                                    }
                                    builder.placeHolder(if (isReleaseBuild()) R.drawable.ic_common_placeholder_f5f5f5 else R.drawable.ic_common_placeholder_192_logo)
                                }
                            }
                        }))
                .scrollParams(KKCarouselViewParams.ScrollParams(true,
                        if (isAutoScrollEnabled) KKCarouselViewParams.ScrollParams.AutoScrollMode.MODE_AUTO_SCROLL_ALWAYS else KKCarouselViewParams.ScrollParams.AutoScrollMode.MODE_NONE,
                        4000, if (isReleaseBuild()) 1000 else 500))
                .indicatorParams(pageIndicatorParams)
                .itemViewCreator { parent: ViewGroup, pictureObject: CardViewModel, position: Int ->
                    val vh = BannerVH(context, parent, startPosition)
                    // Only animated items are remembered, and weakly, so the map never keeps item
                    // views alive after the carousel drops them.
                    if (pictureObject.isAnimatedImageType()) {
                        bannerViews[position] = WeakReference(vh)
                    }
                    vh.setLoopListener(bannerLoopListener)
                    val bannerView = vh.bind(pictureObject, position).getItemView()
                    // Reports exposure per created item view, passing both the carousel's current
                    // page and this item's own position.
                    if (BuildConfigServiceUtil.isServiceEnabled()) {
                        BuildConfigServiceUtil.getAbroadTrackService()?.trackCardExposure(bannerView, currentPos, pictureObject, position)
                    }
                    // Only cards whose isExposed() is false get this listener, which adds
                    // view-level click tracking; the onItemClick handler below dispatches through
                    // the same path.
                    if (!pictureObject.isExposed()) {
                        bannerView.setOnClickListener { view ->
                            dispatchBannerClick(position, pictureObject)
                            view.trackDefaultContentClick()
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                    // Attaches list, card and position tracking data to the view so that later
                    // exposure and click trackers can read it from the view.
                    bannerView.bindTrackProperties(listItem)
                    bannerView.bindTrackData(pictureObject, position)
                    TrackDataAdder.create(bannerView)
                            .addData("BannerId", pictureObject.cardId)
                            .addData("BannerType", "图片")
                    bannerView.bindExposure(pictureObject)
                    bannerView
                }
                .onItemClick { position: Int, pictureObject: CardViewModel ->
                    dispatchBannerClick(position, pictureObject)
                }
                .pageChangeListener(pagerChangeListener)
                .onItemTouch { _, _, _, _ ->
                    false
                }
    }

    /**
     * userScrolling stays true while a drag leaves a non-zero offset and is cleared when a page
     * settles.
     */
    private val pagerChangeListener = object : KKCarouselView.OnPageChangeListener<CardViewModel> {
        override fun onPageScrolled(position: Int, offsetPercent: Float, pictureObject: CardViewModel) {
            userScrolling = offsetPercent != 0f
            this@SlideBannerCarouseVH.onPageScrolled(position, offsetPercent, pictureObject)
        }

        override fun onPageChanged(currentPosition: Int, previousPosition: Int, pictureObject: CardViewModel) {
            this@SlideBannerCarouseVH.onPageChanged(currentPosition, previousPosition, pictureObject)
        }

        // Scroll state is updated before setCurrentPosition(), which then reports exposure for the
        // newly selected page.
        override fun onPageSelected(position: Int, pictureObject: CardViewModel) {
            userScrolling = false
            updateScrollState(position, pictureObject)
            setCurrentPosition(position)
        }
    }

    private fun dispatchBannerClick(position: Int, pictureObject: CardViewModel?) {
        openBannerAction(position, pictureObject)
    }

    /**
     * Keyed by adapter position, and filled only for animated cards in itemViewCreator.
     */
    private val bannerViews = mutableMapOf<Int, WeakReference<BannerVH>>()
    private val bannerLoopListener: EnableBannerLoopListener = object : EnableBannerLoopListener {

    }

    // 这个只是item adapter 的个数
    private var itemCount = 0

    /**
     * Reports nothing unless the banner is marked tracked, meaning its carousel was last told to
     * play; positions are reported one-based, so page 0 is sent as 1.
     */
    private fun trackCarouselExposure(card: ICardViewModel, position: Int) {
        if (listItem.groupViewModel.isBannerTracked()) {
            if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "trackCarouselExposure pos: ", position)
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                BuildConfigServiceUtil.getAbroadTrackService()?.trackCardExposure(itemView, currentPos, card, position)
            }
            FindTracker.onCardExposed(card, position + 1, container.getFindTrack()?.getTrackPage())
        }
    }

    // Registers the banner currently shown with the module's exposure handler.
    private fun registerExposureSection(card: CardViewModel?, position: Int, bannerView: View?) {
        if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "registerSection position : ", position, " modelId : ", card?.cardId)
        if (card == null) {
            if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "model is null ", position)
            return
        }
        if (bannerView == null) {
            if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "bannerView is null ", position)
            return
        }
        // When isExposed() is true, the card is bound to its group before the section is
        // registered.
        if (card.isExposed()) {
            card.bindGroup(listItem.groupViewModel)
        }
        // -1 means this module has no section position, so nothing is registered.
        val modulePos = getSectionPosition()
        if (modulePos != -1) {
            // Stores a one-based exposure position: page 2 becomes 3.
            card.expPos = position + 1
            val section = Section.create(position).addView(bannerView).exposure(card)
            exposureHandler?.register(section, modulePos)
            // Impression calculation is posted to the view's queue, so it runs after the current
            // main-thread work instead of inside bind or page selection.
            bannerView.post {
                exposureHandler?.calculateImpItems()
            }
        }
    }

    /**
     * Open so subclasses can change what counts as the current exposure; it does nothing when
     * there is no current card.
     */
    protected open fun trackCurrentExposure() {
        currentCard?.let {
            trackCarouselExposure(it, currentPos)
        }
    }

    /**
     * position is used both as an index into card.bannerChildren and, plus one, as the reported
     * in-module position; missing children send null target, type and title to AppsFlyer.
     */
    open fun trackItemClick(card: CardViewModel, position: Int) {
        val action = card.bannerChildren?.get(position)?.actionViewModel
        val targetId = ComicContentTrackHelper.resolveTargetId(action)
        val targetType = ComicContentTrackHelper.getActionTypeLabel(action)
        val title = card.bannerChildren?.get(position)?.title
        AppsFlyerManager.logEvent("af_banner_click",
                EventValues("content_id", targetId),
                EventValues("content_type", targetType),
                EventValues("content_name", title)
        )

        // Reports "new" only for a new user whose find-tab data did not come from cache; every
        // other case is "old".
        val tab_isOldUser = if (FindTabManager.getInstance().isNewUser) {
            if (!Utility.isTrue(container.getFindTrack()?.isFromCache())) "new" else "old"
        } else "old"
        val trackModel = UserDefinedTabFindPageClkModel.build()
                .secondEntrance(Utility.isTrue(container.getFindTrack()?.isFromCache()))
                .setDefinedTabName(container.getFindTrack()?.getPageNameOrNone() ?: "无")
                .setTabModuleID(listItem.groupViewModel.moduleId.toString())
                .setTabModuleType(getServiceText())
                .setTabModuleInsidePos(position + 1)
                .setTabModuleTitle(listItem.groupViewModel.title)
                .setGenderType(DataCategoryManager.getInstance().getGenderType())
                .tabModulePos(listItem.groupViewModel.focusIndex + 1)
                .returnModuleSource(listItem.groupViewModel.strategy ?: "")
                .setIsOldUser(tab_isOldUser)
                .setSlgorithmSource(listItem.groupViewModel.slgorithmSource)
                .setTabModuleInsidePosName(null)
                .distributeType(card.recDistributeType)
                .isCache(FindTracker.isVisible())
                .thirdTabName(container.getFindTrack()?.getThirdTabName())
        // The generic click report is always sent; the card-click event below is added only when
        // isExposed() is false.
        FindTracker.reportClick(trackModel, card.recDataReportMap)
        if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "trackItemClick pos:", position, " isAd:", card.isExposed())
        if (!card.isExposed()) {
            if (BuildConfigServiceUtil.isServiceEnabled()) {
                BuildConfigServiceUtil.getAbroadTrackService()
            }
            FindTracker.onCardClicked(card, position + 1, container.getFindTrack()?.getTrackPage())
            if (LogUtil.debugEnabled) LogUtil.log("SlideBannerCarouseVH", "trackCarouselClk pos:", position)
        }
    }

    /**
     * Copies the group's banners and trims them to maxBannerCount. A null list yields 0 items and
     * 9 banners yield 6; itemCount mirrors the resulting size.
     */
    private fun refreshItems() {
        if (cardModels.size > 0) {
            cardModels.clear()
        }
        val cards = mutableListOf<CardViewModel>()
        if (!listItem.groupViewModel.bannerList.isNullOrEmpty()) {
            cards.addAll(listItem.groupViewModel.bannerList!!)
        }
        val bannerSize = if (Utility.getSize(cards) < maxBannerCount) Utility.getSize(cards) else maxBannerCount
        cardModels.addAll(cards.subList(0, bannerSize))
        itemCount = Utility.getSize(cardModels)
        // When the current card's isExposed() is true, exposure is refreshed right away instead of
        // waiting for a page change or play event.
        if (currentCard?.isExposed() == true) {
            refreshCarousel()
        }
    }

    /**
     * While the new-frame guide is shown, the carousel is always paused, whatever is requested.
     */
    protected fun setCarouselPlaying(playing: Boolean) {
        if (NewFrameGuideController.getInstance().shown) {
            imageSetView.pauseCarousel()
            return
        }
        if (playing) {
            imageSetView.resumeCarousel()
        } else {
            imageSetView.pauseCarousel()
        }

    }

    private var currentPosition = 0
    /**
     * Stores the selected page, then refreshes, so refreshCarousel() finds the item view at this
     * position.
     */
    protected open fun setCurrentPosition(position: Int) {
        currentPosition = position
        refreshCarousel()
    }

    /**
     * Handles only events for this group's slidePos. The tracked flag is updated before playback
     * changes, and a refresh happens only on a change from not tracked to playing. For example, a
     * false-to-true change refreshes, while a repeated true does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleCarouseStateChangeEvent(event: CarouseStateChangeEvent) {
        if (event.isValid && event.position == listItem.groupViewModel.slidePos) {
            val oldTracked = listItem.groupViewModel.isBannerTracked()
            listItem.groupViewModel.setBannerTracked(event.playing)
            setCarouselPlaying(event.playing)
            if (currentCard?.isExposed() == true) {
                return
            }
            if (event.playing && !oldTracked) {
                refreshCarousel()
            }
        }
    }

    /**
     * Only acts when the carousel is marked visible; it pauses while the guide is shown and asks
     * to resume once it is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleNewFrameGuideEvent(event: NewFrameGuideEvent) {
        if (userVisibleChecker.isVisible()) {
            setCarouselPlaying(!event.isShown)
        }
    }

    /**
     * Exposure is tracked with the view's live page, while the section's item view is looked up at
     * the stored currentPosition.
     */
    private fun refreshCarousel() {
        trackCurrentExposure()
        registerExposureSection(currentCard, currentPos, imageSetView.findItemView(currentPosition, true))
    }

    private fun onAutoScrollChanged(position: Int, autoScroll: Boolean) {

    }

    /**
     * An animated card pauses auto-scroll unless moveDirection is positive, and any other card
     * resumes it. For example, an animated card reached with moveDirection 0 stays paused.
     */
    private fun updateScrollState(position: Int, pictureObject: CardViewModel) {
        onAutoScrollChanged(position, imageSetView.moveDirection > 0f)
        if (pictureObject.isAnimatedImageType() && imageSetView.moveDirection <= 0f) {
            imageSetView.pauseCarousel()
        } else {
            imageSetView.resumeCarousel()
        }
    }

    private var userScrolling = false
    /**
     * Subclass hook called for every scroll step after userScrolling is updated.
     */
    open fun onPageScrolled(position: Int, offsetPercent: Float, data: CardViewModel) {

    }

    /**
     * Subclass hook forwarded from the carousel's page-change callback.
     */
    open fun onPageChanged(currentPosition: Int, previousPosition: Int, pictureObject: CardViewModel) {

    }

    /**
     * Called at the end of bind(), only when there are banners and after the view has been given
     * cardModels.
     */
    protected abstract fun bindBanners()

    /**
     * Called after a new dominant colour has been stored in colorCache.
     */
    protected open fun onColorsExtracted() {

    }

    /**
     * Returning true enables palette extraction for static, non-dynamic pictures.
     */
    protected open fun shouldPostProcessImage(): Boolean {
        return false
    }

    /**
     * A null card does nothing. Otherwise the click is tracked first and transmit data is passed
     * on when the context carries a page track context. Half-screen modules then launch the comic
     * directly, and everything else goes through NavActionHandler.
     */
    protected fun openBannerAction(position: Int, data: CardViewModel?) {
        data?.let {
            trackItemClick(it, position)
            if (context is IPageTrackContext<*>) {
                TransmitDataUtils.transmitData((context as IPageTrackContext<*>).getPageContext()?.trackContext?.lastTrackContext(), listItem.groupViewModel.transmitData)
            }
            val action = it.actionViewModel
            if (action != null) {
                val moduleType = it.getGroupModel()?.moduleType
                if (moduleType != null) {
                    if (CardTransform.isHalfScreenModule(moduleType)) {
                        if (Utility.isTrue(it.getGroupModel()?.isHalfScreen())) {
                            val sourceData = SourceData.create().sourceModule(it.getGroupModel()?.title)
                            // If no navigation service is available, the click ends here without
                            // falling back to NavActionHandler.
                            val navService = ARouter.getInstance().navigation(IKKNavService::class.java) ?: return
                            // Assumes context is an Activity and that the action has a target ID.
                            navService.launchComic(context as Activity, "FindPage", sourceData, it.actionViewModel!!.targetId, -1L)
                            return
                        }
                    }

                }

                val actionBuilder = NavActionHandler.Builder(context, action)
                actionBuilder.putExtra("nav_action_triggerPage", "FindPage")
                actionBuilder.execute()
            }
        }
    }

    /**
     * A null event is ignored. Hiding pauses the carousel, while showing resumes it unless the
     * current card is animated, in which case the play state is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVisibleEvent(event: FragmentVisibleEvent?) {
        if (event == null) {
            return
        }
        if (currentCard != null) {
            if (!event.isVisible) {
                imageSetView.pauseCarousel()
            } else if (currentCard?.isAnimatedImageType() == true) {
            } else {
                imageSetView.resumeCarousel()
            }
        }
    }
}
