package com.cyvetec.library.base.secondaryproc

import android.os.Bundle
import com.cyvetec.library.base.utils.LogUtils
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Calls the actions registered with RMIProcessor. The app runs in one process here, so a call
 * runs the registered processor directly, within the timeout.
 */
object SecondaryProcManager {

    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "secondary-proc").apply { isDaemon = true } }

    @Volatile
    private var initialized = false

    fun init() {
        initialized = true
    }

    /**
     * The "result" string the action answers, or defaultValue when nothing answers in time.
     */
    fun invoke(action: String, input: Bundle?, defaultValue: String, timeout: Long): String {
        val processor = RMIProcessor.find(action) ?: return defaultValue
        val future = executor.submit(Callable { processor.process(action, input ?: Bundle()) })
        return try {
            future.get(timeout, TimeUnit.MILLISECONDS)?.getString("result") ?: defaultValue
        } catch (e: Exception) {
            future.cancel(true)
            LogUtils.warn("SecondaryProcManager", "$action failed: ${e.message}")
            defaultValue
        }
    }
}
