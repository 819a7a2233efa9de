package com.cyvetec.comic.ui.view

import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * The like button's bounce: scales about its centre from 1 up to [peak], down to [dip], then to
 * [end]; [fillAfter] keeps the last frame.
 */
class PageLikeAnimation(fillAfter: Boolean, private val peak: Float, private val dip: Float, private val end: Float) : Animation() {
    private var pivotX = 0f
    private var pivotY = 0f

    init {
        duration = 400
        this.fillAfter = fillAfter
    }

    override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
        super.initialize(width, height, parentWidth, parentHeight)
        pivotX = width / 2f
        pivotY = height / 2f
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Three equal thirds: 1 -> peak, peak -> dip, dip -> end
        val scale = when {
            interpolatedTime < 1 / 3f -> 1 + (peak - 1) * interpolatedTime * 3
            interpolatedTime < 2 / 3f -> peak + (dip - peak) * (interpolatedTime * 3 - 1)
            else -> dip + (end - dip) * (interpolatedTime * 3 - 2)
        }
        t.matrix.setScale(scale, scale, pivotX, pivotY)
    }
}
