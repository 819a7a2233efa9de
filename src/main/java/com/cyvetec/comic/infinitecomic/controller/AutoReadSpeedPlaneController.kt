/*
 * Shows and hides a bottom panel for choosing the auto-read speed by sliding it vertically with a
 * 300 ms translation animation. onCreate binds the views and restores the saved speed step into
 * the selection bar. It also registers a scroll callback on VerticalController so that user
 * scrolling closes the panel. Each speed change is saved to preferences and passed to
 * InfiniteAutoReadController. The close button turns auto read off in InfiniteAutoReadController,
 * ToolController and preferences. showSpeedPlane and hideSpeedPlane return early until onCreate
 * has found the panel view.
 */
package com.cyvetec.comic.infinitecomic.controller

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.comic.comicdetails.view.ComicArea
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.comic.infinitecomic.scroll.InfiniteScrollCallBackImpl
import com.cyvetec.comic.infinitecomic.scroll.ScrollInfo
import com.cyvetec.comic.infinitecomic.view.AutoReadSpeedSelectBar
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.utils.BizPreferenceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import kotlin.math.abs

/**
 * 自动阅读悬浮面板展示类
 * [BaseComicDetailController]
 */
class AutoReadSpeedPlaneController(context: Context) : BaseComicDetailController(context),
    View.OnClickListener {

    private var autoSpeedButton: View? = null

    private var speedPlane: View? = null
    private var collapseLayout: FrameLayout? = null
    private var speedBar: AutoReadSpeedSelectBar? = null
    private var closeButton: TextView? = null
    /**
     * Holds the latest hide animation so that hideSpeedPlane can ignore calls made while a hide is
     * still running.
     */
    private var hideAnimator: Animator? = null

    private val scrollCallback: InfiniteScrollCallBackImpl =
        object : InfiniteScrollCallBackImpl() {
            override fun onScrolled(info: ScrollInfo?) {
                super.onScrolled(info)
                // Only scrolls the user is dragging can close the panel, so scrolls with
                // isDragging false leave it open.
                if (info == null || !info.isDragging) {
                    return
                }
                // Unless ComicUtil.isPageOrderOne is true for the current data, a drag with any
                // nonzero horizontal delta hides the panel; abs makes leftward and rightward drags
                // count alike.
                if (!ComicUtil.isPageOrderOne(dataProvider) && abs(info.dx) != 0) {
                    hideSpeedPlane()
                }
            }

            override fun onAreaScrolled(area: ComicArea?, info: ScrollInfo?) {
                super.onAreaScrolled(area, info)
                // Any area scroll hides the panel, with no drag or direction check.
                hideSpeedPlane()
            }
        }

    override fun onCreate() {
        super.onCreate()
        autoSpeedButton = viewAccess.findViewById(R.id.view_auto_speed)
        autoSpeedButton?.setOnClickListener(this)
        speedPlane = viewAccess.findViewById(R.id.auto_read_speed_plane)
        speedBar = viewAccess.findViewById(R.id.speed_bar)
        collapseLayout = viewAccess.findViewById(R.id.btn_collapse)
        collapseLayout?.setOnClickListener(this)
        closeButton = viewAccess.findViewById(R.id.btn_close_auto_read)
        closeButton?.setOnClickListener(this)
        initSpeedBar()
        // Scroll-driven hiding works only if VerticalController is found here; otherwise the
        // callback is never registered.
        featureAccess.findController(VerticalController::class.java)?.registerScrollListener(scrollCallback)
    }

    private fun trackViewClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initSpeedBar() {
        speedPlane?.setOnClickListener { view -> trackViewClick(view) }
        speedBar?.also {
            // Restores the step saved by earlier speed changes, so the bar reopens at the user's
            // last choice.
            it.setCurrentStep(BizPreferenceUtils.getAutoReadSpeedStep())
            it.setOnSpeedChangeListener(object : AutoReadSpeedSelectBar.OnSpeedChangeListener {
                override fun onSpeedChanged(speed: Int) {
                    // The step is saved before the auto-read controller is told, so the saved
                    // value is written even when that controller is not found.
                    BizPreferenceUtils.setAutoReadSpeedStep(speed)
                    featureAccess.findController(InfiniteAutoReadController::class.java)?.configSpeedChange(speed)
                }

            })
        }
    }

    fun showSpeedPlane() {
        val view = speedPlane ?: return
        if (view.visibility == View.VISIBLE) {
            return
        }
        // The panel is moved down by its own height and then animated back to 0; for example, a
        // 240 px panel slides from 240 to 0. If the view has not been laid out, height is 0 and no
        // slide is visible.
        view.translationY = view.height.toFloat()
        view.visibility = View.VISIBLE
        val animator = ObjectAnimator.ofFloat(view, "TranslationY", 0f)
        animator.run {
            duration = 300L
            start()
        }
    }

    fun hideSpeedPlane() {
        val view = speedPlane ?: return
        // Returns if the panel is already gone or a hide is already animating, so repeated scroll
        // events start only one hide animation.
        if (view.visibility == View.GONE || hideAnimator?.isRunning == true) {
            return
        }
        // Resets the panel to its fully shown position so that the hide always slides the whole
        // height.
        view.translationY = 0f
        view.visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(view, "TranslationY", view.height.toFloat())
        hideAnimator = animator
        animator.run {
            duration = 300L
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // The panel becomes GONE only when the slide finishes, so it stays visible
                    // while the panel moves out.
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
            start()
        }
    }

    /**
     * Still true while a hide is animating, because the panel becomes GONE only when the animation
     * ends.
     */
    fun isSpeedPlaneOpen() = speedPlane?.visibility == View.VISIBLE

    fun isSwipeBackEnable(): Boolean {
        // Swipe-back is blocked only while the user is dragging the speed bar; if there is no bar,
        // swipe-back stays allowed.
        return !(speedBar?.isDragging() ?: false)
    }

    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v?.id) {
            R.id.view_auto_speed -> {
                hideSpeedPlane()
            }
            R.id.btn_collapse -> {
                hideSpeedPlane()
            }
            R.id.btn_close_auto_read -> {
                // Closing switches auto read off in both controllers, hides the panel, shows a
                // toast and saves the closed state, so auto read stays off after the page reopens.
                featureAccess.findController(InfiniteAutoReadController::class.java)?.handleAutoReadOpen(false)
                featureAccess.findController(ToolController::class.java)?.changeAutoReadSwitch(false)
                hideSpeedPlane()
                UIUtil.showToast(UIUtil.getString(R.string.auto_read_close))
                BizPreferenceUtils.setAutoReadOpen(false)
            }
        }
        // Click tracking runs after the click has been handled, for every view id, including ids
        // not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }
}
