package com.cyvetec.library.collector.trackcontext

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.cyvetec.library.tracker.TrackContext
import java.util.WeakHashMap

/**
 * 记录 View / 页面 与 TrackContext 的对应关系
 */
object TrackContextLinkManager {

    private val viewContexts = WeakHashMap<View, TrackContext>()
    private val pageContexts = WeakHashMap<Any, TrackContext>()

    @Synchronized
    fun linkView(view: View, context: TrackContext) {
        viewContexts[view] = context
    }

    @Synchronized
    fun linkPage(page: Any, context: TrackContext) {
        pageContexts[page] = context
    }

    @Synchronized
    fun unlink(context: TrackContext) {
        viewContexts.values.removeAll { it === context }
        pageContexts.values.removeAll { it === context }
    }

    @Synchronized
    fun getViewTrackContext(view: View): TrackContext? {
        return viewContexts[view]
    }

    /**
     * 从 View 自身向上查找最近的 TrackContext，找不到时使用 View 所在页面的上下文
     */
    fun findTrackContextByView(view: View?): TrackContext? {
        view ?: return null
        var current: View? = view
        while (current != null) {
            getViewTrackContext(current)?.let { return it }
            current = current.parent as? View
        }
        return findTrackContextByContext(view.context)
    }

    fun findTrackContextByContext(context: Context?): TrackContext? {
        var c: Context? = context
        while (c != null) {
            if (c is IPageTrackContext<*>) {
                c.getPageContext()?.let { return it.trackContext }
            }
            synchronized(this) {
                pageContexts[c]?.let { return it }
            }
            c = if (c is ContextWrapper) c.baseContext else null
        }
        return null
    }
}
