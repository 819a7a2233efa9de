package com.cyvetec.utils

import android.content.res.Resources

/**
 * 屏幕尺寸（像素）
 */
object BaseClient {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * 内容区顶部的偏移，即状态栏高度
     */
    @JvmStatic
    fun getTopOffset(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
