/*
 * Same shape as PayFailQuestion: one Question read from the "common" key.
 */
package com.cyvetec.pay.member.model

import com.google.gson.annotations.SerializedName

class QueryFailQuestion {
    @SerializedName("common")
    val commonQuestion: Question? = null
}
