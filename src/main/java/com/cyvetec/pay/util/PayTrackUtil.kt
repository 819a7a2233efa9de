package com.cyvetec.pay.util

/**
 * Values for pay tracking: an absent or empty value is reported as "无" (none).
 */
object PayTrackUtil {
    @JvmStatic
    fun getTrackValue(value: String?): String {
        return if (value.isNullOrEmpty()) "无" else value
    }

    /**
     * The topic name as tracked: "无" when there is none.
     */
    fun formatTopicName(topicName: String?): String = getTrackValue(topicName)
}
