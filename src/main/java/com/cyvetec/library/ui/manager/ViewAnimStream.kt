package com.cyvetec.library.ui.manager

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * Builds a view animation step by step: alpha / slideIn act on the stream's own view (create(view)
 * or dsl(view)); animHeight(view) / animAlpha(view) add another view, whose values follow in
 * intValues / floatValues. All parts play together, with one duration and interpolator.
 */
class ViewAnimStream private constructor(private var view: View?) : IViewAnimStream {

    private class Track(val target: View, val property: String) {
        var floatValues: FloatArray? = null
        var intValues: IntArray? = null
        var startFloat: Float? = null
    }

    private val tracks = mutableListOf<Track>()
    private var lastTrack: Track? = null
    private var durationMs: Long = 300L
    private var timeInterpolator: TimeInterpolator? = null
    private var startAction: (() -> Unit)? = null
    private var endAction: (() -> Unit)? = null
    private var endCallback: ((Animator, View) -> Unit)? = null
    private var running: AnimatorSet? = null
    private var repeat: Int = 0

    fun dsl(view: View): ViewAnimStream {
        this.view = view
        return this
    }

    fun alpha(from: Float, to: Float): ViewAnimStream = alpha(floatArrayOf(from, to))

    fun alpha(values: FloatArray): ViewAnimStream {
        addTrack(requireView(), PROPERTY_ALPHA).floatValues = values
        return this
    }

    /** Fades the stream's view from its current alpha to `to`. */
    fun alpha(to: Float): ViewAnimStream = alpha(floatArrayOf(to))

    /** Scales the stream's view (both axes) from `from` to `to`. */
    fun scale(from: Float, to: Float): ViewAnimStream = scale(floatArrayOf(from, to))

    /** Scales the stream's view (both axes) from its current scale to `to`. */
    fun scale(to: Float): ViewAnimStream = scale(floatArrayOf(to))

    private fun scale(values: FloatArray): ViewAnimStream {
        val target = requireView()
        addTrack(target, PROPERTY_SCALE_X).floatValues = values
        addTrack(target, PROPERTY_SCALE_Y).floatValues = values
        return this
    }

    /** How often the parts play again after the first time; 0 or less plays them once. */
    fun repeatCount(count: Int): ViewAnimStream {
        repeat = count
        return this
    }

    /** Moves the view vertically from `from` to `to` (pixels of translationY). */
    fun slideIn(from: Float, to: Float): ViewAnimStream {
        addTrack(requireView(), PROPERTY_TRANSLATION_Y).floatValues = floatArrayOf(from, to)
        return this
    }

    fun animHeight(target: View): ViewAnimStream {
        addTrack(target, PROPERTY_HEIGHT)
        return this
    }

    fun animAlpha(target: View): ViewAnimStream {
        addTrack(target, PROPERTY_ALPHA)
        return this
    }

    fun intValues(values: IntArray): ViewAnimStream {
        lastTrack?.intValues = values
        return this
    }

    fun floatValues(values: FloatArray): ViewAnimStream {
        lastTrack?.floatValues = values
        return this
    }

    fun duration(duration: Long): ViewAnimStream {
        durationMs = duration
        return this
    }

    fun interpolator(interpolator: TimeInterpolator): ViewAnimStream {
        timeInterpolator = interpolator
        return this
    }

    fun onAnimationStart(action: () -> Unit): ViewAnimStream {
        startAction = action
        return this
    }

    fun onAnimationEnd(action: () -> Unit): ViewAnimStream {
        endAction = action
        return this
    }

    /** Told the finished animator and the stream's view when the animation ends. */
    fun onEnd(callback: (Animator, View) -> Unit): ViewAnimStream {
        endCallback = callback
        return this
    }

    fun build(): IViewAnimStream = this

    override fun start() {
        play(false)
    }

    override fun show() {
        play(false)
    }

    override fun dismiss() {
        play(true)
    }

    override fun cancel() {
        running?.cancel()
        running = null
    }

    override fun reset() {
        cancel()
        for (track in tracks) {
            val floats = track.floatValues
            (if (floats != null && floats.size == 1) track.startFloat else floats?.firstOrNull())?.let { apply(track, it) }
            track.intValues?.firstOrNull()?.let { applyHeight(track.target, it) }
        }
    }

    private fun play(reverse: Boolean) {
        cancel()
        val animators = tracks.mapNotNull { track -> animatorOf(track, reverse) }
        if (repeat > 0) {
            animators.forEach { (it as? ValueAnimator)?.repeatCount = repeat }
        }
        if (animators.isEmpty()) {
            return
        }
        val set = AnimatorSet()
        set.playTogether(animators)
        set.duration = durationMs
        timeInterpolator?.let { set.interpolator = it }
        set.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                startAction?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (running === set) {
                    running = null
                }
                if (cancelled) {
                    return
                }
                endAction?.invoke()
                val target = view ?: tracks.firstOrNull()?.target
                if (target != null) {
                    endCallback?.invoke(animation, target)
                }
            }
        })
        running = set
        set.start()
    }

    private fun animatorOf(track: Track, reverse: Boolean): Animator? {
        val floats = track.floatValues
        val ints = track.intValues
        return when {
            track.property == PROPERTY_HEIGHT && ints != null && ints.isNotEmpty() -> {
                val values = if (reverse) ints.reversedArray() else ints
                ValueAnimator.ofInt(*values).apply {
                    addUpdateListener { applyHeight(track.target, it.animatedValue as Int) }
                }
            }
            floats != null && floats.isNotEmpty() -> {
                if (floats.size == 1 && !reverse && track.startFloat == null) {
                    track.startFloat = currentValue(track)
                }
                val start = track.startFloat
                val values = when {
                    floats.size == 1 && reverse && start != null -> floatArrayOf(floats[0], start)
                    reverse -> floats.reversedArray()
                    else -> floats
                }
                ObjectAnimator.ofFloat(track.target, track.property, *values)
            }
            else -> null
        }
    }

    private fun apply(track: Track, value: Float) {
        when (track.property) {
            PROPERTY_ALPHA -> track.target.alpha = value
            PROPERTY_TRANSLATION_Y -> track.target.translationY = value
            PROPERTY_SCALE_X -> track.target.scaleX = value
            PROPERTY_SCALE_Y -> track.target.scaleY = value
        }
    }

    private fun currentValue(track: Track): Float? = when (track.property) {
        PROPERTY_ALPHA -> track.target.alpha
        PROPERTY_TRANSLATION_Y -> track.target.translationY
        PROPERTY_SCALE_X -> track.target.scaleX
        PROPERTY_SCALE_Y -> track.target.scaleY
        else -> null
    }

    private fun applyHeight(target: View, height: Int) {
        val params = target.layoutParams ?: return
        params.height = height
        target.layoutParams = params
    }

    private fun addTrack(target: View, property: String): Track {
        val track = Track(target, property)
        tracks.add(track)
        lastTrack = track
        return track
    }

    private fun requireView(): View =
        view ?: throw IllegalStateException("ViewAnimStream has no view: use create(view) or dsl(view)")

    class Interpolator {
        companion object {
            fun defaultInterpolator(): TimeInterpolator = AccelerateDecelerateInterpolator()
        }
    }

    companion object {
        private const val PROPERTY_ALPHA = "alpha"
        private const val PROPERTY_TRANSLATION_Y = "translationY"
        private const val PROPERTY_HEIGHT = "height"
        private const val PROPERTY_SCALE_X = "scaleX"
        private const val PROPERTY_SCALE_Y = "scaleY"

        fun create(view: View? = null): ViewAnimStream = ViewAnimStream(view)

        fun buildAnim(): ViewAnimStream = ViewAnimStream(null)
    }
}
