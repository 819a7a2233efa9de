package com.cyvetec.library.businessbase.util

import android.content.Context

/**
 * The height of the context's display in pixels, as a Float for view translations.
 */
fun getScreenHeight(context: Context): Float = context.resources.displayMetrics.heightPixels.toFloat()
