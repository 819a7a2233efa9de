package com.cyvetec.library.net.util

import android.app.Activity
import com.cyvetec.library.base.ui.UIContext

/**
 * A UI context bound to no screen: callbacks given it are always delivered.
 */
object NullUiContext : UIContext<Activity> {
    override fun activity(): Activity? = null
}
