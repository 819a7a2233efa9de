package com.cyvetec.library.navaction.callback

import android.os.Bundle

/**
 * For actions from a push: onFallback when the action cannot be handled (the app should still
 * open), onExtraData with the action's extras once it was handled.
 */
interface NavActionPushCallback {
    fun onFallback()

    fun onExtraData(extraData: Bundle)
}
