/*
 * Lists the pop-up types the server sends under pop_ups, as ints that are matched against the
 * companion TYPE_ constants. The list is mutable and is null when the key is absent.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class ComicLayerTypeResponse(
    @SerializedName(value = "pop_ups")
    var popType: MutableList<Int>? = null
) : BaseModel() {

    companion object {
        const val TYPE_VIP_ENJOY_LOCK = 4
        const val TYPE_VIP_ENJOY_AHEAD = 3
        const val TYPE_VIP_FREE = 2
        const val TYPE_PRICE = 1
    }
}
