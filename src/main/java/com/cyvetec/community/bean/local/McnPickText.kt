/*
 * Immutable pair of nullable main title and subtitle, filled by Gson from the mainTitle and
 * subTitle keys.
 */
package com.cyvetec.community.bean.local

import com.google.gson.annotations.SerializedName

data class McnPickText(@SerializedName("mainTitle") val mainTitle : String? = null,
                       @SerializedName("subTitle") val subTitle: String? = null)
