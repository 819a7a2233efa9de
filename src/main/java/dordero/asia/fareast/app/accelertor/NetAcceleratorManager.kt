package dordero.asia.fareast.app.accelertor

import com.cyvetec.library.base.Global
import dordero.asia.fareast.app.accelertor.ecdn.ECdnAccelerator
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil
import java.util.concurrent.ConcurrentHashMap

/**
 * Switches network acceleration on or off as the remote config says (kept in preferences, so it
 * holds after a restart), and keeps per-URL time-outs and per-host call costs of the app's
 * requests.
 */
class NetAcceleratorManager private constructor() {
    private val accelerator: INetAccelerator = NetAccelerator()
    private val timeouts = ConcurrentHashMap<String, Int>()
    private val costs = ConcurrentHashMap<String, Long>()

    fun setEnabled(enabled: Boolean) {
        if (enabled) accelerator.start() else accelerator.stop()
    }

    fun markTimeout(url: String) {
        timeouts.merge(url, 1, Int::plus)
    }

    /** Keeps the latest call cost, in milliseconds, of each host. */
    fun recordCost(host: String?, costMillis: Long) {
        if (host != null) {
            costs[host] = costMillis
        }
    }

    /** "ecdn" while edge-CDN acceleration is on, else "". */
    fun getAcceleratorType(): String = if (ECdnAccelerator.isRunning) "ecdn" else ""

    companion object {
        private val manager by lazy { NetAcceleratorManager() }

        @JvmStatic
        fun getInstance(): NetAcceleratorManager = manager

        @JvmStatic
        fun init() {
            manager.setEnabled(PreferencesStorageUtil.isNetAccelerateEnabled(Global.getContext()))
        }
    }
}
