package com.cyvetec.library.base.manager

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.LogUtils

/**
 * Watches the system's memory warnings once started and logs each with the heap in use.
 */
object KKMemoryMonitorManager {

    @Volatile
    private var started = false

    fun start() {
        if (started) return
        started = true
        Global.getApplication().registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onTrimMemory(level: Int) {
                val rt = Runtime.getRuntime()
                LogUtils.info("KKMemoryMonitor", "trim level=$level used=${(rt.totalMemory() - rt.freeMemory()) / 1024}KB max=${rt.maxMemory() / 1024}KB")
            }

            override fun onConfigurationChanged(newConfig: Configuration) {}

            override fun onLowMemory() {
                LogUtils.info("KKMemoryMonitor", "low memory")
            }
        })
    }
}
