package com.cyvetec.performance.fps

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer

/**
 * Counts the frames the main thread draws and logs the frame rate once a second, from [start] on; switched on from the developer settings (PreferencesStorageUtil.isFpsMonitorEnabled).
 */
object FPSMonitor : Choreographer.FrameCallback {

    private var running = false
    private var frames = 0
    private var windowStart = 0L

    fun start() {
        Handler(Looper.getMainLooper()).post {
            if (!running) {
                running = true
                frames = 0
                windowStart = 0L
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!running) return
        if (windowStart == 0L) windowStart = frameTimeNanos
        frames++
        val elapsed = frameTimeNanos - windowStart
        if (elapsed >= 1_000_000_000L) {
            Log.d("FPSMonitor", "fps=" + frames * 1_000_000_000L / elapsed)
            frames = 0
            windowStart = frameTimeNanos
        }
        Choreographer.getInstance().postFrameCallback(this)
    }
}
