package com.cyvetec.library.ui.guide

/**
 * How long a popup guide stays before it dismisses itself.
 */
class GuideDuration(val millis: Long) {
    companion object {
        @JvmStatic
        fun defaultDuration(): GuideDuration = GuideDuration(3000L)
    }
}
