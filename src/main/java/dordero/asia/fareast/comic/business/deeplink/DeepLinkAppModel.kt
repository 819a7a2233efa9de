/*
 * Holds a resolved deep link. Gson fills the annotated fields, and DeepLinkManager sets token and
 * isFromIntent afterwards, before the model reaches the jumper.
 */
package dordero.asia.fareast.comic.business.deeplink

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DeepLinkAppModel(
    @SerializedName("tracking")
    val tracking: JsonElement? = null,

    @SerializedName("trackingList")
    val trackingList: List<JsonElement>? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("version")
    val version: String? = null,

    @SerializedName("action")
    val action: LinkAction? = null,

    var token: String? = null,
    var isFromIntent: Boolean = false
)
