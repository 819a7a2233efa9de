/*
 * Gson model of one entry in the user's appointment list, read into
 * MyAppointmentPageInfoModel.list. Every field has a default, so a missing key leaves zero or
 * null, except topic ids and status.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName

data class AppointmentTopic (
    @SerializedName("topic_id")
    val topicId: Long = 0,

    @SerializedName("topic_title")
    val topicTitle: String? = null,

    @SerializedName("topic_description")
    val topicDescription: String? = null,

    @SerializedName("cover_image")
    val coverImage: String? = null,

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("display_time")
    val displayTime: String? = null,

    @SerializedName("action_type")
    val actionType: ActionType? = null
) {
    companion object
}
