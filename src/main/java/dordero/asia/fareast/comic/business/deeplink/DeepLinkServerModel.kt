/*
 * Gson target for the third segment of the decoded param, carrying a token and a timestamp.
 */
package dordero.asia.fareast.comic.business.deeplink

import com.google.gson.annotations.SerializedName

data class DeepLinkServerModel(
    @SerializedName("token")
    val token: String? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null
)
