package com.dordero.asia.fareast.common.appsflyer

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.cyvetec.library.base.Global
import com.dordero.asia.fareast.common.R

/**
 * The app's door to AppsFlyer: starts the SDK and logs in-app events with their parameters.
 */
object AppsFlyerManager {

    @JvmStatic
    fun init(application: Application) {
        AppsFlyerLib.getInstance()
            .init(application.getString(R.string.start_appsflyer_dev_key), null, application)
            .start(application)
    }

    @JvmStatic
    fun logEvent(eventName: String, vararg values: EventValues) {
        val eventValues = LinkedHashMap<String, Any?>()
        for (value in values) {
            eventValues[value.key] = value.value
        }
        logEventMap(eventName, eventValues)
    }

    @JvmStatic
    fun logEventMap(eventName: String, eventValues: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(Global.getContext(), eventName, eventValues)
    }
}
