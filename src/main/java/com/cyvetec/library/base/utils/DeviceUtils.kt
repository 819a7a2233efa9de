package com.cyvetec.library.base.utils

import android.content.Context
import android.content.res.Configuration

/**
 * Device-kind helpers.
 */
object DeviceUtils {

    /**
     * True on a tablet: a large or bigger screen.
     */
    fun isTablet(context: Context): Boolean {
        val layout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
