/*
 * Gesture listener that reports every confirmed single tap as handled and does nothing else.
 */
package com.minotia.localpic.pic_group.preview

import android.view.GestureDetector
import android.view.MotionEvent

private class DynamicImageViewVisibilityGestureListener : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return true
    }
}
