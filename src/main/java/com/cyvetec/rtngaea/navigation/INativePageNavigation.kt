package com.cyvetec.rtngaea.navigation

import android.content.Context
import android.os.Bundle

/**
 * 跳转到原生页面的接口
 *
 */
interface INativePageNavigation {
    /**
     * 打开原生页面
     *
     * @param context [Context]
     * @param url 打开页面的url
     * @param title 标题
     * @param needTitle 是否需要标题
     * @param bundle 查询参数
     */
    fun openNativePage(
        context: Context?, url: String?, title: String?,
        needTitle: Boolean, bundle: Bundle?
    )

    /**
     * An empty companion still lets extension members be called on the interface name.
     */
    companion object {
    }
}
