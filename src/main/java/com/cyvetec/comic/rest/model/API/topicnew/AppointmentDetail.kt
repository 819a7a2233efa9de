/*
 * Gson-mapped appointment state for a topic: a flag defaulting to false, the display string from
 * appointment_time_str, and the numeric appointment_time stored as reminderTime.
 */
package com.cyvetec.comic.rest.model.API.topicnew

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class AppointmentDetail(
        @SerializedName("topic_id") var topicId: Long,
        @SerializedName("appointment") var appointment: Boolean = false,
        @SerializedName("appointment_time_str") var showTime: String = "",
        @SerializedName("appointment_time") var reminderTime: Long
) : BaseModel()
