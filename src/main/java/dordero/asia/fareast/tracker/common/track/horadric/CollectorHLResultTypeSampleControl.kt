/*
 * Decides whether a result event is kept by sampling per resultType, using percentages from a
 * remote JSON config stored under the "hleventsampling" key. A missing resultType, an empty config
 * or any exception keeps the event. A type that is absent from the config defaults to 100.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.cyvetec.library.tracker.ContentParams
import com.cyvetec.library.tracker.util.PreferenceStorageUtil

import dordero.asia.fareast.app.KKConfigManager

import org.json.JSONObject

object CollectorHLResultTypeSampleControl {
    private var samplingConfigKey = "hleventsampling"

    fun shouldTrackResultType(contentParams: ContentParams?): Boolean {
        val resultType: Any = contentParams?.getValue("resultType") ?: return true

        val samplingJson = KKConfigManager.getInstance().getString(samplingConfigKey, "")
        if (samplingJson.isNullOrEmpty()) {
            return true
        }

        return try {
            val json = JSONObject(samplingJson)
            // A resultType that is not a String throws here, and the catch below keeps the event.
            val resultTypePercent = json.optInt(resultType as String, DEFAULT_PERCENT)
            // With the local flag on, the cached value is compared with the percentage. For
            // example, a cached value of 30 against 50 keeps the event, while 60 against 50 drops
            // it. With a percentage of 100, any cached value below 100 passes.
            if (PreferenceStorageUtil.getBooleanValue("key_track_sampling_enable2", false)) {
                // 本地缓存 0~100，命中后放行兜底。
                PreferenceStorageUtil.getIntValue("key_track_sampling_data", DEFAULT_PERCENT) < resultTypePercent
            } else {
                KKConfigManager.getInstance().isInPercentHundred(null, resultTypePercent)
            }
        } catch (e: Exception) {
            true
        }
    }

    private const val DEFAULT_PERCENT = 100
}
