package com.cyvetec.app.floatwindow

import androidx.fragment.app.Fragment
import com.cyvetec.comic.business.entrances.SmallIconManager

/**
 * 首页各页面可见时调用：页面可见则放行排队中的首页浮层，并按页面显示或隐藏小图标
 */
object HomeFloatWindowUtils {

    @JvmStatic
    fun onPageShow(fragment: Fragment?) {
        val visible = fragment == null || (fragment.isAdded && !fragment.isHidden)
        HomeFloatWindowPriorityManager.getInstance().onPageVisible(visible)
        SmallIconManager.getInstance().updateForFragment(fragment, visible)
    }
}
