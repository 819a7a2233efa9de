package com.cyvetec.library.webview.biz.protocol

import android.content.Context
import com.cyvetec.library.webview.model.HybridParam

/**
 * Told when a web page with the given params opens and closes.
 */
interface IHybridBizLifecycleListener {

    fun onPageOpen(context: Context, param: HybridParam)

    fun onPageClose(context: Context, param: HybridParam)
}
