/*
 * Gson-mapped subsidy entry holding an id, a name and an integer price.
 */
package com.cyvetec.pay.personality

import com.google.gson.annotations.SerializedName

data class SubsidyMember (
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("price") val price: Int = 0
)
