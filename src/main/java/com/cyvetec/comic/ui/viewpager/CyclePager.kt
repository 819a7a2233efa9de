/*
 * Turns a ViewPager into an endlessly cycling carousel that can advance on its own. While autoPlay
 * is on and UserVisible reports visible, scheduleAutoScroll queues a NoLeakHandler message every
 * 4000 ms. Each message moves one page forward using a fixed-speed scroller swapped in by
 * reflection. A touch or drag pauses the cycle, and a touch down puts the original scroller back.
 * When a scroll goes idle, correctPosition jumps without animation so the selected index stays
 * between pageCount and 2*pageCount-1, and callers hear page events only through
 * CyclePagerChangeListener.
 */
package com.cyvetec.comic.ui.viewpager

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.cyvetec.comic.business.find.recmd2.view.FixedSpeedScroller
import com.cyvetec.comic.business.find.recmd2.view.ViewPagerNoHScroll
import com.cyvetec.library.base.utils.NoLeakHandler
import com.cyvetec.library.base.utils.NoLeakHandlerInterface

/**
 * 可循环滚动ViewPager
 *
 */
class CyclePager(context: Context, attrs: AttributeSet): ViewPagerNoHScroll(context, attrs), NoLeakHandlerInterface {

    /**
     * 是否自动轮播
     */
    private var autoPlay: Boolean = false

    /**
     * 页面数量
     */
    private var pageCount: Int = 0

    /**
     * 用户是否可见
     */
    private lateinit var userVisible : UserVisible

    /**
     * 页面滚动监听
     */
    private var changeListener : CyclePagerChangeListener? = null

    private val TAG = "CyclePager"
    private val SCROLL_MESSAGE = 1001
    private val SCROLL_DELAY = 4000
    private val handler = NoLeakHandler(this)

    /**
     * Last index reported by onPageSelected; it is -1 until the first selection.
     */
    private var selectedPosition = -1
    private var autoScrollAllowed = true
    private var valid = false

    private var originalScroller:Scroller? = null
    private var fixedScroller:Scroller? = null

    fun getTAG():String {
        return TAG
    }

    /**
     * 按下时暂停自动轮播并恢复原来的Scroller，抬起或取消时恢复自动轮播
     */
    override fun handleTouchEvent(ev: MotionEvent?) {
        super.handleTouchEvent(ev)
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                autoScrollAllowed = false
                restoreScroller(this)

            }
            MotionEvent.ACTION_CANCEL,MotionEvent.ACTION_UP -> {
                autoScrollAllowed = true
            }
        }

    }


    /**
     * ViewPager切换逻辑
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int,positionOffset: Float,positionOffsetPixels: Int) {
            changeListener?.onPageScrolled2(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position:Int) {
            changeListener?.onPageSelected2(position)
            selectedPosition = position
        }

        override fun onPageScrollStateChanged(state: Int) {
            changeListener?.onPageScrollStateChanged2(state)
            when (state) {
                ViewPager.SCROLL_STATE_IDLE -> {
                    autoScrollAllowed = true
                    correctPosition() // 滑动动画结束后的纠正判断
                }

                // A drag blocks automatic steps; handleMessage keeps rescheduling until this flag
                // is true again.
                ViewPager.SCROLL_STATE_DRAGGING -> autoScrollAllowed = false

                ViewPager.SCROLL_STATE_SETTLING -> {
                    autoScrollAllowed = true
                    scheduleAutoScroll() // 恢复定时滑动功能
                }
            }
        }
    }


    /**
     * Shifts currentItem by one block of pageCount without animation. With pageCount 3, a
     * selection of 2 gives p = -1 and jumps to 5, and a selection of 6 gives p = 3 and jumps to 3.
     */
    private fun correctPosition() {
        val p = selectedPosition - pageCount // 纠正position
        if (p < 0) {
            setCurrentItem(currentItem + pageCount, false)
        } else if (p > pageCount - 1) {
            setCurrentItem(currentItem - pageCount, false)
        }
    }

    fun setOnPageChangeListener(listener: CyclePagerChangeListener) {
        this.changeListener = listener
    }

    /**
     * The argument is ignored and the internal listener is always installed, so outside code can
     * only listen through the CyclePagerChangeListener overload.
     */
    override fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        // 避免外部代码中对CyclePager设置PageChangeListener
        super.setOnPageChangeListener(pageChangeListener)
    }

    override fun isValid(): Boolean {
       return valid
    }

    override fun handleMessage(msg: Message?) {
        if (pageCount <= 0) { // 如果count为0，不处理任何东西
            return
        }

        // Retrying instead of dropping the tick keeps the cycle alive through a touch or drag.
        if (!autoScrollAllowed) { // 如果自动滚动不被允许，延后再试
            scheduleAutoScroll()
            return
        }


        if (msg != null && msg.what == SCROLL_MESSAGE) {
            // The fixed-speed scroller is swapped in just before each automatic step, while a
            // touch down restores the original so manual swipes keep their normal speed.
            replaceScroller(getContext(), this)
            // This step can leave the kept index range; correctPosition wraps it once the scroll
            // goes idle.
            setCurrentItem(currentItem + 1, true) // 自动滚动到下一个Item
            // 自动滚动下一次
            scheduleAutoScroll()
        }
    }


    /**
     * 轮播一下
     */
    private fun scheduleAutoScroll() {

        if (!autoPlay || !userVisible.isVisible()) {
            return
        }

        // Clearing any pending message first keeps at most one tick queued and restarts the delay
        // on every call.
        handler.removeMessages(SCROLL_MESSAGE)
        handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY.toLong()) // 两个轮播之间的间隔
    }

    /**
     * 替换滚动Field域
     */
    private fun replaceScroller(context: Context,pager: ViewPager) {
        // Any reflection failure is only printed, and the scroller currently in place stays in
        // use.
        try {
            val mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            mScrollerField.isAccessible = true

            // The original is captured only once, before the first swap, so a later call never
            // stores the fixed scroller as the original.
            if (originalScroller == null) {
                originalScroller = mScrollerField.get(pager) as Scroller
            }

            if (fixedScroller == null) {
                fixedScroller = FixedSpeedScroller(context, AccelerateDecelerateInterpolator())
            }

            mScrollerField.set(pager, fixedScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 恢复原来的field值
     */
    private fun restoreScroller(pager: ViewPager) {
        try {
            val mScrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            mScrollerField.isAccessible = true
            // Nothing is restored until replaceScroller has captured an original.
            originalScroller?.let {
                mScrollerField.set(pager, originalScroller)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

     /**
      * Consulted each time a tick is scheduled; a false result stops the cycle until something
      * schedules again.
      */
     interface UserVisible {
        fun isVisible():Boolean
     }

     interface CyclePagerChangeListener {
        fun onPageScrolled2(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        fun onPageSelected2(position: Int)

        fun onPageScrollStateChanged2(state: Int)
    }



}
