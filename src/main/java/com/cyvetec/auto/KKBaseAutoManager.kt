/*
 * Holds the shared state and lifecycle for auto-reading: frames, widget and ad positions, timing
 * constants and the root of the animation chain that a subclass builds. start() rebuilds the chain
 * from frames on every call, splices in the widgets and the ad, and hands the model at the
 * screen's middle to a lazily created engine. pause() only stops that engine.
 */
package com.cyvetec.auto

import com.cyvetec.auto.animation.KKAutoReadAnimationModel
import com.cyvetec.auto.data.KKAutoReadFrame
import com.cyvetec.auto.view.KKIAutoScrollView
import com.cyvetec.library.base.utils.ScreenUtils

abstract class KKBaseAutoManager(protected val target: KKIAutoScrollView) {
    /**
     * Divides every duration, so larger values play faster; 0.8 stretches 1000 ms to 1250 ms.
     */
    var speedScale = 0.8f

    protected val showDuration = 750L
    protected val perPixelDuration = 100L
    protected val pauseDuration = 1000L

    protected val frames by lazy {
        ArrayList<KKAutoReadFrame>()
    }
    protected val widgets by lazy {
        ArrayList<Pair<Int, Int>>() // <offset, height>
    }
    fun setWidgets(data: List<Pair<Int, Int>>) {
        widgets.clear()
        widgets.addAll(data)
    }

    protected var rootModel: KKAutoReadAnimationModel? = null
    protected var adInfo: Pair<Int, Int>? = null
    /**
     * An identical pair is ignored; a new one takes effect only at the next start(), through
     * insertAdWidget.
     */
    fun updateAdInfo(data: Pair<Int, Int>) {
        if (adInfo != null && adInfo?.first == data.first && adInfo?.second == data.second) {
            return
        }

        adInfo = data
    }

    private val engine by lazy {
        KKAutoAnimationEngine(target)
    }
    private val screenHeight = ScreenUtils.getScreenHeight()

    protected abstract fun findAnimationAt(offset: Int): KKAutoReadAnimationModel?
    protected abstract fun buildAnimations()
    protected abstract fun insertWidgets()
    protected abstract fun insertAdWidget()

    abstract fun loadFrames(scaleWidthFrom: Int, scaleWidthTo: Int, frames: List<KKAutoReadFrame>)
    abstract fun removeAdWidget()

    fun addListener(listener: KKAutoListener) {
        engine.addListener(listener)
    }

    fun start(): Boolean {
        if (frames.isEmpty() || engine.isAnimating) {
            return false
        }

        rootModel = null
        buildAnimations()
        if (rootModel == null) {
            return false
        }

        insertWidgets()
        insertAdWidget()

        val offset = target.getOffsetRelativeToCurrentComic()
        if (offset < 0) {
            return false
        }

        // Playback starts from the model covering the screen's vertical middle. If none covers it,
        // listeners get onComplete and start reports false.
        val anim = findAnimationAt(offset + screenHeight / 2)
        anim?.let {
            engine.stopAnimation()
            engine.startAnimation(it)
            return true
        }

        engine.getListeners().forEach {
            it.onComplete()
        }
        return false
    }

    fun pause() {
        if (!engine.isAnimating) {
            return
        }

        engine.stopAnimation()
    }

    fun isRunning() = engine.isAnimating
    fun reset() {
        engine.clearListeners()
    }
}
