package com.dordero.asia.fareast.common.loading

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * Turns the loading icon round its centre, once a second, until the view is removed.
 */
fun startLoadingAnimation(view: View) {
    val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotate.duration = 1000L
    rotate.interpolator = LinearInterpolator()
    rotate.repeatCount = Animation.INFINITE
    view.startAnimation(rotate)
}
