package com.cyvetec.library.tracker.route

import androidx.fragment.app.Fragment

/**
 * Fragment 页面的可见性，可见的 Fragment 计入页面路径
 */
object FragmentLifecycleMonitor {

    @JvmStatic
    fun onFragmentCreate(fragment: Fragment) {
    }

    @JvmStatic
    fun onFragmentVisible(fragment: Fragment) {
        if (fragment.isResumed && fragment.userVisibleHint && !fragment.isHidden) {
            KKTrackPageManger.onPageVisible(fragment)
        }
    }

    @JvmStatic
    fun onFragmentDestroy(fragment: Fragment) {
    }
}
