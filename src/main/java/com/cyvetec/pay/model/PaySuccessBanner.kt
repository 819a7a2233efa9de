/*
 * Gson model that maps the JSON key list to a nullable list of SucessBanner entries.
 */
package com.cyvetec.pay.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class PaySuccessBanner (
        @SerializedName("list")
        val bannerList: List<SucessBanner>? = null): BaseModel()
