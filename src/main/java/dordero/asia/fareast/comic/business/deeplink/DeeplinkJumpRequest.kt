/*
 * Tracking event sent with the token right after a deep link server request is enqueued.
 */
package dordero.asia.fareast.comic.business.deeplink

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class DeeplinkJumpRequest(
    @SerializedName("Token")
    private val token: String
) : AbroadBaseTrackModel("DeeplinkJumpRequest")
