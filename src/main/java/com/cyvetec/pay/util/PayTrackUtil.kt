package com.cyvetec.pay.util

/**
 * Values for pay tracking: an absent or empty value is reported as "无" (none).
 */
class PayTrackUtil {
    companion object {
        @JvmStatic
        fun getTrackValue(value: String?): String {
            return if (value.isNullOrEmpty()) "无" else value
        }
    }
}
