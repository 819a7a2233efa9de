/*
 * Tracking event sent once a server-type param is parsed, before its token is checked.
 */
package dordero.asia.fareast.comic.business.deeplink

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class DeeplinkObtain(
    @SerializedName("Token")
    private val token: String
) : AbroadBaseTrackModel("DeeplinkObtain")
