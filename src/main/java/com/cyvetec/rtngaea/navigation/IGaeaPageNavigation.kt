package com.cyvetec.rtngaea.navigation

import android.content.Context
import android.os.Bundle

/**
 * ReactNative Gaea页面跳转接口
 *
 */
interface IGaeaPageNavigation {
    /**
     * 打开Gaea页面
     *
     * @param context [Context]
     * @param pageUrl 页面的URL
     * @param extra 额外信息
     * @param bundle 页面参数
     */
    fun startActivity(
        context: Context?,
        pageUrl: String,
        stag: String = "stag",
        targetId: Long = 0,
        extra: String = "",
        bundle: Bundle? = null
    )

    /**
     * An empty companion still lets extension members be called on the interface name.
     */
    companion object {
    }
}
