/*
 * Passes a search to every OnSearchListener implementation registered with KKServiceLoader. It
 * looks up the implementation map by the interface's qualified name, loads each one by its key and
 * calls onSearch. A null context ends the call before any lookup.
 */
package com.cyvetec.librarysearch.listener

import android.content.Context

import com.cyvetec.library.base.KKServiceLoader

/**
 * 搜索调用回调方法
 */
object SearchListenerCaller {
    /**
     * 搜索调用回调方法
     *
     * @param context  上下文
     * @param keyword  搜索关键词
     */
    fun notifySearch(context: Context?, keyword: String?) {
        if (context == null) {
            return
        }
        OnSearchListener::class.qualifiedName?.let { interfaceName ->
            val serviceMap: Map<String, Any> = KKServiceLoader.getImplClasses(interfaceName)
            for (serviceVersion in serviceMap.keys) {
                // When a load yields null, the safe call skips that entry and the loop goes on.
                val service = KKServiceLoader.load(interfaceName, serviceVersion) as OnSearchListener?
                service?.onSearch(context, keyword)
            }
        }
    }
}
