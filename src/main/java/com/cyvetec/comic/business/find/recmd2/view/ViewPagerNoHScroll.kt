package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose horizontal swiping can be switched off (pages then change only from code).
 * Every touch event it receives is handed to handleTouchEvent first.
 */
open class ViewPagerNoHScroll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var canScrollHorizontal = true

    fun setCanScrollHorizontal(canScroll: Boolean) {
        canScrollHorizontal = canScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canScrollHorizontal) {
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canScrollHorizontal) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        handleTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    open fun handleTouchEvent(ev: MotionEvent?) {
    }
}
