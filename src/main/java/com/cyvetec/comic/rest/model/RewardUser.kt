/*
 * Gson model of a reward user; both fields may be null.
 */
package com.cyvetec.comic.rest.model

import com.google.gson.annotations.SerializedName

data class RewardUser(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("nickname")
    val nickname: String?)
