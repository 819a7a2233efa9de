package com.cyvetec.library.collector.newexposure.internal.config

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 曝光配置的下发：通过应用内广播交给 ExposureConfigReceiver
 */
object InnerConfigManager {

    private const val ACTION = "com.cyvetec.library.collector.newexposure.internal.config.changed"
    private const val EXTRA_CONFIG = "viewExposureConfig"

    private var receiver: ExposureConfigReceiver? = null

    @JvmStatic
    fun registerReceiver(context: Context) {
        if (receiver != null) {
            return
        }
        val r = ExposureConfigReceiver()
        receiver = r
        val filter = IntentFilter(ACTION)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            context.applicationContext.registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.applicationContext.registerReceiver(r, filter)
        }
    }

    @JvmStatic
    fun updateExposureConfig(context: Context, config: String?) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra(EXTRA_CONFIG, config))
    }
}
