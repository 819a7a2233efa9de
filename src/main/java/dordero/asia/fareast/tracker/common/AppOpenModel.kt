/*
 * Sends an AppOpen event carrying the open way and whether this is the first open of the current
 * day. The flag is computed in init by comparing today's yyyy-MM-dd text with the text stored
 * under a preference key. The stored text is overwritten on a mismatch, so only the first model
 * built each day gets FirstOpen true.
 */
package dordero.asia.fareast.tracker.common

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel
import com.cyvetec.library.tracker.util.PreferenceStorageUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AppOpenModel private constructor(private val OpenWay: Int) : AbroadBaseTrackModel("AppOpen") {

    private val FirstOpen: Boolean

    init {
        // Inverted because checkAndUpdateOpenDate returns true when today was already recorded, so
        // a stored value equal to today's text yields false.
        this.FirstOpen = !checkAndUpdateOpenDate()
    }

    companion object {

        private val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        private const val CONST_TRACK_OPEN_DATE_TIME_KEY = "kk_open_app_date_time"

        @JvmStatic
        fun trackAppOpen(openWay: Int) {
            AppOpenModel(openWay).with(null).track()
        }

        /**
         * 通过判断当前日期与之前存储日期是否相同，判断是否是首次打开
         * @return true 今天已经打开过
         */
        private fun checkAndUpdateOpenDate(): Boolean {
            val currentFormatText = formatCurrentDate()
            val originFormatText = PreferenceStorageUtil.getStringValue(CONST_TRACK_OPEN_DATE_TIME_KEY)
            val result = currentFormatText == originFormatText
            if (!result) {
                PreferenceStorageUtil.setValue(CONST_TRACK_OPEN_DATE_TIME_KEY, currentFormatText)
            }
            return result
        }

        private fun formatCurrentDate(): String {
            var formatText = ""
            try {
                formatText = sdf.format(Date())
            } catch (ignored: Exception) {
            }

            return formatText
        }
    }
}
