/*
 * Gson model holding a comic's title from the recharge tracking JSON.
 */
package com.cyvetec.pay.kkb.track

import com.google.gson.annotations.SerializedName

class ComicTrackData {

    @SerializedName("title")
    private var title: String? = null
}
