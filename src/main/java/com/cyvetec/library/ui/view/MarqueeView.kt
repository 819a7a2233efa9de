/*
 * Cycles through a list of views on a timer, showing one at a time through the switcher it
 * extends. A list is loaded with initList or resetViews, and startTimer passes duration to both
 * arguments of schedule and registers this view for the ticks. Each tick lands in onEmitter, which
 * advances currentPos and hands it to startShow. The timer stops on detach and starts again on
 * attach.
 */
package com.cyvetec.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.KKTimer
import com.cyvetec.library.ui.tips.KKViewSwitcher

class MarqueeView : KKViewSwitcher,
    KKTimer.OnTimeEmitter {

    var kkTimer: KKTimer = KKTimer()
    val marqueeViewList = mutableListOf<View>()
    private var currentPos: Int = 0

    var repeat = false
    /**
     * Read only in startTimer, so initDurationTime affects the next startTimer call.
     */
    private var duration: Long = 1000

    constructor(context: Context?) : super(context)
    constructor(context: Context?, set: AttributeSet?) : super(context, set)

    /**
     * Every container the factory builds is an empty FrameLayout of the given size, which makes
     * the ViewGroup cast in startShow hold.
     */
    fun innerSetFactory(width: Int, height: Int) {
        setFactory(object : KKViewSwitcher.ViewFactory {
            override fun makeView(): FrameLayout {
                val params = FrameLayout.LayoutParams(width, height)
                return FrameLayout(context).apply {
                    this.layoutParams = params
                }
            }
        })
    }

    /**
     * 刷新view数据
     *
     * @param list
     */
    fun initList(list: List<View>) {
        // When CollectionUtils.isEmpty(list) holds, the current list is kept. Unlike resetViews,
        // currentPos is not reset here.
        if (CollectionUtils.isEmpty(list)) {
            return
        }

        marqueeViewList.clear()
        marqueeViewList.addAll(list)
    }

    fun initDurationTime(milliseconds: Long) {
        duration = milliseconds
    }

    /**
     * 刷新view数据
     *
     * @param list
     */
    fun resetViews(list: List<View>) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }

        // With currentPos at 0, the first tick after this shows index 1.
        currentPos = 0
        marqueeViewList.clear()
        marqueeViewList.addAll(list)
    }

    fun startTimer() {
        kkTimer.schedule(duration, duration).repeat().setOnTimeEmitter(this).start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        kkTimer.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        kkTimer.start()
    }

    /**
     * 定时器的Flag
     */
    override fun onEmitter() {
        if (marqueeViewList.size < 2) {
            return
        }

        // Without repeat, ticks at the last index do nothing, leaving the last view shown.
        if (!repeat && currentPos >= marqueeViewList.size - 1) {
            return
        }

        // Example with three views and repeat: 0, 1, 2, then (2 + 1) % 3 = 0.
        currentPos = if (currentPos >= marqueeViewList.size - 1)
            if (repeat)
                if (marqueeViewList.isNotEmpty()) (currentPos + 1) % marqueeViewList.size else 0
            else
                marqueeViewList.size - 1
        else
            if (currentPos >= 0) currentPos + 1 else 0

        startShow(currentPos)
    }

    /**
     * @param pos 0:第一个 1:第二个
     */
    fun startShow(pos: Int) {
        val nextView = nextView
        val view = marqueeViewList.getOrNull(pos)
        // The container is emptied first, so it holds only the newly shown view.
        if (view != null && nextView != null) {
            (nextView as ViewGroup).removeAllViews()
            nextView.addView(view)
            showNext()
        }
    }

    fun getCurrentItem() : Int? {
        return currentPos
    }
}
