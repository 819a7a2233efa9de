/*
 * Shows a topic's comic list as a full-screen overlay that fades in when added to an activity's
 * content view and fades out before it is removed. attachActivity adds the view and shows the
 * loader. onCatalogLoaded then fills the header, sort control and adapter, and scrolls either to
 * the top or, after layout, near the current comic. A scroll listener and a handler with three
 * message codes share the syncSeekBar and hasManyItems flags to drive a vertical seek bar for long
 * lists. dispatchTouchEvent turns a downward pull at the top, or a rightward swipe from the left
 * half, into scrolling of the container's parent; a far enough pull asks the listener to close.
 * Closing from the back key, background, close button or gesture only calls the listener, which is
 * expected to call detachActivity.
 */
package com.cyvetec.comic.briefcatalog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.cyvetec.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.base.utils.NoLeakRunnable
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.event.GestureEnableEvent
import com.cyvetec.library.businessbase.expose.RecyclerViewImpHelper
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.BaseFrameLayout
import com.cyvetec.library.ui.view.KKCircleProgressView
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.cyvetec.modularization.tracker.BizComicTracker
import com.cyvetec.utils.BaseClient
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

/**
 * <p>
 * 漫画列表View
 */

class BriefCatalogView : BaseFrameLayout, View.OnClickListener, IBriefCatalogView,
    NoLeakHandlerInterface {
    /**
     * 隐藏SeekBar
     */
    private val MSG_HIDE_SEEKBAR = 1
    /**
     * 展示SeekBar
     */
    private val MSG_SHOW_SEEKBAR = 2
    /**
     * 允许同步
     */
    private val MSG_ENABLE_SYNC = 3
    /**
     * 隐藏SeekBar的延时
     */
    private val hideDelay = 1000L
    /**
     * Adapter
     */
    private val adapter = BriefCatalogComicsAdapter()
    /**
     * 是否允许同步，操作SeekBar时不再自动同步位置
     */
    private var syncSeekBar = true

    /**
     * Built with this view as its NoLeakHandlerInterface; handleMessage below reacts to the three
     * MSG_ codes, and every send and removeMessages call in this class goes through this one
     * handler.
     */
    private val handler = NoLeakHandler(this)

    /**
     * Registered only when attachActivity first adds the view, and removed when the fade-out in
     * detachActivity ends, so it is active only while the overlay is in the hierarchy.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // When AopRecyclerViewUtil rejects the RecyclerView, the callback returns before any
            // seek bar or top button work.
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return
            }
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Once scrolling settles, the bar is hidden one hideDelay (1000 ms) later; a
                // MSG_SHOW_SEEKBAR from a later scroll cancels and reschedules that hide.
                handler.sendEmptyMessageDelayed(MSG_HIDE_SEEKBAR, hideDelay)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!AopRecyclerViewUtil.isValid(recyclerView)) {
                return
            }
            super.onScrolled(recyclerView, dx, dy)
            // Only lists of 50 or more items (set in updateSeekBarState) show or move the seek
            // bar; shorter lists skip straight to the top button update.
            if (hasManyItems) {
                val last = layoutManager.findLastVisibleItemPosition()
                // Example with 60 items: first visible 5 and last visible 12 shows the bar and
                // moves its thumb to 12. First visible 1 hides it. A last position of -1 (nothing
                // laid out) fails the range and also hides it.
                if (layoutManager.findFirstVisibleItemPosition() >= 2 && last in 1..(adapter.itemCount - 1)) {
                    handler.sendEmptyMessage(MSG_SHOW_SEEKBAR)
                    // While the user drags the thumb, syncSeekBar is false, so list movement does
                    // not pull the thumb away from the finger.
                    if (syncSeekBar) {
                        // The write happens only when the value differs. A standard SeekBar
                        // reports a programmatic change with fromUser false, so the listener in
                        // initSeekBar does not scroll the list back in return.
                        if (last != findViewById<VerticalSeekBar>(R.id.seekBarView).progress) {
                            findViewById<VerticalSeekBar>(R.id.seekBarView).progress = last
                        }
                    }
                } else {
                    handler.sendEmptyMessage(MSG_HIDE_SEEKBAR)
                }
            }
            // Runs on every scroll, whatever the list length.
            updateTopButton()
        }
    }

    /*
       弹出状态
       -1: 初始状态，未展示过
       0: 展示态
       1: 收起态
     */
    private var displayState: Int = -1

    /**
     * Touches that start right of this x coordinate have their horizontal moves passed straight to
     * the children in dispatchTouchEvent.
     */
    private val halfWidth = BaseClient.getScreenWidth() * 1 / 2
    /**
     * A sixth of this height is the pull distance past which ACTION_UP requests a close.
     */
    private val screenHeight = BaseClient.getScreenHeight()
    /**
     * 高宽比例
     */
    private val heightRatio: Float =
        (BaseClient.getScreenHeight() - UIUtil.getDimensionPixelSize(R.dimen.dimens_200dp)) * 1f / BaseClient.getScreenWidth()
    /**
     * lastX/lastY hold the previous touch point for per-move deltas, and downX/downY hold the
     * ACTION_DOWN point. moveY sums negated vertical deltas, so it grows when the finger moves up.
     * moveX sums horizontal deltas scaled by heightRatio. resetTouchState zeroes all six.
     */
    private var lastY = 0
    private var moveY = 0
    private var downX = 0
    private var downY = 0
    private var lastX = 0
    private var moveX = 0

    /**
     * null while undecided, true for horizontal, false for vertical; it is decided on the first
     * move with any offset and cleared on ACTION_UP and ACTION_CANCEL.
     */
    private var gestureDirection: Boolean? = null
    /**
     * null until the first move. It becomes false once a move lands 20 px or more from downX, and
     * at ACTION_UP a false value makes the view consume the event.
     */
    private var tapCandidate: Boolean? = null
    /**
     * Set while the fade-out runs so a second detachActivity call does not start another
     * animation; cleared when the animation ends.
     */
    private var isDismissing = false

    /**
     * Receives close, reload, show and shelf requests, and supplies the current and last-read
     * comic ids and the max read rate; a null listener turns those calls into no-ops or -1
     * defaults.
     */
    var listener: BriefCatalogListener? = null
    /**
     * Assigned in initRecyclerView; the scroll, touch and top button code all read it, so none of
     * it may run before that setup.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * 请求的数据
     */
    private var response: BriefCatalogResponse? = null
    /**
     * 漫画列表是否很多
     */
    private var hasManyItems = false
    /**
     * Assigned on the first bindData, in the same call that later runs refreshExposure, so it is
     * set before first use.
     */
    private lateinit var viewImpHelper: RecyclerViewImpHelper

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun layoutId(): Int {
        return R.layout.layout_brief_catalog
    }

    /**
     * Ignores attrs and uses this hook to run the one-time list, click and seek bar setup.
     */
    override fun setAttrs(attrs: AttributeSet?) {
        initRecyclerView()
    }

    /**
     * 初始化Recyclerview
     */
    @SuppressLint("SetTextI18n")
    private fun initRecyclerView() {
        setBackgroundResource(R.color.color_000000_50)
        findViewById<RecyclerView>(R.id.recycleView).setHasFixedSize(false)
        //初始化中间的list
        layoutManager = LinearLayoutManager(context)
        // Child views are recycled when the RecyclerView is detached, so they can be reused after
        // the overlay is removed and shown again.
        layoutManager.setRecycleChildrenOnDetach(true)
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = layoutManager
        findViewById<KKCircleProgressView>(R.id.loadingView).setProgressColorRes(R.color.theme_primary)
        findViewById<KKCircleProgressView>(R.id.loadingView).setBackgroundColorRes(R.color.color_ffffff)
        // bindData calls this again after each load; setting the same listener again only replaces
        // it.
        bindClickListeners() //按钮的点击事件
        initSeekBar()
    }

    private fun bindClickListeners() {
        // The root view itself is also clickable; its id matches no branch in onClick, so a tap on
        // it is only tracked.
        setOnClickListener(this)
        findViewById<LinearLayout>(R.id.sortView).setOnClickListener(this)
        findViewById<View>(R.id.bgView).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.closeView).setOnClickListener(this)
        findViewById<ImageView>(R.id.locationPositionButton).setOnClickListener(this)
        findViewById<ImageView>(R.id.topButton).setOnClickListener(this)
        findViewById<View>(R.id.couponButton).setOnClickListener(this)
    }

    private fun initSeekBar() {
        findViewById<VerticalSeekBar>(R.id.seekBarView).setEnableClickSeek(false)
        findViewById<VerticalSeekBar>(R.id.seekBarView).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags scroll the list. The progress is treated as an adapter position, and
            // values outside 0..itemCount-1 are ignored. Example: with 80 items the max is 80, so
            // a progress of 80 causes no scroll.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    if (progress in 0..(adapter.itemCount - 1)) {
                        findViewById<RecyclerView>(R.id.recycleView).smoothScrollToPosition(progress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Also cancels any MSG_ENABLE_SYNC still pending from an earlier release, so that
                // message cannot turn syncing back on in the middle of this drag.
                syncSeekBar = false
                handler.removeMessages(MSG_ENABLE_SYNC)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (findViewById<RecyclerView>(R.id.recycleView) != null) {
                    val progress = seekBar.progress
                    if (progress in 0..(adapter.itemCount - 1)) {
                        findViewById<RecyclerView>(R.id.recycleView).smoothScrollToPosition(progress)
                    }
                    // Hiding and re-enabling sync both wait one second after release, so the
                    // smooth scroll started above cannot move the thumb during that time.
                    handler.sendEmptyMessageDelayed(MSG_HIDE_SEEKBAR, hideDelay)
                    handler.sendEmptyMessageDelayed(MSG_ENABLE_SYNC, hideDelay)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
    }

    override fun onClick(v: View?) {
        // Every path through this method ends in the same two tracking calls, including the
        // throttled coupon tap that returns early.
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            // Closing only notifies the listener; the view does not detach itself.
            R.id.bgView, R.id.closeView -> {//关闭逻辑统一，点击背景，点击x
                notifyClose()
            }

            R.id.sortView -> {
                // The click is tracked with the stored response's tag, topic id and title, and a
                // fixed comic id of 0.
                reloadData()
                BizComicTracker.trackClickComic(
                    response!!.tag,
                    0L,
                    "无",
                    response!!.topicId,
                    response!!.topicTitle,
                    "Sort"
                )
            }

            R.id.topButton -> {
                resetScrollPosition()
            }

            R.id.locationPositionButton -> {
                scrollToCurrentComic()
            }

            // A tap within 1000 ms of the previous one is tracked and returns; an accepted tap
            // falls through to the same tracking. No other action is taken for this button here.
            R.id.couponButton -> {
                if (!UIUtil.isValidClick(1000L)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    TrackAspect.trackViewClick(v)
                    return
                }
            }

            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    private fun scrollToCurrentComic() {
        // Nothing happens without a listener, with a null id, or with an id of zero or less.
        val comicId = listener?.currentComicId ?: return
        if (comicId > 0) {
            scrollToComic(comicId)
        }
    }

    /**
     * 展示提示布局
     */
    override fun attachActivity(activity: Activity) {
        // The state becomes 0 even when the view is already attached.
        displayState = 0
        val parentView = ViewExposureAop.findViewById(
            activity,
            android.R.id.content,
            "com.cyvetec.comic.briefcatalog.BriefCatalogView : show : (Landroid/app/Activity;)V"
        ) as ViewGroup

        // Only the first attach adds the view, shows the loader, fades in over 300 ms, calls
        // onShow and registers the scroll listener. Later calls only take focus and reset the
        // touch state.
        if (parentView.indexOfChild(this) < 0) {
            parentView.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            findViewById<KKCircleProgressView>(R.id.loadingView).show()
            val anim = AlphaAnimation(0f, 1f)
            anim.duration = 300L
            startAnimation(anim)
            listener?.onShow()
            findViewById<RecyclerView>(R.id.recycleView).addOnScrollListener(scrollListener)
        }
        // Focus is taken so that key events, including back in onKeyDown, reach this view.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        // Also scrolls the container's parent back to 0, clearing any pull left from the previous
        // display.
        resetTouchState()
    }

    override fun detachActivity(activity: Activity) {
        // The state becomes 1 even if the view is not attached and nothing else happens.
        displayState = 1
        val parentView = ViewExposureAop.findViewById(
            activity,
            android.R.id.content,
            "com.cyvetec.comic.briefcatalog.BriefCatalogView : dismiss : (Landroid/app/Activity;)V"
        ) as ViewGroup

        // Only a view that is currently a child fades out, and only once while isDismissing is
        // set.
        if (parentView.indexOfChild(this) >= 0) {
            if (isDismissing) {
                return
            }
            isDismissing = true
            // Cancels a fade-in that may still be running, so that the fade-out starts from full
            // opacity.
            clearAnimation()
            val anim = AlphaAnimation(1f, 0f)
            anim.duration = 300L
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                // The scroll listener is removed here, and the removal from the parent is posted
                // so it runs after this animation callback returns.
                override fun onAnimationEnd(animation: Animation) {
                    isDismissing = false
                    findViewById<RecyclerView>(R.id.recycleView).removeOnScrollListener(scrollListener)
                    parentView.post {
                        parentView.removeView(this@BriefCatalogView)
                    }
                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
            startAnimation(anim)
        }
    }

    /**
     * 通知监听者关闭
     */
    @SuppressLint("BC_DATA_CHECK")
    private fun notifyClose() {
        if (listener == null) {
            return
        }
        listener?.onClose()
    }

    /**
     * 点击sort后，重新加载数据
     */
    @SuppressLint("BC_DATA_CHECK")
    private fun reloadData() {
        // Does nothing until a response has been stored; saveSortOrder runs first so that the
        // reload sees the new order.
        response?.run {
            saveSortOrder(this)
            listener?.reload()
        }
    }

    /**
     * 目录数据加载完成后刷新界面
     */
    override fun onCatalogLoaded(isRefresh: Boolean, response: BriefCatalogResponse?) {
        // The loader is hidden in both outcomes.
        findViewById<KKCircleProgressView>(R.id.loadingView).hide()
        val topicInfo = response?.topicInfo
        // A missing response or topicInfo shows the empty state, and this.response keeps whatever
        // earlier response it held.
        if (response == null || topicInfo == null) {
            setEmptyViewVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.sortView).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recycleView).visibility = View.INVISIBLE
            findViewById<KKTextView>(R.id.updateDayView).text = "无"
            findViewById<KKTextView>(R.id.updateCountView).text = "无"
        } else {
            this.response = response
            setEmptyViewVisibility(View.GONE)
            findViewById<RecyclerView>(R.id.recycleView).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.sortView).visibility = View.VISIBLE
            findViewById<KKTextView>(R.id.updateDayView).text = topicInfo.updateDay
            // An off-shelf label replaces the comic count when isShelf is true.
            val updateCount = if (topicInfo.isShelf) {
                UIUtil.getString(R.string.topic_detail_off_shelf)
            } else {
                UIUtil.getString(R.string.search_update_comic, topicInfo.comicsCount)
            }
            findViewById<KKTextView>(R.id.updateCountView).text = updateCount
            updateSortInfo(response)
            // When isPendingEmpty is set, the listener is asked to load shelf topics with 6 for a
            // free topic and 4 otherwise; the result comes back through showComics.
            if (response.isPendingEmpty) {
                listener?.onLoadShelf(
                    if (response.isTopicFree) {
                        6
                    } else {
                        4
                    }
                )
            }
            bindData(isRefresh, response)
            // Each load puts the layout back in its no-coupon state.
            updateBottomMargin(false)
        }
    }

    /**
     * The bottom margin is 80 dp with coupon data and 18 dp without, and the coupon shadow is
     * shown only in the first case.
     */
    private fun updateBottomMargin(hasCouponData: Boolean) {
        val params =
            findViewById<LinearLayout>(R.id.rightBottomLayout).layoutParams as? FrameLayout.LayoutParams
        params?.bottomMargin =
            ResourcesUtils.dpToPx(if (hasCouponData) 80 else 18)
        if (params != null) {
            findViewById<LinearLayout>(R.id.rightBottomLayout).layoutParams = params
        }
        findViewById<ImageView>(R.id.shadowWithCouponView).visibility =
            if (hasCouponData) View.VISIBLE else View.GONE
    }

    /**
     * 绑定数据
     */
    private fun bindData(
        isRefresh: Boolean,
        response: BriefCatalogResponse
    ) {
        val adapterData = buildAdapterData(response)
        val topicInfo = response.topicInfo
        // -1 stands in for each id when there is no listener, and for the max read rate as well.
        val currentComicId = listener?.currentComicId ?: -1L
        val lastReadComicId = listener?.lastComicId ?: -1L
        adapter.setData(
            adapterData,
            topicInfo,
            false,
            currentComicId,
            lastReadComicId,
            listener?.maxReadRate ?: -1
        )
        // The first bind attaches the adapter and creates the impression helper; later binds only
        // notify a data change.
        if (findViewById<RecyclerView>(R.id.recycleView).adapter == null) {
            findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
            viewImpHelper = RecyclerViewImpHelper(findViewById(R.id.recycleView))
            viewImpHelper.setOrientation(RecyclerView.VERTICAL)
            adapter.setImpHelper(viewImpHelper)
        } else {
            adapter.notifyDataSetChanged()
        }
        // A refresh starts at position 0. Otherwise the list is moved to the current comic
        // after layout.
        if (isRefresh) {
            resetScrollPosition()
        } else {
            postScrollToCurrent()
        }
        // Runs after the adapter has its new data, because both the 50-item threshold and the seek
        // bar max read itemCount.
        updateSeekBarState()
        viewImpHelper.refreshExposure()
        // Reattaches the button listeners after every load.
        bindClickListeners()
    }

    /**
     * 构造列表适配器所需的数据，每话漫画对应一条
     */
    private fun buildAdapterData(response: BriefCatalogResponse): List<BriefCatalogAdapterData> {
        // Adds one entry per comic in response order, each carrying the same topicInfo and tag and
        // the code 1001. Adapter positions therefore match comic indexes, which scrollToComic
        // relies on.
        val list = arrayListOf<BriefCatalogAdapterData>()
        response.run {
            for (comic in this.comics) {
                BriefCatalogAdapterData(
                    1001,
                    topicInfo, comic, tag
                ).run {
                    list.add(this)
                }
            }
        }
        return list
    }


    /**
     * 列表布局完成后滑到当前漫画
     */
    @Suppress("ScrollToPositionCallDetector")
    private fun postScrollToCurrent() {
        // Posting defers the scroll until queued layout work has run. The runnable holds the
        // RecyclerView's context and skips the scroll when Utility.isActivityInvalid reports its
        // host invalid.
        findViewById<RecyclerView>(R.id.recycleView)?.post(object :
            NoLeakRunnable<Context?>(findViewById<RecyclerView>(R.id.recycleView)?.context) {
            override fun run() {
                if (Utility.isActivityInvalid(getHost())) {
                    return
                }
                scrollToCurrentComic()
            }
        })
    }

    private fun resetScrollPosition() {
        findViewById<RecyclerView>(R.id.recycleView).scrollToPosition(0)
    }

    private fun scrollToComic(comicId: Long) {
        // The adapter is asked first. Failing that, the stored comics are scanned by id, and when
        // neither finds the comic the index stays 0.
        val adapterIndex = adapter.findPositionByComicId(comicId)
        var index = adapterIndex ?: 0
        if (adapterIndex == null) {
            val len = Utility.getSize(response?.comics)
            if (len >= 0) {
                for (i in 0..len) {
                    val comic = Utility.getOrNull(response?.comics, i)
                    if (comic != null && comic.id == comicId) {
                        index = i
                        break
                    }
                }
            }
        }
        // Leaves two rows above the target. Example: index 7 scrolls to 5 so the comic is the
        // third row; indexes 0 and 1 both scroll to 0.
        index = if (index < 2) 0 else index - 2
        // The scroll is posted, but updateTopButton below runs right away and reads the positions
        // from before the scroll.
        findViewById<RecyclerView>(R.id.recycleView)?.post {
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
        updateTopButton()
    }

    /**
     * 滑动时，显示或隐藏TopButton
     */
    private fun updateTopButton() {
        // The button shows once the last visible position is 15 or more, e.g. visible 3..16 shows
        // it and 0..14 hides it.
        if (layoutManager.findLastVisibleItemPosition() >= 15) {
            findViewById<ImageView>(R.id.topButton).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.topButton).visibility = View.GONE
        }
    }

    private fun updateSortInfo(response: BriefCatalogResponse) {
        // Text and icon both come from the response, so they follow whatever order it was loaded
        // with.
        findViewById<TextView>(R.id.sortTextView).setText(response.orderTextRes)
        findViewById<ImageView>(R.id.sortIconView).setImageResource(response.orderIconRes)
    }

    /**
     * 设置作品数据
     */
    override fun showComics(topics: List<Topic>) {
        // Passes the shelf topics requested through onLoadShelf to the adapter.
        adapter.setShelfTopics(topics)
    }

    /**
     * 设置空View显示与隐藏
     */
    private fun setEmptyViewVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.emptyView).visibility = visibility
    }

    /**
     * 处理消息
     */
    override fun handleMessage(msg: Message?) {
        // Messages with other codes, or a null message, are ignored.
        when (msg?.what) {
            MSG_HIDE_SEEKBAR -> {
                findViewById<VerticalSeekBarWrapper>(R.id.seekBarWarp).visibility = View.GONE
            }
            MSG_SHOW_SEEKBAR -> {
                // Each show pushes the hide back by a full second, so a steady scroll keeps the
                // bar visible, and it disappears one second after the last show.
                handler.removeMessages(MSG_HIDE_SEEKBAR)
                handler.sendEmptyMessageDelayed(MSG_HIDE_SEEKBAR, hideDelay)
                findViewById<VerticalSeekBarWrapper>(R.id.seekBarWarp).visibility = View.VISIBLE
            }
            MSG_ENABLE_SYNC -> {
                syncSeekBar = true
            }
        }
    }

    /**
     * 当有很多数据时，绑定SeekBar
     */
    private fun updateSeekBarState() {
        // At 50 or more items the seek bar max is itemCount, so its progress maps directly to
        // adapter positions. Below 50, the flag stops onScrolled from showing the bar.
        if (adapter.itemCount >= 50) {
            hasManyItems = true
            findViewById<VerticalSeekBar>(R.id.seekBarView).max = (adapter.itemCount)
        } else {
            hasManyItems = false
        }
    }

    //列表是否已滑到顶部
    private fun isAtTop(): Boolean {
        // True only when item 0 is fully visible, which gates the pull-down handling in
        // dispatchTouchEvent.
        return layoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    //判定滑动方向是否水平
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                // GestureEnableEvent(false) is posted at ACTION_DOWN and GestureEnableEvent(true)
                // at ACTION_UP and ACTION_CANCEL, so they bracket each gesture on the EventBus.
                EventBus.getDefault().post(GestureEnableEvent(false))
                downX = event.x.toInt()
                lastY = event.y.toInt()
                downY = lastY
                lastX = downX
                moveX = 0
                moveY = 0
                // gestureDirection is not cleared here; ACTION_UP, ACTION_CANCEL and the
                // right-half branch clear it.
                tapCandidate = null
                if (LogUtil.debugEnabled) {
                    LogUtil.info(TAG, "手指按下, mLastY: ", lastY, ", mMoveY: ", moveY)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.x.toInt()
                // The direction is fixed once per gesture, from the first move with any offset:
                // true means horizontal (|dx| > |dy|), false means vertical. ACTION_UP and ACTION_CANCEL clear it.
                if (gestureDirection == null) {
                    // Offsets are measured from the last processed point, not from the down point.
                    val offsetY = (event.y - lastY).toInt()
                    val offsetX = x - lastX
                    if (LogUtil.debugEnabled) {
                        LogUtil.log(TAG, "move, offX: ", offsetX, ", offY: ", offsetY)
                    }
                    if (offsetX != 0 || offsetY != 0) {
                        gestureDirection = abs(offsetX) > abs(offsetY)
                    }
                }

                // Once a move lands 20 px or more from downX horizontally, tapCandidate stays false
                // for the rest of the gesture. Until then it is recomputed on each move.
                if (tapCandidate != false) {
                    val offsetX = x - downX
                    tapCandidate = abs(offsetX) < 20
                }

                // For a gesture starting right of center, a horizontal direction is dropped and
                // the event goes to the children; the next move decides the direction again.
                if (downX > halfWidth) {
                    if (gestureDirection == true) {
                        gestureDirection = null
                        return super.dispatchTouchEvent(event)
                    }
                }
                val direction = gestureDirection
                if (direction == null) {
                    // Until a direction is known, the view only records the point and passes the
                    // event on through the final return.
                    lastY = event.y.toInt()
                    lastX = x
                } else if (!direction) {
                    // At the top of the list, a finger moving down by 30 px makes offsetY 30 and
                    // moveY -30, and scrollBy(0, -30) shifts the content 30 px down. Returning
                    // false withholds the move from the list. Once moveY reaches 0 again, the
                    // content snaps back and the list scrolls normally.
                    val offsetY = event.y.toInt() - lastY
                    lastY = event.y.toInt()
                    lastX = x
                    if (isAtTop()) {
                        moveY += -offsetY
                        if (moveY >= 0) {
                            moveY = 0
                            (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View).scrollTo(
                                0,
                                0
                            )
                            return super.dispatchTouchEvent(event)
                        }

                        (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View)
                            .scrollBy(0, -offsetY)
                        if (LogUtil.debugEnabled) {
                            LogUtil.log(
                                TAG,
                                "downY: ",
                                downY,
                                ", mLastY: ",
                                lastY,
                                ", mMoveY: ",
                                moveY,
                                " offsetY :$offsetY"
                            )
                        }
                        return false
                    } else {
                        return super.dispatchTouchEvent(event)
                    }
                } else {
                    // Reached only for a horizontal gesture that started in the left half. moveY
                    // keeps its running total, so an upward drift of more than 20 px ends the pull
                    // handling.
                    val oY = event.y.toInt() - lastY
                    moveY += -oY
                    val offsetX = x - lastX
                    when {
                        offsetX >= 0 && moveY <= 20 -> {
                            // Horizontal travel is converted to vertical pull by heightRatio.
                            // Example: with a ratio of 1.4, a 10 px rightward step gives 14. At
                            // scrollY 0, mOffSetY is 0, so scrollBy(0, -14) shifts the content 14
                            // px down, and moveX grows by 14.
                            val offsetY = offsetX * heightRatio
                            moveX += offsetY.toInt()
                            lastY = event.y.toInt()
                            lastX = x
                            if (scrollY > 0 && offsetY < 0) {
                                (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View).scrollTo(
                                    0,
                                    0
                                )
                                return super.dispatchTouchEvent(event)
                            } else {
                                val mOffSetY = if (scrollY - offsetY > 0) (scrollY + offsetY).toInt() else 0
                                (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View).scrollBy(
                                    0,
                                    (mOffSetY - offsetY).toInt()
                                )
                                if (LogUtil.debugEnabled) {
                                    LogUtil.log(
                                        TAG,
                                        "手指移动, mDownX: ",
                                        downX,
                                        ", x: ",
                                        x,
                                        ", mHWRatio: ",
                                        heightRatio,
                                        ", offX: ",
                                        offsetX,
                                        ", scrollY ",
                                        scrollY
                                    )
                                }
                                return false
                            }
                        }
                        else -> {
                            return super.dispatchTouchEvent(event)
                        }
                    }

                }
                // Reached only while the direction is still undecided.
                return super.dispatchTouchEvent(event)
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture clears the direction and snaps the content back through
                // resetTouchState.
                EventBus.getDefault().post(GestureEnableEvent(true))
                gestureDirection = null
                resetTouchState()
            }

            MotionEvent.ACTION_UP -> {
                EventBus.getDefault().post(GestureEnableEvent(true))
                gestureDirection = null
                if (LogUtil.debugEnabled) {
                    LogUtil.log(
                        TAG,
                        "ACTION_UP downx : ",
                        downX,
                        ", moveX: ",
                        moveX
                    )
                }
                // The scrollY read here is this view's own, so a pull leaves it negative. Example:
                // with a 1920 px screen the threshold is 320. A scrollY of -400 requests a close
                // and -200 snaps back; both consume the event.
                val outDismissLength = screenHeight / 6
                when {
                    scrollY < 0 -> {
                        if (abs(scrollY) > outDismissLength) {
                            notifyClose()
                        } else {
                            (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View).scrollTo(
                                0,
                                0
                            )
                        }
                        return true
                    }
                    // A positive moveX, from a rightward swipe with no pull left, lets ACTION_UP
                    // reach the children.
                    moveX > 0 -> {
                    }
                    else -> {
                        // Once a move has travelled 20 px from downX, the children never get this
                        // ACTION_UP. A gesture with no moves, or one that stayed within 20 px,
                        // passes through.
                        if (tapCandidate == false) {
                            return true
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * gestureDirection and tapCandidate are left as they are; only the coordinates, totals and
     * container scroll are reset.
     */
    private fun resetTouchState() {
        lastY = 0
        moveY = 0
        downX = 0
        downY = 0
        lastX = 0
        moveX = 0
        (findViewById<RelativeLayout>(R.id.brief_catalog_container).parent as View).scrollTo(0, 0)
    }

    //按back键时关闭
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed and turned into a close request for the listener; other keys get the
        // default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyClose()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Exposes the display state: -1 never shown, 0 shown, 1 dismissed.
     */
    override val catalogPosition: Int
        get() = displayState

    override fun findViews() {

    }

    override fun isValid(): Boolean {
        return true
    }

    /**
     * refresh catalog data
     */
    override fun refreshCatalog() {
        //refresh position
        postScrollToCurrent()

        //refresh lastComicId
        adapter.setSelectedComicId(listener?.lastComicId)
    }

    companion object {
        private val TAG: String = BriefCatalogView::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * Inside apply, tag is the view's own tag property, set to the class simple name from the
         * companion; the listener is attached before the view is returned.
         */
        fun newInstance(context: Context, listener: BriefCatalogListener): IBriefCatalogView {
            return BriefCatalogView(context).apply {
                tag = this@Companion.tag
                this.listener = listener
            }
        }
    }
}
