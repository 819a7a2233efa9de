/*
 * Holds a one-shot cold-start flag: setCold arms it, and consumeColdFlag returns true once,
 * clearing the flag so later calls return false until it is set again.
 */
package dordero.asia.fareast.comic.business.tracker.horadric

import com.cyvetec.library.base.utils.LogUtils

object VisitPageHelper {
    private val TAG = VisitPageHelper::class.java.simpleName
    private val visitedPages = mutableMapOf<String, Long>()
    private var isCold = false

    fun setCold(cold: Boolean) {
        isCold = cold
        LogUtils.debug(TAG, "isCold extra : $isCold")
    }

    /**
     * 消费是否是冷启动标记
     */
    @JvmStatic
    fun consumeColdFlag(): Boolean {
        val wasCold = isCold
        if (wasCold) {
            setCold(false)
        }
        return wasCold
    }

}
