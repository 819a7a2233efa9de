// Stand-in for com.appsflyer.AppsFlyerLib (the AppsFlyer attribution SDK). Nothing is sent
// anywhere: the stand-in checks it was set up with a dev key and writes each in-app event to the
// log.
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {
    private var devKey: String? = null
    private var started = false

    fun init(devKey: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        return this
    }

    fun start(context: Context) {
        checkNotNull(devKey) { "AppsFlyerLib.init() must be called before start()" }
        started = true
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        Log.i("AppsFlyer", "event $eventName ${eventValues.orEmpty()}" + if (started) "" else " (before start)")
    }

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
