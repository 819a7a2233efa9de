/*
 * A frame layout that holds one KKSwitchDragView child, created during construction, and passes
 * colour and tip text on to it while storing a status listener.
 */
package com.cyvetec.comic.ui.view.swithview

import android.content.Context
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout

class KKSwitchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint()
    private var point = PointF()
    /**
     * Created and added as a child in the property initializer, so it exists before any setter can
     * run.
     */
    private var dragView: KKSwitchDragView? = KKSwitchDragView(context).also { addView(it) }

    companion object {
    }

    fun setBackGround(color: Int) {
        // The drag view is this view's child from the constructor on, so this never throws.
        dragView!!.setPaintColor(color)
    }

    fun setTip(tip: String) {
        if (dragView != null)
            dragView!!.setTip(tip)
    }

    private var statusListener: ISwitchDragStatusListener? = null

    /**
     * Holds a single listener, and each call replaces the previous one.
     */
    fun setOnStatusChangeListener(listener: ISwitchDragStatusListener) {
        statusListener = listener
    }
}
