/*
 * Gson model for a JSON object whose "properties" array holds TrackEventProperty entries.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import com.google.gson.annotations.SerializedName

class BasePropertyList {

    @SerializedName("properties")
    val properties: List<TrackEventProperty>? = null
}
