package com.cyvetec.utils.softkeyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Window

/**
 * 软键盘高度：窗口可见区域之下、导航栏之上被遮住的高度
 */
object SupportSoftKeyboardUtil {

    @JvmStatic
    fun getSupportSoftInputHeight(activity: Activity?): Int {
        return getSoftKeyboardHeight(activity, activity?.window)
    }

    @JvmStatic
    fun getSoftKeyboardHeight(activity: Activity?, window: Window?): Int {
        val decor = window?.decorView ?: return 0
        val rect = Rect()
        decor.getWindowVisibleDisplayFrame(rect)
        val screenHeight = decor.rootView.height
        val height = screenHeight - rect.bottom - getNavigationBarHeight(activity)
        return if (height > 0) height else 0
    }

    @JvmStatic
    fun isSoftKeyboardShowing(activity: Activity?, window: Window?): Boolean {
        return getSoftKeyboardHeight(activity, window) > 0
    }

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int {
        val resources = context?.resources ?: return 0
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
