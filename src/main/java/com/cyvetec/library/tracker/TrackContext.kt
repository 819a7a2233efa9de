package com.cyvetec.library.tracker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import java.util.Collections

/**
 * 埋点上下文：挂在页面或 View 上的一组数据，查找时沿父上下文向上
 */
open class TrackContext @JvmOverloads constructor(
    var tag: Any? = null,
    var parentTrackContext: TrackContext? = null
) {
    private val data: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    /** 页面中最后一个可见的子上下文 */
    var lastVisibleTrackContext: TrackContext? = null

    fun addData(key: String?, value: Any?): TrackContext {
        if (key == null) {
            return this
        }
        data[key] = value
        return this
    }

    fun addData(values: Map<String, Any?>?): TrackContext {
        values?.forEach { addData(it.key, it.value) }
        return this
    }

    fun getData(key: String?): Any? {
        return if (key == null) null else data[key]
    }

    fun removeData(key: String?) {
        if (key != null) {
            data.remove(key)
        }
    }

    fun getDataMap(): Map<String, Any?> {
        synchronized(data) {
            return LinkedHashMap(data)
        }
    }

    fun findTrackData(key: String?): Any? {
        if (key == null) {
            return null
        }
        var context: TrackContext? = this
        while (context != null) {
            val value = context.getData(key)
            if (value != null) {
                return value
            }
            context = context.parentTrackContext
        }
        return null
    }

    fun lastTrackContext(): TrackContext {
        return lastVisibleTrackContext ?: this
    }

    fun addDataForLastContext(key: String?, value: Any?) {
        lastTrackContext().addData(key, value)
    }

    fun getActivity(): Activity? {
        var context: TrackContext? = this
        while (context != null) {
            when (val t = context.tag) {
                is Activity -> return t
                is Fragment -> return t.activity
                is View -> return findActivity(t.context)
                is Context -> findActivity(t)?.let { return it }
            }
            context = context.parentTrackContext
        }
        return null
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }
}
