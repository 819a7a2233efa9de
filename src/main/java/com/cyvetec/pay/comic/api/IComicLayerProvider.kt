package com.cyvetec.pay.comic.api

import android.app.Activity
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * Tells other modules whether a comic pay layer is showing over an activity.
 */
interface IComicLayerProvider : IProvider {
    fun isLayerShowing(activity: Activity?): Boolean
}
