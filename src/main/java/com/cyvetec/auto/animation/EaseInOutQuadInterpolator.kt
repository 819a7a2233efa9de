package com.cyvetec.auto.animation

import android.view.animation.Interpolator

/**
 * Quadratic ease in and out: accelerates up to half way, then decelerates.
 */
class EaseInOutQuadInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return if (input < 0.5f) 2 * input * input else -1 + (4 - 2 * input) * input
    }
}
