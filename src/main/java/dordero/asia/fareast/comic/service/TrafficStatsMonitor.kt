package dordero.asia.fareast.comic.service

import android.net.TrafficStats
import android.os.Process
import com.cyvetec.library.base.utils.LogUtils

/**
 * Notes the app's own network traffic counters (bytes received and sent by its uid) when the
 * start's delayed work begins, once per process.
 */
object TrafficStatsMonitor {

    private var startRx = -1L
    private var startTx = -1L

    @Synchronized
    fun start() {
        if (startRx >= 0) return
        val uid = Process.myUid()
        startRx = TrafficStats.getUidRxBytes(uid).coerceAtLeast(0L)
        startTx = TrafficStats.getUidTxBytes(uid).coerceAtLeast(0L)
        LogUtils.debug("TrafficStatsMonitor", "start rx=$startRx tx=$startTx")
    }
}
