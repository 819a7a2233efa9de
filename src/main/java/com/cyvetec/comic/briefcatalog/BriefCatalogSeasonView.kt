/*
 * Shows a topic's chapter catalog as a full-screen overlay on an Activity's content view, with a
 * sort bar, a buy button, an optional per-season tab strip with sticky season headers, a
 * fast-scroll seek bar and drag-to-dismiss. attachActivity adds the view and shows the loading
 * state. The listener then supplies data through onCatalogLoaded, which builds the adapter rows,
 * binds the header and buy button, and sets the seek-bar range. While the panel is open, the
 * scroll listener and the handler messages keep the seek bar, the top button and the selected
 * season in step with the list, and dispatchTouchEvent turns drags into offsets of the container's
 * parent. detachActivity fades the view out and removes it.
 */
package com.cyvetec.comic.briefcatalog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.comic.ui.view.StickyItemDecoration
import com.cyvetec.library.account.api.Task
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.base.utils.NoLeakRunnable
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.event.GestureEnableEvent
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.ui.view.BaseFrameLayout
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.cyvetec.modularization.tracker.BizComicTracker
import com.cyvetec.pay.layer.PayLayer
import com.cyvetec.utils.BaseClient
import com.dordero.asia.fareast.common.slidetab.SlideTabDelegateEnImpl
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import kotlinx.android.synthetic.main.layout_brief_catalog_season.view.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.cyvetec.anko.textColor

/**
 *  带季度目录
 *
 */
class BriefCatalogSeasonView
/**
 * Callers normally build the view through newInstance. All view setup happens in initViews, which
 * the setAttrs override runs.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr),
    View.OnClickListener, IBriefCatalogView, NoLeakHandlerInterface {

    // What codes for the NoLeakHandler, dispatched in handleMessage. Hide and reset are sent with
    // a hideDelayMillis delay, and show is sent immediately from onScrolled.
    private val MSG_HIDE_SEEK_BAR = 1
    private val MSG_SHOW_SEEK_BAR = 2
    private val MSG_RESET_SCROLL = 3

    // 延时隐藏进度条
    private val hideDelayMillis = 1000L

    // 触碰位置记录（用于支持手势判断）
    // 上次触点y坐标
    private var lastY = 0

    // 累计纵向移动距离
    private var moveY = 0

    // 上次按下触点
    private var downX = 0
    // downY is compared against tabRect and the sticky header band to decide how a whole stroke is
    // routed.
    private var downY = 0

    // 上次移动触点
    private var lastX = 0
    // Sum of rightward horizontal moves after scaling by heightWidthRatio. ACTION_UP checks it to
    // decide whether to consume the up event.
    private var moveX = 0

    // 是否为横向划动手势，非空表示手势类型已确认，null表示手势未知
    private var horizontalGesture: Boolean? = null

    // 横向是否仍在按下位置附近（偏移小于20），非空表示已判定，null表示未知
    private var nearStartX: Boolean? = null

    // 是否正在关闭，用于时效性动画处理场景准确判断
    private var dismissing = false

    // 目录交互监听
    var listener: BriefCatalogListener? = null
    // Assigned in initViews. Every scroll, position lookup and visibility check goes through this
    // instance.
    private lateinit var layoutManager: LinearLayoutManager
    // Stays null until a load with topicInfo arrives, and an empty load does not clear it. The
    // buy-click trackers dereference it with !!.
    private var response: BriefCatalogResponse? = null

    // 进度条是否和列表滚动同步
    private var syncSeekBar = true
    // Set only by updateSeekBarRange. It is true only when the adapter holds at least 50 rows, and
    // onScrolled skips all seek-bar work otherwise.
    private var seekBarVisible = false
    // Created once, when refreshListView first attaches the adapter. refreshListView calls
    // refreshExposure on it every time.
    private lateinit var viewImpHelper: RecyclerViewImpHelper
    // 当前选中的季度索引
    private var selectedIndex = 0
    // 根据数据判断是否需要显示季度切换，及进度条
    private var hasSeasons = false
    // 列表是否正在滚动
    private var scrolling = false

    // 吸顶悬浮
    private var itemDecoration: StickyItemDecoration? = null

    // 0:显示 1:隐藏  -1.初始
    private var visibilityState = -1

    // BaseFrameLayout inflates this layout. The synthetic view references below (recycleView,
    // vTabs, seekBarView and the rest) come from it.
    override fun layoutId(): Int = R.layout.layout_brief_catalog_season

    // Filled only on the single-season path of buildAdapterData. It stays null until then, and it
    // is what the title buy button passes to PayLayer and getBuyButtonText.
    private var trackBundle: Bundle? = null
    // True only when the bound buy button has status 1. onClick ignores taps on title_buy_button
    // while it is false, apart from tracking.
    private var buttonActive = false
    // Mirrors whether discountTextView is shown. It is passed as the discount flag when the title
    // buy button's text is looked up for tracking.
    private var discountVisible = false

    // 屏幕尺寸相关的手势参数
    private val halfWidth = BaseClient.getScreenWidth() * 1 / 2
    // ACTION_UP closes the panel once the pull exceeds one sixth of this height.
    private val screenHeight = BaseClient.getScreenHeight()

    // Converts horizontal finger travel into a vertical offset. For example, on a 1080x2340 screen
    // where 200dp resolves to 600 px, the ratio is (2340 - 600) / 1080 ≈ 1.61, so a 100 px swipe
    // becomes about 161 px.
    private val heightWidthRatio =
        (BaseClient.getScreenHeight() - UIUtil.getDimensionPixelSize(R.dimen.dimens_200dp)) * 1.0f / BaseClient.getScreenWidth()

    // 季度tab区域和列表区域的可见范围
    private var tabRect = Rect()
    // Both rects are refreshed on every ACTION_DOWN, but only when seasons exist. The tab rect is
    // what ACTION_MOVE checks.
    private var recycleRect = Rect()

    companion object {

        // The simple class name. newInstance also stores it as the view's tag.
        private val TAG = BriefCatalogSeasonView::class.java.simpleName
        fun getTagName() = TAG

        // Sets the listener before returning, because attachActivity calls listener.onShow and
        // data loading goes through the listener.
        fun newInstance(context: Context, listener: BriefCatalogListener): IBriefCatalogView {
            val view = BriefCatalogSeasonView(context)
            view.tag = getTagName()
            view.listener = listener
            return view
        }
    }

    // The attribute set is not read. The call only runs the one-time view setup.
    override fun setAttrs(attrs: AttributeSet?) {
        initViews()
    }

    // The LinearLayoutManager must be set here, because later scroll code uses the lateinit
    // layoutManager without checking it.
    private fun initViews() {
        setBackgroundResource(R.color.color_000000_50)

        recycleView.setHasFixedSize(false)
        layoutManager = LinearLayoutManager(context)
        // The layout manager recycles its children when the RecyclerView is detached, for example
        // when the panel is removed from the content view.
        layoutManager.setRecycleChildrenOnDetach(true)
        recycleView.layoutManager = layoutManager

        loadingView.setProgressColorRes(R.color.theme_primary)
        loadingView.setBackgroundColorRes(R.color.color_ffffff)

        bindClickListeners()
        initSeekBar()
        adjustDiscountMargin()
    }

    // Builds a new decoration on every call. Callers remove the previous instance from recycleView
    // before adding this one, so only one is attached at a time.
    private fun initItemDecoration() {
        itemDecoration =
            StickyItemDecoration.Builder.create(object : StickyItemDecoration.StickyView {
                override fun isStickyView(view: View?): Boolean {
                    // A row counts as a sticky header only when its view tag is the Boolean true.
                    // Any other tag, or none, is not sticky.
                    return view?.tag is Boolean && view?.tag as Boolean
                }

                override fun getStickyViewType(): Int {
                    // Matches the viewType 1000 given to season header rows in buildAdapterData.
                    return 1000
                }
            }) { position: Int, rawX: Float, rawY: Float ->
                if (rawX > BaseClient.getScreenWidth() * 3 / 4) {
                    adapter.getItemData(position)?.let { data ->
                        if (data.comicSeason?.buyButton?.status == 1) {
                            // PayLayer opens only when login returns true. The click is tracked
                            // whether or not the user is logged in.
                            val isLogin =
                                BriefCatalogUtil.login(context, object : Task() {
                                })
                            if (isLogin) {
                                ARouter.getInstance().navigation(PayLayer::class.java).show(context, BriefCatalogUtil.buildArguments(data))
                            }

                            val discountText = data.comicSeason?.buyButton?.discountText
                            var hasDiscount = false
                            if (!discountText.isNullOrBlank()) {
                                hasDiscount = true
                            }

                            // isWhole is false for a single season's header, unlike the true
                            // passed for the title buy button in onClick.
                            val text = BriefCatalogUtil.getBuyButtonText(
                                BriefCatalogUtil.buildArguments(data),
                                isWhole = false, isActivity = hasDiscount
                            )
                            BizComicTracker.trackClickComic(
                                response!!.tag, 0L, "无", response!!.topicId,
                                response!!.topicTitle, text
                            )
                        }
                    }
                }
            }
    }

    // Runs from initViews and again after every list refresh. setOnClickListener replaces any
    // earlier listener, so nothing is registered twice.
    private fun bindClickListeners() {
        this.setOnClickListener(this)
        vSortView.setOnClickListener(this)
        bgView.setOnClickListener(this)
        locationPositionButton.setOnClickListener(this)
        topButton.setOnClickListener(this)
        couponButton.setOnClickListener(this)
        title_buy_button.setOnClickListener(this)
    }

    private fun initSeekBar() {
        seekBarView.setEnableClickSeek(false)
        seekBarView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // 进度改变中
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // 因为在滑动seekBar时，RecyclerView的滑动也会驱动seekBar，所以需要加一层判断
                if (fromUser && progress >= 0 && progress < adapter.itemCount) {
                    recycleView.smoothScrollToPosition(progress)
                }
            }

            // 开始拖动，暂停进度条与列表的同步，防止冲突
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Stops onScrolled from writing progress during the drag. Removing the pending
                // reset keeps an earlier timer from turning sync back on mid-drag.
                syncSeekBar = false
                handler.removeMessages(MSG_RESET_SCROLL)
            }

            // 拖动结束，滚动列表并延时恢复同步
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The synthetic reference can resolve to null. In that case only the click is
                // tracked.
                if (recycleView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
                    return
                }
                val pos = seekBar.progress
                // Positions outside 0..itemCount-1 are ignored, so a thumb dragged to max (which
                // equals itemCount) does not scroll.
                if (pos >= 0 && pos < adapter.itemCount) {
                    recycleView.smoothScrollToPosition(pos)
                }
                // 延时隐藏进度条
                handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK_BAR, hideDelayMillis)
                // 延时恢复进度条与列表同步
                handler.sendEmptyMessageDelayed(MSG_RESET_SCROLL, hideDelayMillis)
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }

        })

    }

    private fun adjustDiscountMargin() {
        val discountTextView = discountTextView
        val params = discountTextView.layoutParams
        if (params is RelativeLayout.LayoutParams) {
            // Puts the view's right edge at 175dp from the left. For example, on a 1080 px screen
            // at density 3, the margin is 1080 - 525 = 555 px.
            params.rightMargin = ScreenUtils.getScreenWidth() - dpToPx(175)
            discountTextView.layoutParams = params
        }
    }

    // Every branch, including the early returns, ends with the same two tracking calls.
    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            R.id.vSortView -> //切换次序
                reloadCatalog()
            R.id.locationPositionButton -> //定位到当前章节位置
                scrollToCurrentComic()
            R.id.couponButton -> {
                // A second coupon tap within one second returns early. A valid tap performs no
                // action here beyond the tracking at the end.
                if (!UIUtil.isValidClick(1000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    TrackAspect.trackViewClick(v)
                    return
                }
            }

            R.id.bgView -> //关闭面板
                notifyClose()
            R.id.topButton -> // 回到顶部
                scrollListToTop()
            R.id.title_buy_button -> {
                if (!buttonActive) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    TrackAspect.trackViewClick(v)
                    return
                }
                val isLogin =
                    BriefCatalogUtil.login(context, object : Task() {
                    })
                if (isLogin) {
                    ARouter.getInstance().navigation(PayLayer::class.java).show(context, trackBundle)
                }
                // true marks the whole-topic button, and the discount flag reflects whether the
                // discount label is shown.
                val text =
                    BriefCatalogUtil.getBuyButtonText(trackBundle, true, discountVisible)
                BizComicTracker.trackClickComic(
                    response!!.tag, 0L, "无", response!!.topicId,
                    response!!.topicTitle, text
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    // A null or non-positive current comic id does nothing. The selected season is read 16 ms
    // later from the row at the position scrollToComicPosition returned, which is two rows above
    // the match. A missing row gives -1.
    private fun scrollToCurrentComic() {
        val comicId = listener?.currentComicId ?: return
        if (comicId > 0) {
            val position = scrollToComicPosition(comicId)
            recycleView.postDelayed({
                val item = adapter.getItemData(position)
                setSelectedIndex(item?.index ?: -1)
            }, 16)
        }
    }

    /**
     * 展示目录面板
     */
    override fun attachActivity(activity: Activity) {
        // 0 means shown. catalogPosition reports it.
        visibilityState = 0
        val contentView = ViewExposureAop.findViewById<ViewGroup>(
            activity,
            android.R.id.content,
            "com.cyvetec.comic.briefcatalog.BriefCatalogSeasonView : show : (Landroid/app/Activity;)V"
        )
        // Only the first attach adds the view, starts loading, fades in over 300 ms, notifies
        // onShow and adds the scroll listener. A repeat call only takes focus and resets touch
        // state.
        if (contentView.indexOfChild(this@BriefCatalogSeasonView) < 0) {
            contentView.addView(this@BriefCatalogSeasonView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            ))
            loadingView.show()
            val enterAnim = AlphaAnimation(0f, 1f)
            enterAnim.duration = 300
            this.startAnimation(enterAnim)
            listener?.onShow()
            recycleView.addOnScrollListener(scrollListener)
        }
        // Focus is taken so that onKeyDown receives the back key while the panel is showing.
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.requestFocus()
        resetTouchState()
    }

    /**
     * 关闭目录面板
     */
    override fun detachActivity(activity: Activity) {
        // Set to 1 even when the view is not currently in the content view.
        visibilityState = 1
        val contentView = ViewExposureAop.findViewById<ViewGroup>(
            activity,
            android.R.id.content,
            "com.cyvetec.comic.briefcatalog.BriefCatalogSeasonView : dismiss : (Landroid/app/Activity;)V"
        )
        if (contentView.indexOfChild(this@BriefCatalogSeasonView) >= 0) {
            // A second call during the 300 ms fade-out is ignored, so only one animation and one
            // removal are scheduled.
            if (dismissing) {
                return
            }
            dismissing = true
            // Cancels a fade-in that may still be running before the fade-out starts.
            this.clearAnimation()
            val cp: ViewGroup = contentView

            // 淡出后移除面板
            val enterAnim = AlphaAnimation(1.0f, 0.0f)
            enterAnim.duration = 300
            enterAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    dismissing = false
                    // Dropping the listener here lets the next attachActivity add it exactly once.
                    // The removal itself is posted so that it runs after the animation callback
                    // returns.
                    recycleView.removeOnScrollListener(scrollListener)
                    cp.post(Runnable { cp.removeView(this@BriefCatalogSeasonView) })
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            this.startAnimation(enterAnim)
        }
    }

    // Only informs the listener. The panel stays attached until detachActivity is called.
    private fun notifyClose() {
        listener?.onClose()
    }

    /**
     * 重置目录顺序
     */
    private fun reloadCatalog() {
        // Does nothing before a successful load. Otherwise it stores the sort order from the
        // current response and asks the listener to fetch the catalog again.
        if (response == null) {
            return
        }
        saveSortOrder(response!!)
        listener?.reload()
    }

    /**
     * 目录加载完成回调
     */
    override fun onCatalogLoaded(doScroll: Boolean, response: BriefCatalogResponse?) {
        loadingView.hide()
        // A missing response or a missing topicInfo shows the empty view and hides the list and
        // sort bar. Any previously stored response is kept.
        if (response == null || response.topicInfo == null) {
            setEmptyVisibility(View.VISIBLE)
            vSortView.visibility = View.INVISIBLE
            recycleView.visibility = View.INVISIBLE
        } else {
            this.response = response
            setEmptyVisibility(View.GONE)
            recycleView.visibility = View.VISIBLE
            vSortView.visibility = View.VISIBLE
            bindSortHeader(response)
            // 目录为空时，去拉推荐位
            if (response.isPendingEmpty) {
                // A pending-empty catalog asks the listener for shelf topics, passing 6 when the
                // topic is free and 4 otherwise. The results arrive through showComics.
                listener?.onLoadShelf(
                    if (response.isTopicFree) 6
                    else 4
                )
            }
            refreshListView(doScroll, response)
            // 隐藏底部优惠遮罩并调整按钮位置
            updateBottomMargin(false)
        }
    }

    // true lifts the bottom-right buttons to 80dp and shows the coupon shadow. false uses 18dp and
    // hides the shadow.
    private fun updateBottomMargin(showReduceBrief: Boolean) {
        val rightBottomLayoutParams =
            rightBottomLayout.layoutParams as? FrameLayout.LayoutParams
        rightBottomLayoutParams?.bottomMargin =
            ResourcesUtils.dpToPx(if (showReduceBrief) 80 else 18)
        if (rightBottomLayoutParams != null) {
            rightBottomLayout.layoutParams = rightBottomLayoutParams
        }
        shadowWithCouponView.visibility = if (showReduceBrief) View.VISIBLE else View.GONE
    }

    private fun refreshListView(doScroll: Boolean, response: BriefCatalogResponse) {
        // 如果有多个季度，则每个季度作为一个大组，该组由单个Item显示，并且有吸顶悬浮，显示的时候显示季度切换。
        val data = buildAdapterData(response)
        adapter.setData(
            data,
            response.topicInfo, false,
            listener?.currentComicId ?: -1, listener?.lastComicId ?: -1,
            listener?.maxReadRate ?: -1
        )
        // The first refresh attaches the adapter and the exposure helper. Later refreshes swap in
        // a new sticky decoration and notify the adapter instead.
        if (recycleView.adapter == null) {
            recycleView.adapter = adapter
            viewImpHelper = RecyclerViewImpHelper(recycleView)
            viewImpHelper.setOrientation(RecyclerView.VERTICAL)
            adapter.setImpHelper(viewImpHelper)
        } else {
            LogUtil.log(
                TAG, "  refreshListView  " +
                        " removeItemDecoration"
            )
            itemDecoration?.let { recycleView.removeItemDecoration(it) }
            initItemDecoration()
            recycleView.addItemDecoration(itemDecoration!!)
            adapter.notifyDataSetChanged()
        }

        // doScroll jumps to the top. Otherwise the list is scrolled to the current comic after the
        // new rows have been laid out.
        if (doScroll) {
            scrollListToTop()
        } else {
            scheduleScrollCheck()
        }

        // 设置进度条的最数值
        updateSeekBarRange()

        // 目录数据刷新完成后，通知曝光
        viewImpHelper.refreshExposure()

        bindClickListeners()
    }

    // Builds one flat list. With several seasons, each season adds a header row of type 1000
    // followed by its comics as type 1001. For example, seasons of 10, 12 and 8 comics give 33
    // rows. A single season gives only its comic rows and binds the fixed header views instead.
    private fun buildAdapterData(response: BriefCatalogResponse): List<BriefCatalogAdapterData> {
        // hasSeasons is true only when there is more than one season. Zero or one season keeps the
        // tab strip hidden.
        hasSeasons = CollectionUtils.size(response.season) > 1
        val data = mutableListOf<BriefCatalogAdapterData>()
        var tabs = mutableListOf<String>()
        response.season.forEachIndexed { index, comicSeason ->
            if (hasSeasons) {
                data.add(
                    BriefCatalogAdapterData(
                        1000, index, comicSeason,
                        response.topicInfo,
                        comicSeason, response.tag
                    )
                )
                tabs.add(comicSeason.title)
            } else {
                // With a single season this block runs once. With an empty season list it never
                // runs, so the header, bundle and buy button stay as they were.
                bindSeasonHeader(comicSeason)
                saveTrackBundle(
                    response.topicId, comicSeason.seasonIndex,
                    comicSeason.buyButton?.status
                )
                bindBuyButton(title_buy_button, comicSeason.buyButton)
                bindDiscountView(comicSeason.buyButton)
            }
            for (position in comicSeason.comics.indices) {
                val comic = comicSeason.comics[position]
                data.add(
                    BriefCatalogAdapterData(
                        1001, index,
                        response.topicInfo, position, comic, response.tag
                    )
                )
            }
        }
        if (hasSeasons) {
            // 显示季度切换，点击tab时列表滚动到该季度的标题行
            vHeadTop.visibility = View.GONE
            vTabTop.visibility = View.VISIBLE
            vTabs.setup(2, tabs, SlideTabDelegateEnImpl(object : SlideTabClickListener {
                override fun onTabSelected(position: Int) {
                    selectedIndex = position
                    // Linear scan for the header row whose season index equals the tapped tab. If
                    // none is found, selectedIndex has still changed but the list does not move.
                    val header = (0 until adapter.itemCount).firstOrNull {
                        val item = adapter.getItemData(it)
                        item?.viewType == 1000 && item.index == position
                    } ?: return
                    layoutManager.scrollToPositionWithOffset(header, 0)
                }
            }))
        }
        return data
    }

    // One Bundle is reused across loads and its keys are overwritten. A null button status is
    // stored as 0.
    private fun saveTrackBundle(topicId: Long, seasonIndex: Int, buttonStatus: Int?) {
        if (trackBundle == null) {
            trackBundle = Bundle()
        }
        trackBundle!!.putLong("topicId", topicId)
        trackBundle!!.putInt("seasonIndex", seasonIndex)
        trackBundle!!.putInt("buttonStatus", buttonStatus ?: 0)
    }

    private fun bindBuyButton(view: TextView, button: BuyButton?) {
        // A missing button or blank text hides the view. Otherwise the text and colours come from
        // the server fields, with a 13dp rounded background.
        if (button == null || button.text.isNullOrBlank()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            buttonActive = button.status == 1
            view.text = button.text
            val textColor = ColorUtils.parseColor(button.textColor)
            view.setTextColor(textColor)
            val bgColor = ColorUtils.parseColor(button.backgroundColor)
            view.background = UIUtil.createGradientDrawable(bgColor, bgColor, 0, dpToPx(13).toFloat())
        }
    }

    private fun bindDiscountView(button: BuyButton?) {
        val title = button?.discountText

        // discountVisible is kept equal to the label's visibility, because onClick reads it for
        // tracking.
        if (button == null || title.isNullOrBlank()) {
            discountTextView.visibility = View.GONE
            discountVisible = false
        } else {
            discountVisible = true
            discountTextView.visibility = View.VISIBLE
            discountTextView.text = title
            discountTextView.textColor = UIUtil.parseColor(button.discountTextColor, Color.WHITE)
            val radiusBig = ResourcesUtils.dpToPx(8).toFloat()
            val radiusSmall = ResourcesUtils.dpToPx(2).toFloat()
            discountTextView.background =
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setStroke(ResourcesUtils.dpToPx(1), Color.WHITE)
                    setColor(
                        UIUtil.parseColor(button.discountBackgroundColor, UIUtil.getColor(R.color.color_FFFF5058))
                    )
                    // GradientDrawable takes the corners as top-left, top-right, bottom-right,
                    // bottom-left, so only the bottom-left corner uses the 2dp radius.
                    cornerRadii = floatArrayOf(
                        radiusBig, radiusBig,
                        radiusBig, radiusBig,
                        radiusBig, radiusBig,
                        radiusSmall, radiusSmall
                    )
                }
        }

    }

    // Single-season mode shows the fixed title header instead of the tab strip and pads the sort
    // bar by 12dp.
    private fun bindSeasonHeader(season: ComicSeason) {
        vHeadTop.visibility = View.VISIBLE
        vTabTop.visibility = View.GONE
        setSortPadding(dpToPx(12))
        vTitle.paint.isFakeBoldText = true
        vTitle.text = UIUtil.getString(R.string.topic_select_comic)
        tvUpdateStatus.text = season.updateStatus
        tvComicCount.text = season.comicCountText
        tvBodyCount.text = season.bodyCountText
    }

    /**
     * 设置当前选中的索引
     */
    private fun setSelectedIndex(index: Int) {
        // Repeating the current index does nothing. The tab strip is updated only when season tabs
        // exist.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        // 更新top tab
        if (hasSeasons) {
            vTabs.setSelectTabPos(selectedIndex)
        }
    }

    /**
     * 列表布局完成后滚动到当前阅读的漫画
     */
    private fun scheduleScrollCheck() {
        // The runnable checks that the host Activity is still valid before scrolling, because it
        // may run after the panel's Activity is gone.
        recycleView?.post(object : NoLeakRunnable<Context>(recycleView?.context) {
            override fun run() {
                if (Utility.isActivityInvalid(getHost()))
                    return
                scrollToCurrentComic()
            }
        })
    }

    private fun setSortPadding(topPadding: Int) {
        vSortView.setPadding(0, topPadding, 0, 0)
    }

    /**
     * 列表回到顶部
     */
    private fun scrollListToTop() {
        // Resets the tab selection to the first season as well as moving the list.
        if (hasSeasons) {
            setSelectedIndex(0)
        }
        recycleView.scrollToPosition(0)
    }

    /**
     * 滚动列表到指定的ComicId
     */
    private fun scrollToComicPosition(comicId: Long): Int {
        // The adapter lookup is tried first, then a linear scan. A miss on both leaves position at
        // 0. The result is moved two rows up, so a match at 10 gives 8 and a match at 1 gives 0.
        val foundPosition = adapter.findPositionByComicId(comicId)
        var position = foundPosition ?: 0
        if (foundPosition == null) {
            val count = adapter.itemCount
            for (index in 0..count) {
                val value = adapter.getItemData(index)?.comic
                if (value?.id == comicId) {
                    position = index
                    break
                }
            }
        }
        position = if (position >= 2) position - 2 else 0
        // The scroll is posted so that it applies after any layout already pending from setData.
        recycleView?.post {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
        // 重新添加吸顶装饰并刷新
        ThreadPoolUtils.runOnMainThread {
            itemDecoration?.let { recycleView?.removeItemDecoration(it) }
            initItemDecoration()
            recycleView?.addItemDecoration(itemDecoration!!)
            recycleView?.invalidateItemDecorations()
        }
        updateTopButtonVisibility()
        return position
    }

    // The top button appears once the last visible row index reaches 15.
    private fun updateTopButtonVisibility() {
        val index = layoutManager.findLastVisibleItemPosition()
        if (index >= 15) {
            topButton.visibility = View.VISIBLE
        } else {
            topButton.visibility = View.GONE
        }
    }

    /**
     * 绑定排序拦的文案信息
     */
    private fun bindSortHeader(response: BriefCatalogResponse) {
        // The response supplies resource ids, so the label and icon follow whichever order it
        // reports.
        sortTextView.setText(response.orderTextRes)
        sortIconView.setImageResource(response.orderIconRes)
    }

    override fun findViews() {

    }

    // Receives the shelf topics requested through onLoadShelf when the catalog is pending empty.
    override fun showComics(topics: List<Topic>) {
        adapter.setShelfTopics(topics)
    }

    private fun setEmptyVisibility(visibility: Int) {
        emptyView.visibility = visibility
    }

    override fun isValid(): Boolean = true

    // 处理进度条显示隐藏及与列表同步的消息
    private val handler = NoLeakHandler(this)

    private val adapter = BriefCatalogComicsAdapter()

    override fun handleMessage(msg: Message?) {
        // Show cancels any pending hide and schedules a new one. Because each onScrolled during a
        // scroll sends show, the bar stays until one second after the last scroll step.
        if (msg?.what == MSG_HIDE_SEEK_BAR) { // 隐藏进度条
            seekBarWarp.visibility = View.GONE
        } else if (msg?.what == MSG_SHOW_SEEK_BAR) { // 显示进度条
            // 移除消息
            handler.removeMessages(MSG_HIDE_SEEK_BAR)
            handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK_BAR, hideDelayMillis)
            seekBarWarp.visibility = View.VISIBLE
        } else if (msg?.what == MSG_RESET_SCROLL) { // 恢复进度条与列表同步
            // Lets onScrolled resume writing list progress into the seek bar after a drag.
            syncSeekBar = true
        }
    }

    // 添加RecycleView滚动监听
    // 在滑动的时候，显示进度条并判断是否需要隐藏返回顶部按钮
    // 滑动停止的时候，更新选中的季度
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Nothing is done when AopRecyclerViewUtil reports the RecyclerView as invalid.
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return
            }
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 手动滚动或拖动进度条后，更新选中的季度
                if (scrolling || !syncSeekBar) {
                    getCurrentComicFirst()
                }
                scrolling = false
                //滑动停止
                // 延时隐藏进度条
                handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK_BAR, hideDelayMillis)
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 滑动中
                scrolling = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return
            }
            super.onScrolled(recyclerView, dx, dy)

            //获取真实的第一个可见view的位置
            val firstItem = layoutManager.findFirstVisibleItemPosition()
            if (seekBarVisible) {
                val end = layoutManager.findLastVisibleItemPosition()
                //向下滑过2个条目后显示进度条
                if (firstItem >= 2 && end > 0 && end < adapter.itemCount) {
                    handler.sendEmptyMessage(MSG_SHOW_SEEK_BAR)
                    // Progress is not written while the user is dragging the seek bar.
                    if (syncSeekBar && end != seekBarView.progress) {
                        seekBarView.progress = end
                    }
                } else {
                    handler.sendEmptyMessage(MSG_HIDE_SEEK_BAR)
                }
                updateTopButtonVisibility()
            }
            // 如果列表滚动到了顶部，则以此为基准用于设置当前选中的index
            if (scrolling && firstItem <= 0) {
                setSelectedIndex(0)
            }
        }
    }

    // 更新seekBar的范围（关联RecyclerView）
    private fun updateSeekBarRange() {
        // 超过指定的章节才显示进度条
        if (adapter.itemCount >= 50) {
            seekBarVisible = true
            seekBarView.max = adapter.itemCount
        } else {
            seekBarVisible = false
        }
    }

    /**
     * 第一个完全可见的条目是否为列表首项
     */
    private fun isAtTop(): Boolean {
        // Vertical pulls move the outer container only while row 0 is fully visible.
        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    // Routes one stroke. Down records the start point, the first nonzero move fixes the stroke as
    // horizontal or vertical, vertical pulls at the list top and rightward swipes move the
    // container's parent, and up either closes the panel or snaps it back.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Posts false on down and true on up or cancel, so subscribers see gestures
                // disabled for the length of each stroke.
                EventBus.getDefault().post(GestureEnableEvent(false))
                downX = ev.x.toInt()
                lastY = ev.y.toInt()
                downY = lastY
                lastX = downX
                moveX = 0
                moveY = 0
                nearStartX = null;
                if (hasSeasons) {
                    vTabs.getGlobalVisibleRect(tabRect)
                    recycleView.getGlobalVisibleRect(recycleRect)

                    itemDecoration?.let {
                        // A down inside the sticky header's band below the list top goes to the
                        // decoration. If the decoration returns null, normal dispatch is used
                        // instead.
                        if (downY > recycleRect.top && downY <= (recycleRect.top + it.getStickyHeight())) {
                            return it.dispatchTouch(downX, downY) ?: super.dispatchTouchEvent(ev)
                        }
                    }
                }
                if (LogUtil.debugEnabled)
                    LogUtil.log(TAG, "手指按下, mLastY: ", lastY, ", mMoveY: ", moveY)

            }
            MotionEvent.ACTION_MOVE -> {
                val x = ev.x.toInt()
                if (horizontalGesture == null) {
                    // 手势类型未确定
                    val offY = (ev.y - lastY).toInt()
                    val offX = x - lastX
                    if (LogUtil.debugEnabled)
                        LogUtil.log(TAG, "move, offX: ", offX, ", offY: ", offY)
                    // The first move with any offset decides the stroke type. For example, offX 8
                    // and offY -3 make it horizontal, and ties count as vertical.
                    if (offX != 0 || offY != 0) {
                        // 划动距离大于0则开始判定手势类型，默认划动角度在45度以上
                        horizontalGesture = Math.abs(offX) > Math.abs(offY)
                    }
                }
                // 当x偏离按下位置20以上时判定为不在起点附近
                if (nearStartX != null) {
                    // Once the finger has been 20 px or more from downX, nearStartX stays false
                    // for the rest of the stroke. Moving 25 px and back to 5 px leaves it false.
                    if (nearStartX!!) {
                        nearStartX = Math.abs(x - downX) < 20
                    }
                } else {
                    nearStartX = Math.abs(x - downX) < 20
                }

                // tab区域划动 直接处理排除手势事件处理逻辑
                if (hasSeasons) {
                    // Strokes that start on the tab strip go straight to children. The type is
                    // cleared so the tabs can scroll horizontally.
                    if (downY >= tabRect.top && downY <= tabRect.bottom) {
                        horizontalGesture = null;
                        return super.dispatchTouchEvent(ev)
                    }
                }

                // 从屏幕右半边开始的横向滑动交给子View处理
                if (downX > halfWidth && horizontalGesture != null && horizontalGesture as Boolean) {
                    horizontalGesture = null;
                    return super.dispatchTouchEvent(ev)
                }

                // 手势类型未确定时只记录位置
                if (horizontalGesture == null) {
                    lastY = ev.y.toInt()
                    lastX = x
                    return super.dispatchTouchEvent(ev)
                }

                // Past this point the gesture type is fixed for the rest of the stroke, because
                // horizontalGesture is only cleared on up, cancel or by the early returns above.
                val handleY: Boolean = !(horizontalGesture as Boolean)
                // 处理上下滑动
                if (handleY) {
                    // Local per-event delta that shadows the accumulated field, so the accumulator
                    // is updated through this.moveY.
                    val moveY = ev.y.toInt() - lastY

                    lastY = ev.y.toInt()
                    lastX = x
                    // 列表在顶部时由外层容器跟随滑动
                    if (isAtTop()) {
                        // 滑动到顶部或者顶部以上时，将滑动动作交给外层处理
                        this.moveY += -moveY
                        if (this.moveY >= 0) {
                            // 回到原位
                            (brief_catalog_container.parent as View).scrollTo(0, 0)
                            this.moveY = 0
                            return super.dispatchTouchEvent(ev)
                        } else {
                            // 外层滑动
                            (brief_catalog_container.parent as View).scrollBy(0, -moveY)
                            if (LogUtil.debugEnabled)
                                LogUtil.log(
                                    TAG,
                                    "downY: ",
                                    downY,
                                    ", mLastY: ",
                                    lastY,
                                    ", mMoveY: ",
                                    this.moveY, " offsetY :" + moveY
                                )
                            // Returning false keeps this move from the list, so the list does not
                            // also scroll.
                            return false
                        }
                    } else return super.dispatchTouchEvent(ev)
                } else {

                    val moveY = ev.y.toInt() - lastY
                    this.moveY += -moveY
                    val upOffsetY = this.moveY
                    val moveX = x - lastX
                    //可以让有水平划动时的y方向操作忽略,
                    //同时只能向右划动 若是左划，直接走底层的
                    if (moveX < 0 || upOffsetY > 20)
                        return super.dispatchTouchEvent(ev)
                    var offX = moveX.toFloat()
                    //按高宽比换算为纵向偏移
                    offX *= heightWidthRatio //高宽比
                    this.moveX += offX.toInt()
                    lastY = ev.y.toInt()
                    lastX = x

                    //已有偏移且反向划动时归位
                    if (this.scrollY > 0 && offX < 0) {
                        (brief_catalog_container.parent as View).scrollTo(0, 0)
                        return super.dispatchTouchEvent(ev)
                    }

                    val scrollY = if (this.scrollY - offX > 0) (this.scrollY + offX).toInt() else 0
                    (brief_catalog_container.parent as View).scrollBy(0, (scrollY - offX).toInt())
                    if (LogUtil.debugEnabled)
                        LogUtil.log(
                            TAG,
                            "手指移动, mDownX: ",
                            downX,
                            ", x: ",
                            x,
                            ", mHWRatio: ",
                            heightWidthRatio,
                            ", offX: ",
                            moveX,
                            ", scrollY ",
                            this.scrollY
                        )
                    return false
                }
            }
            MotionEvent.ACTION_UP -> {
                EventBus.getDefault().post(GestureEnableEvent(true))
                horizontalGesture = null;
                // 垂直划动后判定是否需要移除当前的Dialog
                if (LogUtil.debugEnabled)
                    LogUtil.log(TAG, "ACTION_UP downx : ", downX, ", moveX: ", moveX)
                // Any negative offset at release either closes the panel or snaps it back, and the
                // up event is consumed. For example, on a 2340 px screen, a pull beyond 390 px
                // closes it.
                val scrollY = this.scrollY
                val min = this.screenHeight / 6
                if (scrollY < 0) {
                    if (Math.abs(scrollY) > min) {
                        notifyClose()
                    } else {
                        (brief_catalog_container.parent as View).scrollTo(0, 0)
                    }
                    return true
                } else if (moveX <= 0 && nearStartX != null && !nearStartX!!) {
                    // 没有横向偏移且已离开按下位置时消费事件
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                EventBus.getDefault().post(GestureEnableEvent(true))
                horizontalGesture = null
                // Cancel clears the stroke and puts the container back at its resting offset.
                resetTouchState()
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * 回复手势状态
     */
    private fun resetTouchState() {
        // Clears coordinates and the parent's scroll offset but leaves nearStartX and
        // horizontalGesture as they are.
        lastY = 0
        moveY = 0
        downY = 0
        downX = 0
        lastX = 0
        moveX = 0
        (brief_catalog_container.parent as View).scrollTo(0, 0)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The pay layer gets the back key first. Otherwise the panel asks to close, and the
            // key counts as handled either way.
            KeyEvent.KEYCODE_BACK -> {
                //购买弹窗返回处理
                if (ARouter.getInstance().navigation(PayLayer::class.java)
                        .onBackPressed()
                ) return true // 消费会直接返回
                notifyClose()
            }
            else ->
                return super.onKeyDown(keyCode, event)
        }

        return true
    }

    // 以第一个可见条目所在的季度作为当前选中
    private fun getCurrentComicFirst() {
        // Uses the first visible row's season index. Header and comic rows both carry it, so
        // either kind of row works.
        val item = adapter.getItemData(layoutManager.findFirstVisibleItemPosition())
        if (item != null) {
            setSelectedIndex(item.index)
        }
    }


    override fun refreshCatalog() {
        // Scrolls back to the current comic after layout and marks the listener's last comic as
        // selected in the adapter.
        scheduleScrollCheck()
        adapter.setSelectedComicId(listener?.lastComicId);
    }

    // -1 before the first attach, 0 after attachActivity, and 1 after detachActivity.
    override val catalogPosition: Int
        get() = visibilityState
}
