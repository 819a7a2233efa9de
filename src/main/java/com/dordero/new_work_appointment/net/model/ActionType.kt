/*
 * Gson model of an action: a type code and a target id, both defaulting to -1.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName

data class ActionType(
    @SerializedName("type")
    val type: Int = -1,

    @SerializedName("target_id")
    private val targetId: Long = -1
)
