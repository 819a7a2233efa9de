package com.cyvetec.gaea.utils

import android.app.Activity
import android.content.ContextWrapper

/**
 * Context util， 用于获取父容器的Context等方法
 *
 */
object ContextUtil {

    fun findActivity(contextWrapper: ContextWrapper?): Activity? {
        if (contextWrapper == null) {
            return null
        }
        var builder: Any? = contextWrapper

        // Walks the baseContext chain outward until it finds an Activity. Returns null once the
        // chain leaves ContextWrapper.
        while (builder is ContextWrapper) {
            if (builder is Activity) {
                return builder
            }
            val baseContext = builder.baseContext
            builder = if (baseContext is ContextWrapper) baseContext else null
        }

        return null
    }
}
