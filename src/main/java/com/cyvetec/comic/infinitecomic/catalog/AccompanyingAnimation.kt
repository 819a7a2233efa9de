package com.cyvetec.comic.infinitecomic.catalog

import android.animation.Animator

/**
 * Supplies separate show and hide animators, either of which may be null.
 */
interface AccompanyingAnimation {
    fun createShowAnimator(): Animator?

    fun createHideAnimator(): Animator?
}
