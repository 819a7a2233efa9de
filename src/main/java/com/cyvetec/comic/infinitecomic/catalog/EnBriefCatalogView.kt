/*
 * Shows a topic's comic catalog as a full-screen overlay on the activity's content view, with a
 * panel that slides in over a dimmed background. attachActivity adds the view, shows a loading
 * indicator, calls listener.onShow and plays the show animation. The listener then delivers data
 * through onCatalogLoaded, which binds it to the RecyclerView and scrolls either to the top or to
 * the current comic. Clicks, the back key and sort requests go back to the listener.
 * detachActivity plays the reverse animation and removes the view when it ends. A NoLeakHandler
 * receives the delayed messages that the scroll listener posts for large lists.
 */
package com.cyvetec.comic.infinitecomic.catalog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.loading.EnKKLoadingBuilder
import com.cyvetec.auto.animation.EaseInOutQuadInterpolator
import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.briefcatalog.BriefCatalogAdapterData
import com.cyvetec.comic.briefcatalog.BriefCatalogListener
import com.cyvetec.comic.briefcatalog.BriefCatalogResponse
import com.cyvetec.comic.briefcatalog.IBriefCatalogView
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.base.utils.NoLeakRunnable
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.view.BaseFrameLayout
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.cyvetec.modularization.tracker.BizComicTracker
import com.cyvetec.utils.BaseClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import kotlinx.android.synthetic.main.layout_brief_catalog_en.view.*

class EnBriefCatalogView : BaseFrameLayout, View.OnClickListener, IBriefCatalogView, NoLeakHandlerInterface {
    companion object {
        private val TAG = EnBriefCatalogView::class.java.simpleName

        /**
         * Sets the tag to the same string getTagName returns. The listener is assigned before the
         * view is returned, so it is already in place when attachActivity calls onShow.
         */
        fun createView(context: Context, listener: BriefCatalogListener): IBriefCatalogView {
            val view = EnBriefCatalogView(context)
            view.tag = getTagName()
            view.listener = listener
            return view
        }

        fun getTagName(): String {
            return TAG
        }
    }

    // Every use goes through a safe call, so with no listener set, close, reload, sort and
    // scroll-to-current do nothing.
    var listener: BriefCatalogListener? = null
    private var loading: IKKLoading? = null
    // When set, its show and hide animators play together with the panel and background
    // animations.
    var accompanyingAnimation: AccompanyingAnimation? = null
    private val halfScreenWidth = BaseClient.getScreenWidth() * 1 / 2
    private val screenHeight = BaseClient.getScreenHeight()
    // Float division of the screen height minus 200dp by the screen width, e.g. (2000 - 600) /
    // 1080 ≈ 1.30 when 200dp is 600px.
    private val widthRatio = (BaseClient.getScreenHeight() - UIUtil.getDimensionPixelSize(R.dimen.dimens_200dp)) * 1f / BaseClient.getScreenWidth()
    private lateinit var layoutManager: LinearLayoutManager
    // Keeps the last response that had topic info; an empty or null load does not clear it, so
    // sort tracking and reloadCatalog keep working.
    private var response: BriefCatalogResponse? = null
    private val comicsAdapter = BriefCatalogComicsAdapter()
    private lateinit var mViewImpHelper: RecyclerViewImpHelper
    // Recomputed after every bind (true at 50 or more items); onScrolled sends handler messages
    // only when it is true.
    private var isLargeList = false
    // handleMessage has no case for msgHideDelay, so it is only ever queued, and msgStart removes
    // it and queues it again.
    private val msgHideDelay = 1
    private val msgStart = 2
    private val msgEnableScroll = 3
    // 0 while showing, 1 while dismissing
    private var animationState = -1
    private var scrollEnabled = true
    private val scrollIdleDelay = 1000L
    // Reports -1 until the first attach, then 0 or 1 as described above.
    override val catalogPosition: Int
        get() = animationState

    // Dispatches messages to handleMessage through this view's NoLeakHandlerInterface
    // implementation.
    private val viewHandler: NoLeakHandler = NoLeakHandler(this)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun layoutId(): Int {
        return R.layout.layout_brief_catalog_en
    }

    override fun findViews() {}

    // RecyclerView setup runs here, so the lateinit layoutManager exists before scrollToComic or
    // onScrolled read it.
    override fun setAttrs(attrs: AttributeSet?) {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        recycleView.setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        // Child views are recycled when the RecyclerView leaves the window, which happens each
        // time detachActivity removes the overlay.
        layoutManager.setRecycleChildrenOnDetach(true)
        recycleView.layoutManager = layoutManager
        loadingView.setProgressColorRes(R.color.theme_primary)
        loadingView.setBackgroundColorRes(R.color.color_ffffff)
        bindClickListeners()
    }

    // Also called after every bind; setting a listener again replaces it with the same object.
    private fun bindClickListeners() {
        setOnClickListener(this)
        bgView.setOnClickListener(this)
        closeView.setOnClickListener(this)
        locationPositionButton.setOnClickListener(this)
        topButton.setOnClickListener(this)
        sortView.setOnClickListener(this)

    }

    // Every branch falls through to the two tracking calls at the end. The one exception is
    // couponButton when UIUtil.isValidClick(1000) fails: it tracks and returns early. Clicks on
    // the root view match no branch and are only tracked.
    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            R.id.sortView -> {
                reloadCatalog()
                // Tracking runs only when a catalog has loaded; like reloadCatalog, it skips the
                // null case.
                this.response?.let { response ->
                    BizComicTracker.trackClickComic(response.tag, 0, "无", response.topicId, response.topicTitle, "Sort")
                }
            }
            R.id.locationPositionButton -> scrollToCurrentComic()
            R.id.couponButton -> {
                if (!UIUtil.isValidClick(1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    TrackAspect.trackViewClick(v)
                    return
                }
            }
            R.id.closeView, R.id.bgView -> notifyClose()
            R.id.topButton -> {
                scrollToTop()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    private fun scrollToCurrentComic() {
        // Does nothing when there is no listener or the id is zero or negative.
        val currentComicId = listener?.currentComicId ?: return
        if (currentComicId > 0) {
            scrollToComic(currentComicId)
        }

    }

    // Sets animationState on every call. Adding the view, showing the loading indicator, calling
    // onShow, registering the scroll listener and animating happen only when the view is not
    // already a child, so a repeated call does not add it twice.
    override fun attachActivity(activity: Activity) {
        animationState = 0
        val contentLayout = ViewExposureAop.findViewById(activity, android.R.id.content,"com.cyvetec.comic.infinitecomic.catalog.EnBriefCatalogView : show : (Landroid/app/Activity;)V") as ViewGroup
        if (contentLayout.indexOfChild(this) < 0) {
            contentLayout.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (isReleaseBuild()) {
                // The release-build loading object is created once and reused on later shows;
                // other builds use the inline loadingView. onCatalogLoaded hides whichever one was
                // shown.
                loading = loading ?: EnKKLoadingBuilder.NormalLoadingBuilder(getContext()).build()
                loading?.show()
            } else {
                loadingView.show()
            }
            listener?.onShow()
            recycleView.addOnScrollListener(scrollListener)
            // With a single value, the animator runs from the current translationX to minus
            // catalog_width; detachActivity animates it back to 0.
            val catalogContainerAnim = ObjectAnimator.ofFloat(brief_catalog_container, "TranslationX", -ResourcesUtils.getDimensionPixelSize(R.dimen.catalog_width).toFloat())
            catalogContainerAnim.duration = 300
            // The background fades to 0.65 in 250ms while the panel moves for 300ms, both under
            // the same ease-in-out interpolator.
            val bgViewAnimation = ObjectAnimator.ofFloat(bgView, "alpha", 0F, 0.65F)
            bgViewAnimation.duration = 250
            val animatorSet = AnimatorSet()
            animatorSet.interpolator = EaseInOutQuadInterpolator()
            accompanyingAnimation?.let { accompanyingAnimation ->
                animatorSet.playTogether(catalogContainerAnim, bgViewAnimation, accompanyingAnimation.createShowAnimator())
            } ?: let {
                animatorSet.playTogether(catalogContainerAnim, bgViewAnimation)
            }
            animatorSet.start()
        }
        // Taking focus is what lets onKeyDown receive the back key.
        defaultFocusable()
        resetDragState()
    }

    override fun detachActivity(activity: Activity) {
        // The state is set to dismissing even when the view is not attached or a dismissal is
        // already running.
        animationState = 1
        val contentLayout = ViewExposureAop.findViewById(activity, android.R.id.content, "com.cyvetec.comic.infinitecomic.catalog.EnBriefCatalogView : dismiss : (Landroid/app/Activity;)V") as ViewGroup
        if (contentLayout.indexOfChild(this) >= 0) {
            // Guards against starting a second hide animation while one is running; the flag is
            // reset in onAnimationEnd.
            if (dismissing) {
                return
            }
            dismissing = true
            this@EnBriefCatalogView.clearAnimation()
            val catalogContainerAnim = ObjectAnimator.ofFloat(brief_catalog_container, "TranslationX", 0f)
            catalogContainerAnim.duration = 300
            val bgViewAnimation = ObjectAnimator.ofFloat(bgView, "alpha", 0.65f, 0f)
            bgViewAnimation.duration = 250
            val animationSet = AnimatorSet()
            animationSet.interpolator = EaseInOutQuadInterpolator()
            accompanyingAnimation?.let { accompanyingAnimation ->
                animationSet.playTogether(catalogContainerAnim, bgViewAnimation, accompanyingAnimation.createHideAnimator())
            } ?: let {
                animationSet.playTogether(catalogContainerAnim, bgViewAnimation)
            }
            animationSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    dismissing = false
                    // Clearing the adapter and removing the scroll listener reverses what show and
                    // bind set up; attachActivity registers the listener again.
                    comicsAdapter.clearItems()
                    recycleView.removeOnScrollListener(scrollListener)
                    this@EnBriefCatalogView.let {
                        // Removal is posted, so the view leaves the hierarchy on a later
                        // message-loop pass rather than inside the animator callback.
                        contentLayout.post {
                            contentLayout.removeView(it)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
            })
            animationSet.start()
        }
    }

    private fun defaultFocusable() {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    private var dismissing = false

    private fun notifyClose() {
        listener?.onClose()
    }

    private var dragStartX = 0
    private var dragStartY = 0
    private var dragOffsetX = 0
    private var dragOffsetY = 0
    private var lastDragX = 0
    private var lastDragY = 0
    // When scrolling goes idle, msgHideDelay is queued for 1s later. For large lists each scroll
    // step sends msgStart or msgHideDelay. For example, with first visible 5, last visible 12 and
    // 80 items, msgStart is sent; with first visible 1, msgHideDelay is sent at once.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) return
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewHandler.sendEmptyMessageDelayed(msgHideDelay, scrollIdleDelay)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) return
            super.onScrolled(recyclerView, dx, dy)
            if (isLargeList) {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                if (firstVisibleItem >= 2 && lastVisibleItem > 0 && lastVisibleItem < comicsAdapter.itemCount) {
                    viewHandler.sendEmptyMessage(msgStart)
                } else {
                    viewHandler.sendEmptyMessage(msgHideDelay)
                }
            }
            onScrollFinishedHook()
        }
    }

    // Requires a loaded response. The sort state is saved on it before the listener reloads, and
    // new data arrives again through onCatalogLoaded.
    private fun reloadCatalog() {
        response?.let {
            it.saveSortState()
            listener?.reload()
        }
    }

    override fun onCatalogLoaded(fromStart: Boolean, response: BriefCatalogResponse?) {
        if (isReleaseBuild()) {
            loading?.dismiss()
        } else {
            loadingView.hide()
        }
        // A null response or one without topicInfo only hides the list; the previous response
        // stays stored.
        if (response == null || response.topicInfo == null) {
            recycleView.visibility = View.INVISIBLE
        } else {
            this.response = response
            recycleView.visibility = View.VISIBLE
            if (response.isPendingEmpty) {
                // Passes 6 for a free topic and 4 otherwise.
                listener?.onLoadShelf(if (response.isTopicFree) 6 else 4)
            }
            bindResponse(fromStart, response)
        }
    }

    private fun bindResponse(fromStart: Boolean, response: BriefCatalogResponse) {
        val items = toAdapterData(response)
        // Ids the listener cannot supply default to -1.
        comicsAdapter.updateCatalog(items, response.topicInfo,false, listener?.currentComicId
                ?: -1, listener?.lastComicId ?: -1, listener?.maxReadRate ?: -1)
        val adapter = recycleView.adapter
        // mViewImpHelper is created only on the first bind, when no adapter is set yet;
        // refreshExposure below relies on that having happened.
        if (adapter == null) {
            recycleView.adapter = comicsAdapter
            mViewImpHelper = RecyclerViewImpHelper(recycleView)
            mViewImpHelper.setOrientation(RecyclerView.VERTICAL)
            comicsAdapter.setImpHelper(mViewImpHelper)
        } else {
            comicsAdapter.notifyDataSetChanged()
        }
        // The scroll to the current comic is posted so it runs after the new data is laid out;
        // scrolling to the top is immediate.
        if (fromStart) {
            scrollToTop()
        } else {
            postScrollToCurrent()
        }
        updateLargeListFlag()
        mViewImpHelper.refreshExposure()
        bindClickListeners()
    }

    // Produces one type-1001 item per comic, in order, sharing the topic info and tag; no comics
    // gives an empty list.
    private fun toAdapterData(response: BriefCatalogResponse): List<BriefCatalogAdapterData> {
        val list = ArrayList<BriefCatalogAdapterData>()
        response.comics.forEach { comic ->
            list.add(BriefCatalogAdapterData(1001, response.topicInfo,comic, response.tag))
        }
        return list
    }

    private fun postScrollToCurrent() {
        this.recycleView?.post(object : NoLeakRunnable<Context>(recycleView?.context) {
            override fun run() {
                // Skips the scroll if the host activity has become invalid by the time the
                // runnable runs.
                if (!Utility.isActivityInvalid(this.getHost())) {
                    scrollToCurrentComic()
                }
            }
        })
    }

    private fun scrollToTop() {
        recycleView.scrollToPosition(0)
    }

    private fun scrollToComic(comicId: Long) {
        // Asks the adapter first. If that finds nothing, it falls back to the comic's index in
        // response.comics, and an id that is absent there too yields 0, the top. For example, ids
        // [10, 20, 30] and id 30 give position 2.
        var scrollPos = comicsAdapter.findPositionByComicId(comicId)
        if (scrollPos == null) {
            var position = 0
            val comics = response?.comics
            for (i in 0..Utility.getSize(comics)) {
                val comic = Utility.getOrNull(comics, i)
                if (comic != null && comic.id == comicId) {
                    position = i
                    break
                }
            }
            scrollPos = position
        }
        // An offset of 0 puts the target item at the top edge of the list.
        layoutManager.scrollToPositionWithOffset(scrollPos, 0)
        onScrollFinishedHook()
    }

    private fun onScrollFinishedHook() {}

    override fun showComics(topics: List<Topic>) {
        comicsAdapter.setComicShelf(topics)
    }

    override fun isValid(): Boolean {
        return true
    }


    override fun handleMessage(msg: Message?) {
        when (msg?.what) {
            // Pushes the pending msgHideDelay back by another scrollIdleDelay each time a large
            // list scrolls past the first rows.
            msgStart -> {
                viewHandler.removeMessages(msgHideDelay)
                viewHandler.sendEmptyMessageDelayed(msgHideDelay, scrollIdleDelay)
            }
            msgEnableScroll -> {
                scrollEnabled = true
            }
        }
    }

    private fun updateLargeListFlag() {
        // 49 items give false and 50 give true.
        isLargeList = comicsAdapter.itemCount >= 50
    }

    private fun resetDragState() {
        dragStartX = 0
        dragStartY = 0
        dragOffsetY = 0
        dragOffsetX = 0
        lastDragX = 0
        lastDragY = 0
        (brief_catalog_container.parent as View).scrollTo(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Consumes back and leaves closing to the listener; other keys go to the default
            // handling.
            KeyEvent.KEYCODE_BACK -> {
                notifyClose()
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    // The posted scroll targets listener.currentComicId, while the adapter is given
    // listener.lastComicId as its current id.
    override fun refreshCatalog() {
        postScrollToCurrent()
        comicsAdapter.setCurrentComicId(listener?.lastComicId)
    }

}
