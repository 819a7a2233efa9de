/*
 * Supplies a pull-to-refresh header that, in release builds, builds its own bottom-aligned
 * container with an arrow and a title and handles state changes itself, while other builds fall
 * through to the base header in each overridden hook. The refresh kernel is captured in
 * onInitialized and later driven by the companion's height animation, which pulls the spinner back
 * instead of showing a loading animation once a manual pull starts refreshing. Instances come only
 * from create, because the constructor is private.
 */
package com.dordero.asia.fareast.common.pulltolayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.cyvetec.library.ui.view.refreshlayout.KKPullToLayoutHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class CommonRefreshHeader private constructor(context: Context) : KKPullToLayoutHeader(context) {

    companion object {
        fun create(context: Context): CommonRefreshHeader = CommonRefreshHeader(context)

        /**
         * Animates the spinner from half the header's measured height down to 0 over 200 ms with
         * deceleration; for a 120 px header the frames run from 60 to 0.
         */
        private fun runHeightAnimation(header: CommonRefreshHeader) {
            val valueAnimator =
                ValueAnimator.ofInt(header.measuredHeight / 2, 0).apply {
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animation ->
                        applyAnimatedHeight(
                            header = header,
                            valueAnimator = animation
                        )
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }
                    })
                }
            valueAnimator.start()
        }

        private fun applyAnimatedHeight(
            header: CommonRefreshHeader,
            valueAnimator: ValueAnimator
        ) {
            // Each frame passes the current value to the kernel; the safe call skips the move when
            // onInitialized has not yet stored a kernel.
            header.kernel?.moveSpinner(
                valueAnimator.animatedValue as Int,
                true
            )
        }
    }

    /**
     * Set only in onInitialized, so it stays null until the layout initializes the header.
     */
    private var kernel: RefreshKernel? = null

    private val indicateArrowRes: Int = R.drawable.common_drop_down_dermas

    override fun getIndicateArrowImageResource(): Int =
        indicateArrowRes

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        if (!isReleaseBuild()) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight)
        }
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        this.kernel = kernel
        super.onInitialized(kernel, height, maxDragHeight)
    }

    /**
     * In release builds returns 0, the delay SmartRefreshLayout waits before closing the header,
     * so it closes without a finish pause.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (!isReleaseBuild()) {
            return super.onFinish(refreshLayout, success)
        }
        return 0
    }

    override fun addView(width: Int, height: Int) {
        if (!isReleaseBuild()) {
            super.addView(width, height)
            return
        }
        // In release builds the container takes the header background and sits at the bottom of
        // the header, then holds the arrow and title before the arrow is shown.
        container.setBackgroundResource(headerBackGroundColor)
        addView(container, createContainerParams(height))
        container.addView(ivIndicate, getIndicateLayoutParams(width, height))
        container.addView(tvTitle, getTitleLayoutParams(width, height))
        showIndicate()
    }

    val container: FrameLayout = FrameLayout(context)

    /**
     * The height is the header height scaled by headerEndRate and truncated; a 200 px header with
     * a rate of 0.5 gives a 100 px container.
     */
    private fun createContainerParams(height: Int): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (height * headerEndRate).toInt(),
            Gravity.BOTTOM
        )
    }

    /**
     * Translate makes the header move together with the pulled content.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!isReleaseBuild()) {
            super.onStateChanged(refreshLayout, oldState, newState)
            return
        }
        // In release builds only KKPullToLoadLayout is handled, since the auto-refresh check below
        // needs that type.
        if (refreshLayout !is KKPullToLoadLayout) {
            return
        }
        // 下拉刷新状态变化
        if (refreshLayout.isAutoRefreshing) {
            // An automatic refresh has no pull phase, so the arrow is shown once refreshing starts
            // and the view resets on None.
            when (newState) {
                RefreshState.Refreshing -> {
                    showIndicate()
                    ivIndicate.setImageResource(indicateArrowRes)
                }
                RefreshState.None -> resetView()
                else -> {
                }
            }
        } else {
            // During a manual pull the arrow appears while dragging, and both RefreshFinish and
            // None restore the view.
            when (newState) {
                RefreshState.PullDownToRefresh -> {
                    showIndicate()
                    ivIndicate.setImageResource(indicateArrowRes)
                }
                RefreshState.RefreshFinish -> resetView()
                RefreshState.Refreshing -> {
                    // 不执行loading动画
                    animateReset()
                }
                RefreshState.None -> resetView()
                else -> {
                }
            }
        }
    }

    private lateinit var animationTask: Runnable

    /**
     * Runs at once on the calling thread; each entry into Refreshing replaces the stored runnable
     * and starts a new animator.
     */
    private fun animateReset() {
        animationTask = Runnable {
            runHeightAnimation(this)
        }
        animationTask.run()
    }

}
