/*
 * Passes each touch event on a view to the given GestureDetector and returns the detector's
 * handled result as its own.
 */
package com.minotia.localpic.pic_group.preview

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

private class DynamicImageViewVisibilityTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return detector.onTouchEvent(event)
    }
}
