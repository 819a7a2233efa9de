/*
 * Walks a context's wrapper chain to find the Activity it belongs to, returning null when no
 * Activity is reached.
 */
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
        var current: Any? = contextWrapper

        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            val baseContext = current.baseContext
            // The walk stops once a base context is not a ContextWrapper, such as a plain Context.
            current = if (baseContext is ContextWrapper) baseContext else null
        }

        return null
    }
}
