/*
 * Tracking event posted after a successful navigation, recording the token, the action type and
 * the target content id under capitalized JSON keys.
 */
package dordero.asia.fareast.comic.business.deeplink

import com.google.gson.annotations.SerializedName
import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class DeeplinkJumpSuccessfully(
    @SerializedName("Token")
    private val token: String,
    @SerializedName("ClkItemType")
    private val clkItemType: Int,
    @SerializedName("ContentId")
    private val contentId: Long
) : AbroadBaseTrackModel("DeeplinkJumpSuccessfully")
