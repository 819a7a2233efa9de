/*
 * Applies a status bar color of 0 to the given activity, which may be null, by delegating to
 * StatusBarUtil.
 */
package com.dordero.asia.fareast.common.utils

import android.app.Activity
import com.cyvetec.library.businessbase.util.StatusBarUtil

object SimpleStatusBarUtil {
    @JvmStatic
    fun applyStatusBar(activity: Activity?) {
        StatusBarUtil.setStatusBarColor(activity, 0)
    }
}
