/*
 * Wraps an auto-read manager for one activity, forwarding speed, frames, widget and ad data to it
 * and keeping the screen on while it runs. As a lifecycle observer it pauses and clears the
 * keep-screen-on flag on pause. On destroy it also resets the manager and drops both references,
 * after which every call does nothing. Only AUTO_READ builds a manager; AUTO_PLAY throws
 * NotImplementedError.
 */
package com.cyvetec.auto

import android.app.Activity
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.auto.view.KKIAutoScrollView
import java.util.Objects

class KKAutoReadHelper private constructor(builder: Builder) : LifecycleObserver {

    private var activity: Activity? = builder.getActivity()

    private var autoManager: KKBaseAutoManager? = null

    init {
        when (builder.type) {
            KKAutoType.AUTO_READ -> {
                // build() has already rejected a null view, so this !! does not throw on that
                // path.
                val autoReader = KKAutoReadManager(builder.view!!).apply {
                    speedScale = builder.speed
                }
                builder.listener?.also {
                    autoReader.addListener(it)
                }
                autoManager = autoReader
            }

            KKAutoType.AUTO_PLAY -> throw NotImplementedError()
        }
    }

    fun setSpeed(speed: Float) {
        autoManager?.speedScale = speed
    }

    fun startWithFrames(fixSize: Int, interval: Int, originFrames: List<KKAutoReadFrame>) {
        autoManager?.loadFrames(fixSize, interval, originFrames)
    }

    fun keepScreenOn() {
        // The flag is set only when start() reports true.
        if (autoManager?.start() == true) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() {
        autoManager?.pause()
        activity?.also {
            it.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        // Pauses and clears the flag before reset, then nulls both fields.
        stop()
        releaseManager()
        activity = null
        autoManager = null
    }

    fun releaseManager() {
        autoManager?.reset()
    }

    fun setWidgets(widgets: List<Pair<Int, Int>>) {
        autoManager?.setWidgets(widgets)
    }

    fun setAdInfo(adInfo: Pair<Int, Int>) {
        autoManager?.updateAdInfo(adInfo)
    }

    fun resumeAuto() {
        autoManager?.removeAdWidget()
    }

    /**
     * False once released.
     */
    fun isRunning() = autoManager?.isRunning() ?: false

    /** 构造 */
    class Builder(private val activity: Activity) {

        var view: KKIAutoScrollView? = null
            private set

        var speed: Float = 0.8f
            private set

        var listener: KKAutoListener? = null
            private set

        var type: KKAutoType = KKAutoType.AUTO_READ
            private set

        fun getActivity(): Activity? {
            return activity
        }

        fun setType(type: KKAutoType): Builder {
            this.type = type
            return this
        }

        fun setView(view: KKIAutoScrollView): Builder {
            this.view = view
            return this
        }

        fun setSpeed(speed: Float): Builder {
            // A speed of 0 is replaced by 1; the default is 0.8.
            this.speed = if (speed == 0f) 1f else speed
            return this
        }

        fun setListener(listener: KKAutoListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): KKAutoReadHelper {
            // Throws NullPointerException with this message when setView was never called.
            Objects.requireNonNull(view, "Attach view require non null.")
            return KKAutoReadHelper(this)
        }
    }
}
