/*
 * One page of the user's appointments from getMyAppointment. Only list is public; since is
 * private.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName

data class MyAppointmentPageInfoModel (
    @SerializedName("since")
    private val since: Int = -1,

    @SerializedName("list")
    val list: List<AppointmentTopic> = ArrayList()
)
