/*
 * Holds the Gson-parsed ad type, ad id and ad_show code as private nullable properties; the empty
 * companion object lets other code declare extension members on it.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.SerializedName

data class FindAdDetailModel(
    @SerializedName("ad_type") private val adType: Int? = null,
    @SerializedName("ad_id") private val adId: String? = null,
    @SerializedName("ad_show") private val canShow: Int? = null
) {
    companion object
}
