/*
 * One page of ItemInfo rows from getSecondaryPageInfo. list defaults to empty, and since is
 * private.
 */
package com.dordero.new_work_appointment.net.model

import com.google.gson.annotations.SerializedName

data class SecondaryPageInfoModel (
    @SerializedName("since")
    private val since: Int = -1,

    @SerializedName("list")
    val list: ArrayList<ItemInfo> = ArrayList()
)
