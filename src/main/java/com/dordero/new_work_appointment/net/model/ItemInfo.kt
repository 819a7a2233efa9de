/*
 * Gson model of one secondary-page row: topic, authors and appointment detail. It also has two
 * mutable fields for fold state and expected line count, which default to false and 0.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.bean.User
import com.cyvetec.comic.rest.model.API.topicnew.AppointmentDetail

data class ItemInfo (
    @SerializedName("topic_info")
    val topicInfo: TopicInfo? = null,

    @SerializedName("authors")
    val authors: List<User>,

    @SerializedName("appointment_detail")
    val appointmentDetail: AppointmentDetail? = null,

    var _unFolded: Boolean = false,

    var _expectLines : Int = 0
)
