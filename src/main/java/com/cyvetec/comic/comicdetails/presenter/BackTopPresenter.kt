/*
 * Decides when to show a back-to-top button, based on list scroll positions and on jumps to a
 * position. onScrolled compares the first visible item with the previous one, and measures upward
 * travel from the point where moving up began. onSkipPosition, in non-release builds, shows the
 * button after a jump past 80% of the list. It then ignores scroll callbacks for 500 ms, until
 * handleMessage clears delayActive. Each time the button goes from hidden to shown, startInfinite
 * is called on the service that ARouter resolves.
 */
package com.cyvetec.comic.comicdetails.presenter

import android.app.Activity
import android.os.Message
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comic.infinite.api.provider.other.IKKComicInfiniteService
import com.cyvetec.library.businessbase.util.LogUtil

class BackTopPresenter(activity: Activity, private val backView: BackTopView) : BaseComicPresenter(activity) {

    private var lastPosition: Int = 0
    //向上滑动起始位置
    private var anchorPosition: Int = 0//向上滑动起始位置
    private var scrollingUp: Boolean = false
    /***
     * 向上滑动的距离
     */
    private var scrollDelta: Int = 0
    private var delayActive: Boolean = false //跳转后的延迟期间忽略滚动回调

    private var enabled = true

    /**
     * True while the button is shown, so startInfinite runs only on a hidden-to-shown change.
     */
    private var backTopShowdFlag = false

    override fun handleMessage(msg: Message?) {
        // A null message yields a null what, which does not match, so nothing happens.
        if (msg?.what == BACK_TOP_DELAY_WHAT) {
            delayActive = false
        }
    }

    /**
     * 上下滑动监听，向上滑动时显示回顶按钮，向下隐藏回顶按钮
     */

    fun onScrolled(firstVisibleItem: Int, visibleItemCount: Int) {
        if (!enabled) return
        if (delayActive) {
            return
        }
        // An unchanged position returns early, leaving all state as it was.
        if (firstVisibleItem == lastPosition) {
            return
        }
        val isScrollingUP = firstVisibleItem < lastPosition
        if (!isScrollingUP) {
            anchorPosition = firstVisibleItem
        }
        scrollingUp = isScrollingUP
        lastPosition = firstVisibleItem
        // Example: scrolling down to item 10 sets the anchor to 10. Moving up to 8 gives a delta
        // of 2, so the button shows; moving up only to 9 gives 1, so it hides.
        scrollDelta = Math.abs(firstVisibleItem - anchorPosition)
        // The button always hides while any of the first four items is the first visible one.
        if (firstVisibleItem < 4) {
            backView.showBackTopView(false)
            backTopShowdFlag = false
        } else if (scrollingUp && scrollDelta > 1) {
            backView.showBackTopView(true)
            if (!backTopShowdFlag) {
                ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)?.startInfinite()
            }
            backTopShowdFlag = true
        } else {
            backView.showBackTopView(false)
            backTopShowdFlag = false
        }
    }

    fun onSkipPosition(skipPosition: Int, totalItemCount: Int) {
        if (!enabled) return
        // Negative positions clamp to 0, and a total of 0 or less gives 0 instead of dividing by
        // zero. Example: a jump to 90 of 100 gives 0.9.
        val tmpSkipPosition = if (skipPosition <= 0) 0 else skipPosition
        val tmpPercent = if (totalItemCount <= 0) 0f else tmpSkipPosition * 1f / totalItemCount
        LogUtil.info("BackTop", "onSkipPosition percent=$tmpPercent")

        // Release builds always take the hide branch, whatever the percentage.
        if (!isReleaseBuild() && tmpPercent > 0.8) {
            delayActive = true
            // Blocks onScrolled for 500 ms so the scroll callbacks caused by the jump cannot hide
            // the button again right away.
            handler.sendEmptyMessageDelayed(BACK_TOP_DELAY_WHAT, 500)
            backView.showBackTopView(true)
            if (!backTopShowdFlag) {
                ARouter.getInstance().navigation(IKKComicInfiniteService::class.java)?.startInfinite()
            }
            backTopShowdFlag = true
        } else {
            backView.showBackTopView(false)
            backTopShowdFlag = false
        }
    }

    companion object {
        private const val BACK_TOP_DELAY_WHAT = 10
    }

    interface BackTopView {
        fun showBackTopView(show: Boolean)
    }
}
