/*
 * A RecyclerView that forwards confirmed single taps to its Context when that Context implements
 * OnViewTapListener. Each touch event goes to a GestureDetector first, then to normal dispatch, so
 * scrolling and child handling are unchanged.
 */
package com.minotia.sortpost.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.github.chrisbanes.photoview.OnViewTapListener

class SortPostLongPicRecyclerView : RecyclerView {
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    constructor(context: Context, attr: AttributeSet?, style: Int) : super(context, attr, style)

    /**
     * ViewTap，只接收点击事件
     */
    private val mGesture = GestureDetector(
        context, object : GestureDetector.SimpleOnGestureListener() {
            // The coordinates are always 0f, 0f, not the tap position, and a Context that is not a
            // listener gets nothing.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                (context as? OnViewTapListener)?.onViewTap(
                    this@SortPostLongPicRecyclerView, 0f, 0f
                )
                return true
            }
        }
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The detector's result is ignored, so taps never consume the event.
        mGesture.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
