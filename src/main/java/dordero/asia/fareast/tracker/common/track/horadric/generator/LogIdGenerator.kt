/*
 * Keeps a running numeric log id seeded from the wall clock and advances it by one each time the
 * Collector finishes a collection. register must run for that advance to happen, since it adds
 * this object as a listener.
 */
package dordero.asia.fareast.tracker.common.track.horadric.generator

import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.collector.Collector
import com.cyvetec.library.collector.listener.OnCollectListener
import com.cyvetec.library.collector.model.CollectOutput

/**
 * LogIdGenerator.kt
 */
object LogIdGenerator : OnCollectListener {

    private val TAG = LogIdGenerator::class.java.simpleName

    var currentLogId = 0L
        set(value) {
            field = value
            LogUtils.debug(TAG, "current logId : $value")
        }

    fun register() {
        resetLogId()
        Collector.INSTANCE.addListener(this)
    }

    fun resetLogId() {
        currentLogId = System.currentTimeMillis()
    }

    fun nextLogId() {
        // At Long.MAX_VALUE the id is reseeded from the current time, so adding one cannot
        // overflow.
        if (currentLogId == Long.MAX_VALUE) {
            currentLogId = System.currentTimeMillis()
        }
        currentLogId = currentLogId + 1
    }

    override fun onCompleteInWorkerThread(output: CollectOutput) {
        nextLogId()
    }
}
