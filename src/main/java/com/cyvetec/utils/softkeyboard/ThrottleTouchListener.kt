package com.cyvetec.utils.softkeyboard

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * A touch listener that reports a press (ACTION_DOWN) at most once per interval and never consumes
 * the touch, so the view still handles it.
 */
abstract class ThrottleTouchListener(private val intervalMs: Long = 300) : View.OnTouchListener {
    private var lastTouch = 0L

    abstract fun onThrottleTouch()

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val now = SystemClock.uptimeMillis()
            if (lastTouch == 0L || now - lastTouch >= intervalMs) {
                lastTouch = now
                onThrottleTouch()
            }
        }
        return false
    }
}
