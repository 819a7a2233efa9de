/*
 * Binds a view to the exposure manager with one shared ContentExposureListener that is created
 * lazily on first use and then reports that view's exposure start and end.
 */
package com.dordero.asia.fareast.common.track.tracker

import android.view.View
import com.cyvetec.library.collector.newexposure.api.KKViewExposureManager

/**
 * ContentExposureTracker
 * 将内容数据绑定到view上进行曝光埋点
 */
internal object ContentExposureTracker {

    private val listenerLazy: Lazy<ContentExposureListener> = lazy {
        ContentExposureListener()
    }

    private val listener: ContentExposureListener
        get() = listenerLazy.value

    @JvmStatic
    fun bindExposure(view: View?, dataItem: Any?) {
        view ?: return
        // A null dataItem is replaced with a fresh Any, so the manager always receives a non-null
        // key.
        val itemId: Any = if (dataItem is Any) dataItem else {
            Any()
        }
        val itemMap = HashMap<String, Any?>()
        KKViewExposureManager.getInstance().veBindData(view, itemId, 0F, itemMap, listener)
    }
}
