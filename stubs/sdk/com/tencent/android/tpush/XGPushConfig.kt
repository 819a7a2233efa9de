// Stand-in for TPNS's XGPushConfig (com.tencent.android.tpush): push settings kept per app in
// shared preferences (debug logging, delivery through the phone maker's push channels).
package com.tencent.android.tpush

import android.content.Context

object XGPushConfig {
    internal const val PREFS = "tpns_config"

    @JvmStatic
    fun enableDebug(context: Context, debug: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("debug", debug).apply()
    }

    @JvmStatic
    fun enableOtherPush(context: Context, enable: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("other_push", enable).apply()
    }
}
