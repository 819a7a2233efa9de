package com.cyvetec.app.floatwindow

import androidx.fragment.app.Fragment

/**
 * 首页各页面可见时调用：页面可见则放行排队中的首页浮层
 */
object HomeFloatWindowUtils {

    @JvmStatic
    fun onPageShow(fragment: Fragment?) {
        val visible = fragment == null || (fragment.isAdded && !fragment.isHidden)
        HomeFloatWindowPriorityManager.getInstance().onPageVisible(visible)
    }
}
