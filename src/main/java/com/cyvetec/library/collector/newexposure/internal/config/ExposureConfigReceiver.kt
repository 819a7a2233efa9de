/*
 * Receives a broadcast carrying exposure-tracking settings as a JSON string and applies them to
 * GlobalsContext and KKVEManager. onReceive checks the action and passes the "viewExposureConfig"
 * extra to wrapExposureConfig, which parses it and reads each key with a fixed default. JSON that
 * cannot be parsed throws in the JSONObject constructor before any assignment, so every setting
 * keeps its previous value. Any other exception in onReceive is also swallowed.
 */
package com.cyvetec.library.collector.newexposure.internal.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.cyvetec.library.collector.newexposure.constants.ViewExposureConstants
import com.cyvetec.library.collector.newexposure.internal.globals.GlobalsContext
import com.cyvetec.library.view.exposure.manager.KKVEManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONException
import org.json.JSONObject

internal class ExposureConfigReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        try {
            if (context == null || intent == null) return
            // The literal is compared first, so a null action simply fails the match.
            if ("com.cyvetec.library.collector.newexposure.internal.config.changed" == intent.action) {
                wrapExposureConfig(intent.getStringExtra("viewExposureConfig"))
            }
        } catch (e: Exception) {

        }
    }

    private fun wrapExposureConfig(config: String?) {
        // A null or empty extra leaves every current setting unchanged.
        if (TextUtils.isEmpty(config)) return
        try {
            config?.let { c ->
                val jsonObject = JSONObject(c)
                // A key missing from a valid JSON object falls back to its default, not to the
                // previous value, so a partial config resets the fields it omits.
                GlobalsContext.trackerExposureOpen = jsonObject
                    .optBoolean(ViewExposureConstants.TRACK_EREXPOSURE_OPEN, true)
                // The parsed flag goes both to GlobalsContext and to the manager, keeping the two
                // in step.
                KKVEManager.instance().enableExposureTrac(GlobalsContext.trackerExposureOpen)
                KKVEManager.instance().ignoreTimeInterval(
                    jsonObject.optBoolean(
                        ViewExposureConstants.IGNORE_TIME_INTERVAL_WHEN_WINDOWS_CHANGE,
                        false
                    )
                )
                GlobalsContext.timeThreshold =
                    jsonObject.optInt(ViewExposureConstants.TIME_THRESHOLD, 10)
                // The default is 60 * 60 * 1000 = 3,600,000.
                GlobalsContext.maxTimeThreshold =
                    jsonObject.optInt(ViewExposureConstants.MAX_TIME_THRESHOLD, 60 * 60 * 1000)
                GlobalsContext.dimThreshold =
                    jsonObject.optDouble(ViewExposureConstants.DIM_THRESHOLD, 0.7)
            }
        } catch (e: JSONException) {

        }
    }
}
