/*
 * Holds Gson-parsed favourite flags and a target id as private nullable properties, defaulting to
 * false or 0.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.SerializedName

data class FavouriteDetail(
    @SerializedName("show_favourite") private val showFavourite: Boolean? = false,
    @SerializedName("favourite") private val favourite: Boolean? = false,
    @SerializedName("target_id") private val targetId: Long? = 0L
)
