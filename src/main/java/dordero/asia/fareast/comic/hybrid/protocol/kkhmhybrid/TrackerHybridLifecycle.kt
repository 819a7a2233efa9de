/*
 * Listens for hybrid page open and close events and, in each, compares the page's "hybrid_source"
 * parameter with "Feedback". Kotlin's == is null-safe, so a missing parameter simply does not
 * match.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid

import android.content.Context

import com.cyvetec.library.webview.biz.protocol.IHybridBizLifecycleListener
import com.cyvetec.library.webview.model.HybridParam

class TrackerHybridLifecycle : IHybridBizLifecycleListener {
    override fun onPageOpen(context: Context, param: HybridParam) {
        if (param.getParam("hybrid_source", String::class.java) == "Feedback") {

        }
    }

    override fun onPageClose(context: Context, param: HybridParam) {
        if (param.getParam("hybrid_source", String::class.java) == "Feedback") {
        }
    }
}
