/*
 * Reads the SIM operator code from the application's TelephonyManager and formats it for tracking.
 */
package dordero.asia.fareast.tracker.common.track.horadric.generator

import android.content.Context
import android.telephony.TelephonyManager

object TrackDataUtils {

    internal fun getSimOperatorCode(): String {
        try {
            var operatorCode = ""
            val application = TrackerInitializer.getApplication()
            val telephonyManager =
                application?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val numericOperator = telephonyManager?.simOperator
            val length = numericOperator?.length ?: 0
            // Splits after the third digit, e.g. 12345 becomes 123-45. A code shorter than five
            // characters, a missing code, or a missing application before init gives an empty
            // string, as does any exception.
            if (length >= 5) {
                operatorCode = "${numericOperator?.substring(0, 3)}-${numericOperator?.substring(3, length)}"
            }
            return operatorCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
