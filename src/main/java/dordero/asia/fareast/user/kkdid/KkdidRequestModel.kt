/*
 * Request body serialized to JSON with snake_case names; every field is optional.
 */
package dordero.asia.fareast.user.kkdid

import com.google.gson.annotations.SerializedName

data class KkdidRequestModel(
    @SerializedName("shumeng_id") val shumengId: String? = null,
    @SerializedName("shumei_id") val shumeiId: String? = null,
    @SerializedName("kkdid") val kkdid: String? = null
)
