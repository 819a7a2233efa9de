package com.cyvetec.comic.rest.model.API

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * 内容: 预约返回数据
 *
 */
data class AppointmentResponse(
        //appointment_text	[string]	预约后显示的文案
        @SerializedName("appointment_text")
        val appointmentText: String? = null
) : BaseModel()
